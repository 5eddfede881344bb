package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * An application resource, read from and written to the server's XML.
 */
public class FMEApplicationResource implements IFMEApplicationResource, IFMEServerMessageConstants {
    private String name_;          //Contains the application resource name
    private String displayName_;   //Contains the Friendly name for the application resource
    private String clientID_;      //Contains the API Resource Clients Name
    private String category_;      //Contains the category name
    private final UUID ownerID_;   //Contains the ID of the owner
    private String owner_;         //Contains the Owner name

    /**
     * Each key is an assigned role name and its list holds that role's permission names. A role
     * mapped to an empty list is assigned with no permissions, and
     * getAssignedPermissions(roleName) reports it as null.
     */
    private Map<String, List<String>> assignedPermissions_ = new HashMap<>();  //Contains the assigned permissions by user role name

    public FMEApplicationResource(String name, String displayName, String clientID, String category) {
        // The owner fields stay null, so addElement writes no ownerid attribute for this resource.
        this(name, displayName, clientID, category, /*ownerID=*/null, /*owner=*/null);
    }

    public FMEApplicationResource(String name, String displayName, String clientID, String category, UUID ownerID, String owner) {
        name_ = name;
        displayName_ = displayName;
        clientID_ = clientID;
        category_ = category;
        ownerID_ = ownerID;
        owner_ = owner;
    }

    /**
     * Needs an ASSIGNEDROLES child, or rolesNode is null and the collect step throws
     * NullPointerException. A missing ownerid gives a null owner ID, and a malformed one makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public FMEApplicationResource(Element node) {
        this(
            node.attributeValue("name"),         /* name */
            node.attributeValue("displayname"),  /* displayName */
            node.attributeValue("clientid"),     /* clientID */
            node.attributeValue("category"),     /* category */
            Optional.ofNullable(node.attributeValue("ownerid"))
                .map(UUID::fromString)
                .orElse(null),                   /* ownerid */
            node.attributeValue("owner")         /* owner */
        );

        /* Get assigned permissions for each role */
        Element rolesNode = node.element("ASSIGNEDROLES");
        // Collectors.toMap throws IllegalStateException if two ROLE elements share a name, so each
        // role name may appear only once.
        assignedPermissions_ = rolesNode.elements("ROLE").stream().collect(
            Collectors.toMap(
                roleNode -> roleNode.attributeValue("name"),
                this::getPermissionsForRoleNode
            )
        );
    }

    /**
     * Every ROLE needs an ASSIGNEDPERMISSIONS child, or this throws NullPointerException. An empty
     * one yields an empty list, which is a role with no permissions.
     */
    private List<String> getPermissionsForRoleNode(Element roleNode) {
        Element permissionsNode = roleNode.element("ASSIGNEDPERMISSIONS");
        return permissionsNode.elements("PERMISSION").stream()
            .map(permissionNode -> permissionNode.attributeValue("name"))
            .collect(Collectors.toList());
    }

    /**
     * Gets the category of the application resource.
     * @return the category.
     */
    @Override
    public String getCategory() {
        // Getters return values passed through prettyUpString. addElement writes what the getters
        // return, not the raw fields.
        return FMEServerUtils.prettyUpString(category_);
    }

    /**
     * Gets the client ID of the application resource.
     * @return the client ID.
     */
    @Override
    public String getClientID() {
        return FMEServerUtils.prettyUpString(clientID_);
    }

    /**
     * Gets the name of the application resource.
     * @return the name.
     */
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
    }

    /**
     * Sets the category of the application resource.
     * @param category name
     */
    @Override
    public void setCategory(String category) {
        category_ = category;
    }

    /**
     * Sets the client ID of the application resource.
     * @param clientID name
     */
    @Override
    public void setClientID(String clientID) {
        clientID_ = clientID;
    }

    /**
     * Sets the name of the application resource.
     * @param name of resource
     */
    @Override
    public void setName(String name) {
        name_ = name;
    }

    /**
     * Gets the display name of the application resource.
     * @return the display name.
     */
    @Override
    public String getDisplayName() {
        return FMEServerUtils.prettyUpString(displayName_);
    }

    /**
     * Sets the display name of the application resource.
     */
    @Override
    public void setDisplayName(String displayName) {
        displayName_ = displayName;
    }

    /**
     * Gets the assigned user roles to the application resource
     * @return list of user roles
     */
    @Override
    public List<String> getAssignedUserRoles() {
        // Returns a copy of the keys, so changing this list does not change the assignments. The
        // order follows HashMap iteration.
        return new ArrayList<>(assignedPermissions_.keySet());
    }

    /**
     * Sets the assigned user roles to the application resource
     * @param roleNames assigned user roles
     */
    @Override
    public void setAssignedUserRoles(List<String> roleNames) {
        // Replaces every role and drops all permissions already assigned.
        assignedPermissions_.clear();
        for (String roleName : roleNames) {
            /* Each role starts with an empty permission list */
            assignedPermissions_.put(roleName, new ArrayList<>());
        }
    }

    /**
     * Gets the ownerID of the application resource.
     * @return the ownerID.
     */
    @Override
    public UUID getOwnerID() {
        return ownerID_;
    }

    /**
     * Gets the owner of the application resource.
     * @return the owner name.
     */
    @Override
    public String getOwner() {
        return FMEServerUtils.prettyUpString(owner_);
    }

    /**
     * Sets the owner of the application resource.
     * @param owner the owner name.
     */
    @Override
    public void setOwner(String owner) {
        owner_ = owner;
    }

    public static IFMEApplicationResource getApplicationResourceFromNode(Element appResourceNode) {
        // Reads only the first APPRESOURCE child and returns null when there is none.
        return Optional.ofNullable(appResourceNode.element("APPRESOURCE"))
            .map(FMEApplicationResource::new)
            .orElse(null);
    }

    @Override
    public List<String> getAssignedPermissions(String roleName) {
        // The mapping is inverted to match setAssignedPermissions(roleNames, permissions). An
        // unassigned role gives an empty list, and a role assigned with no permissions gives null.
        // addElement relies on that null to write an empty ASSIGNEDPERMISSIONS element.
        List<String> permissions = assignedPermissions_.get(roleName);

        if(permissions == null) {
            return new ArrayList<>();
        } else if (permissions.size() == 0) {
            return null;
        } else {
            return permissions;
        }
    }

    @Override
    public List<String> getAssignedPermissions() {
        // Builds the union over all roles in first-seen order, with each name once. For example,
        // {a:[x,y], b:[y,z]} gives [x,y,z] when a is iterated first. The contains check makes this
        // quadratic in the number of names.
        List<String> permissions = new ArrayList<>();
        for(String roleName : assignedPermissions_.keySet()) {
            for(String perm : assignedPermissions_.get(roleName)) {
                if(!permissions.contains(perm)) {
                    permissions.add(perm);
                }
            }
        }
        return permissions;
    }

    @Override
    public void setAssignedPermissions(List<String> permissionNames) {
        // Replaces every role assignment, not only the unnamed one.
        assignedPermissions_.clear();
        if(permissionNames != null && permissionNames.size() > 0) {
            // Stored under the empty role name, so getAssignedUserRoles returns that single key
            // and addElement writes one ROLE for it. A null or empty list leaves no roles at all.
            assignedPermissions_.put("", permissionNames);
        }
    }

    @Override
    public void setAssignedPermissions(List<String> roleNames, List<String> permissions) {
        for(String roleName : roleNames) {
            // A null list assigns the role with no permissions, and an empty list unassigns it.
            // Otherwise every role in roleNames holds the same list instance. Roles not named keep
            // their entries.
            if(permissions == null) {
                assignedPermissions_.put(roleName, new ArrayList<>());
            } else if (permissions.size() == 0) {
                assignedPermissions_.remove(roleName);
            } else {
                assignedPermissions_.put(roleName, permissions);
            }
        }
    }

    public static List<IFMEApplicationResource> getApplicationResourcesFromNode(Element appResourcesNode) {
        // Reads only direct APPRESOURCE children, and gives an empty list when there are none.
        return appResourcesNode.elements("APPRESOURCE").stream()
            .map(FMEApplicationResource::new)
            .collect(Collectors.toList());
    }

    /* package */ static Element addElement(IFMEApplicationResource resource, Element root) {
        Element elem = root.addElement("APPRESOURCE");

        elem.addAttribute("name", resource.getName());
        elem.addAttribute("displayname", resource.getDisplayName());
        elem.addAttribute("clientid", resource.getClientID());
        elem.addAttribute("category", resource.getCategory());
        elem.addAttribute("owner", resource.getOwner());

        // ownerid is written only when present, and the reader maps a missing attribute back to
        // null.
        if(resource.getOwnerID() != null) {
            elem.addAttribute("ownerid", resource.getOwnerID().toString());
        }

        Element assignedRolesElem = elem.addElement("ASSIGNEDROLES");
        List<String> assignedRoles = resource.getAssignedUserRoles();
        for (String roleName : assignedRoles) {
            Element assignedRoleElem = assignedRolesElem.addElement("ROLE");
            assignedRoleElem.addAttribute("name", roleName);

            Element assignedPermissionsElem = assignedRoleElem.addElement("ASSIGNEDPERMISSIONS");
            List<String> assignedPermissions = resource.getAssignedPermissions(roleName);

            // Null marks a role with no permissions. The empty ASSIGNEDPERMISSIONS element written
            // above reads back as an empty list, so the role is kept on a round trip.
            if (assignedPermissions != null) {
                for (String permissionName : assignedPermissions) {
                    Element assignedPermissionElem = assignedPermissionsElem.addElement("PERMISSION");
                    assignedPermissionElem.addAttribute("name", permissionName);
                }
            }
        }

        return elem;
    }

    @Override
    public void encodeTo(Element root){
        addElement(this, root);
    }
}
