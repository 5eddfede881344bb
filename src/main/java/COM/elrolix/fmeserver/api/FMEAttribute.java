package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Contains attribute information.
 */
public class FMEAttribute implements IFMEAttribute, IFMEServerMessageConstants {
    /**
     * Data decimals.
     */
    private int decimals_;

    /**
     * Attribute type.
     */
    private String type_;

    /**
     * Attribute width.
     */
    private int width_;

    /**
     * Attribute name.
     */
    private String name_;

    /**
     * Constructs a new IFMEAttribute object.
     *
     * @param name
     *            Data name.
     * @param type
     *            Data type.
     * @param decimals
     *            Data decimals.
     * @param width
     *            Data width.
     */
    public FMEAttribute(String name, String type, int decimals, int width) {
        name_ = name;
        type_ = type;
        decimals_ = decimals;
        width_ = width;
    }

    /**
     * Constructs an IFMEAttribute object.
     *
     * @param node
     *            node containing ATTRIBUTE.
     */
    public FMEAttribute(Element node) {
        // Both decimals and width must be present and numeric. Otherwise Integer.valueOf throws
        // NumberFormatException and no attribute is built.
        decimals_ = Integer.valueOf(node.attributeValue("decimals"));
        type_ = node.attributeValue("fme_type");
        width_ = Integer.valueOf(node.attributeValue("width"));
        name_ = node.attributeValue("name");
    }

    /*************************************************************************
     * INTERFACE METHODS
     *************************************************************************/

    /**
     * Gets the attribute decimals.
     *
     * @return Attribute decimals.
     */
    @Override
    public int getDecimals() {
        return decimals_;
    }

    /**
     * Gets the attribute data type.
     *
     * @return Attribute type.
     */
    @Override
    public String getType() {
        // The raw fme_type is kept and only prettied on read. addElement writes this prettied
        // form, not the raw value.
        return FMEServerUtils.prettyUpString(type_);
    }

    /**
     * Gets the attribute data width.
     *
     * @return Attribute width.
     */
    @Override
    public int getWidth() {
        return width_;
    }

    /**
     * Gets the attribute data column name.
     *
     * @return Attribute name.
     */
    @Override
    public String getName() {
        // The name is prettied the same way. A value written by addElement and read back is
        // prettied again on each getName.
        return FMEServerUtils.prettyUpString(name_);
    }

    /**********************************************************************
     * STATIC METHODS
     **********************************************************************/

    /**
     * INTERNAL: Gets a list of IFMEAttribute objects from a node.
     *
     * @param attributesNode
     *            node containing ATTRIBUTE.
     *
     * @return List of IFMEAttribute objects.
     */
    static List<IFMEAttribute> getAttributesFromNode(Element attributesNode) {
        // One FMEAttribute is created per ATTRIBUTE child, in document order. A node with no such
        // children gives an empty list.
        return attributesNode.elements("ATTRIBUTE").stream().map(FMEAttribute::new).collect(Collectors.toList());
    }

    /**
     * INTERNAL: Adds an ATTRIBUTE to a node.
     *
     * @param attrib
     *            attribute containing data.
     * @param root
     *            node into which the ATTRIBUTE should be added.
     *
     * @return Element
     */
    static Element addElement(IFMEAttribute attrib, Element root) {
        // These attribute names must match the ones the Element constructor reads, or values will
        // not survive a round trip.
        Element elem = root.addElement("ATTRIBUTE");
        elem.addAttribute("decimals", String.valueOf(attrib.getDecimals()));
        elem.addAttribute("fme_type", attrib.getType());
        elem.addAttribute("width", String.valueOf(attrib.getWidth()));
        elem.addAttribute("name", attrib.getName());
        return elem;
    }

}
