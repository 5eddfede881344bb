package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.dom4j.Element;

/*
 * BaseObjectEncoder holds common utility functions for encoding values into
 * and decoding values from XML nodes.
 */
public class BaseObjectEncoder implements IFMEServerMessageConstants {

    /**
     * Add an attribute map to a node.
     *
     * @param root
     *            node receiving the map
     * @param value
     *            map to be added
     */
    public static <K, V> void addStringMapElement(Element root, Map<K, V> value) {
        // Null keys and values stay null here rather than becoming the text "null", so the encoder
        // sees the same null the map held.
        Function<K, String> keyMapper = (o) -> o == null ? null : o.toString();
        Function<V, String> valueMapper = (o) -> o == null ? null : o.toString();
        addStringMapElement(root, value, keyMapper, valueMapper);
    }

    /**
     * Add an attribute map to a node.
     *
     * @param root
     *            node receiving the map
     * @param value
     *            map to be added
     * @param keyMapper
     *            a {@link Function} to map the keys to String
     * @param valueMapper
     *            a {@link Function} to map the values to String
     */
    public static <K, V> void addStringMapElement(Element root, Map<K, V> value, Function<K, String> keyMapper,
            Function<V, String> valueMapper) {
        // Each call adds a new STRINGMAP child. A second call on the same root adds a second map,
        // and getMapFromNode reads only the first one.
        Element map = root.addElement("STRINGMAP");
        for (Map.Entry<K, V> entry : value.entrySet()) {
            Element entryElement = map.addElement("STRINGMAP_ENTRY");
            // Keys and values are written in the map's iteration order. Both pass through the
            // mappers and then FMEParsableTextEncode, which getMapFromNode reverses on read.
            entryElement.addAttribute("key",
                    FMEParsableTextUtil.FMEParsableTextEncode(keyMapper.apply(entry.getKey())));
            entryElement.addAttribute("value",
                    FMEParsableTextUtil.FMEParsableTextEncode(valueMapper.apply(entry.getValue())));
        }
    }

    /**
     * Gets a String map encoded as STRINGMAP
     *
     * @param root
     *            node with STRINGMAP
     * @return currently String map
     */

    public static Map<String, String> getStringMapFromNode(Element root) {
        // Identity mappers return the decoded attribute text unchanged as both key and value.
        return getMapFromNode(root, Function.identity(), Function.identity());
    }

    /**
     * Gets a map encoded as STRINGMAP
     *
     * @param root
     *            node with STRINGMAP
     * @param keyMapper
     *            a {@link Function} to transform the keys to a particular type
     * @param valueMapper
     *            a {@link Function} to transform the values to a particular type
     * @return currently mapped map
     */
    public static <K, V> Map<K, V> getMapFromNode(Element root, Function<String, K> keyMapper,
            Function<String, V> valueMapper) {
        // The root must have a STRINGMAP child; if it has none, node is null and the next line
        // throws NullPointerException.
        Element node = root.element("STRINGMAP");
        return node.elements("STRINGMAP_ENTRY").stream().collect(FMEServerUtils.toHashMap(
                (entryNode) -> keyMapper
                        .apply(FMEParsableTextUtil.FMEParsableTextDecode(entryNode.attributeValue("key"))),
                (entryNode) -> valueMapper
                        .apply(FMEParsableTextUtil.FMEParsableTextDecode(entryNode.attributeValue("value")))));
    }

    /**
     * Add a list of Strings to a node
     *
     * @param root
     *            node receiving the list
     * @param values
     *            list to be added
     */
    public static void addStringListElement(Element root, List<String> values) {
        // Entries keep the list order, so getStringListFromNode returns them in the same sequence.
        Element map = root.addElement("STRINGLIST");
        for (String value : values) {
            Element entryElement = map.addElement("STRINGLIST_ENTRY");
            entryElement.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(value));
        }
    }

    /**
     * Add a list of UUIDs to a node
     *
     * @param root
     *            node receiving the list
     * @param values
     *            list to be added
     */
    public static void addUUIDListElement(Element root, List<UUID> values) {
        Element map = root.addElement("UUIDLIST");
        for (UUID value : values) {
            Element entryElement = map.addElement("UUIDLIST_ENTRY");
            // A null entry fails here with NullPointerException. Values are written as plain UUID
            // text with no FMEParsableText encoding.
            entryElement.addAttribute("value", value.toString());
        }
    }

    /**
     * Get a list of Strings from a node
     *
     * @param root
     *            node with STRINGLIST
     * @return currently contained list
     */
    public static List<String> getStringListFromNode(Element root) {
        // The root must have a STRINGLIST child, otherwise node is null and the stream call
        // throws.
        Element node = root.element("STRINGLIST");
        return node.elements("STRINGLIST_ENTRY").stream()
                .map((it) -> FMEParsableTextUtil.FMEParsableTextDecode(it.attributeValue("value")))
                .collect(Collectors.toList());
    }

    /**
     * Get a list of UUIDs from a node
     *
     * @param root
     *            node with UUIDLIST
     * @return currently contained list
     */
    public static List<UUID> getUUIDListFromNode(Element root) {
        Element node = root.element("UUIDLIST");
        return node.elements("UUIDLIST_ENTRY").stream()
                .map((it) -> UUID.fromString(it.attributeValue("value"))).collect(Collectors.toList());
    }

    /**
     * Add a list of Longs to a node
     *
     * @param root
     *            node receiving the list
     * @param values
     *            list to be added
     */
    static void addLongListElement(Element root, List<Long> values) {
        Element map = root.addElement("LONGLIST");
        for (Long value : values) {
            Element entryElement = map.addElement("LONGLIST_ENTRY");
            // A null entry is written as the text "null", which Long.parseLong rejects when the
            // list is read back.
            entryElement.addAttribute("value", String.valueOf(value));
        }
    }

    /**
     * Get a list of Longs from a node
     *
     * @param root
     *            node with LONGLIST
     * @return currently contained list
     */
    public static List<Long> getLongListFromNode(Element root) {
        Element node = root.element("LONGLIST");
        return node.elements("LONGLIST_ENTRY").stream()
                .map((it) -> Long.parseLong(it.attributeValue("value"))).collect(Collectors.toList());
    }
}
