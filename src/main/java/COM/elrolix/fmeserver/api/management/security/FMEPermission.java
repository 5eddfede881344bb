/*
 * Holds a permission's name and display name, and converts them to and from PERMISSION elements.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implements the IFMEPermission interface.
 *
 */
public class FMEPermission implements IFMEPermission, IFMEServerMessageConstants {
    private String name_;
    private String displayName_;

    public FMEPermission(String name, String displayName) {
        name_ = name;
        displayName_ = displayName;
    }

    /**
     * Reads both values from attributes. The display name key is dislayName, the same key
     * addElement writes, so reading and writing stay matched.
     */
    public FMEPermission(Element node) {
        name_ = node.attributeValue("name");
        displayName_ = node.attributeValue("dislayName");
    }

    @Override
    public String getName() {
        // Passes the raw value through FMEServerUtils.prettyUpString on every call, rather than
        // once when it is stored.
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getDisplayName() {
        return FMEServerUtils.prettyUpString(displayName_);
    }

    /**
     * Writes the values returned by the getters, so the element holds the prettyUpString form
     * rather than the raw fields. Returns the new element.
     */
    static Element addElement(IFMEPermission permission, Element root) {
        Element elem = root.addElement("PERMISSION");
        elem.addAttribute("name", permission.getName());
        elem.addAttribute("dislayName" , permission.getDisplayName());
        return elem;
    }

    @SuppressWarnings("unused")
    public static List<IFMEPermission> getPermissionsFromNode(Element permissionNode)
    {
        return permissionNode.elements("PERMISSION").stream().map(FMEPermission::new).collect(Collectors.toList());
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
