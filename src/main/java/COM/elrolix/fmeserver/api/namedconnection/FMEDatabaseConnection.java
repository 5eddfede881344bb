/*
 * Named connection whose parameters are a string map, stored as an ENTRIES child of a
 * DATABASENAMEDCONNECTION element.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import java.util.Map;

import org.dom4j.Element;

/**
 * Named Connection - database connection parameters
 */
public class FMEDatabaseConnection extends FMENamedConnection implements IFMEDatabaseConnection {

    private final Map<String, String> keyValues;

    public FMEDatabaseConnection(String name, String family, Map<String, String> keyValues) {
        super(name, family);
        // Keeps the caller's map itself, and getNameValues returns that same instance.
        this.keyValues = keyValues;
    }

    public FMEDatabaseConnection(Element node) {
        super(node);
        // An absent ENTRIES child gives an empty map, not null.
        this.keyValues = FMENamedConnection.decodeMapFrom(node, "ENTRIES");
    }

    @Override
    public Map<String, String> getNameValues() {
        return keyValues;
    }

    static Element addElement(IFMEDatabaseConnection nc, Element root) {
        final Element elem = root.addElement("DATABASENAMEDCONNECTION");
        FMENamedConnection.addAttributes(nc, elem);
        // A null map adds no ENTRIES child, which decodes back as an empty map.
        FMENamedConnection.encodeMapTo(elem, "ENTRIES", nc.getNameValues());
        return elem;
    }
}
