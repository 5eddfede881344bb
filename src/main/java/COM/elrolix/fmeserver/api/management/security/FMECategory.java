package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * A category, read from and written to the server's XML.
 */
public class FMECategory implements IFMECategory, IFMEServerMessageConstants {
    private String name_;   //Contains the category name
    private String displayName_;   //Contains the category display name
    private List<IFMEPermission> availableCategoryPermissions_;   //Contains the category permissions for the category
    /**
     * Keys are assigned role names. This map uses the same empty-list and null conventions as
     * getAssignedPermissions(roleName).
     */
    private Map<String, List<String>> assignedCategoryPermissions_;  //Contains the user roles assigned to the category. If any.
    private List<IFMEPermission> availableResourcePermissions_;   //Contains the permissions available to the resources

    public FMECategory(
        String name,
        String displayName,
        List<IFMEPermission> availableCategoryPermissions,
        List<IFMEPermission> availableResourcePermissions) {

        name_ = name;
        displayName_ = displayName;
        // The given permission lists are stored as passed, not copied, and no roles are assigned
        // at first.
        availableCategoryPermissions_ = availableCategoryPermissions;
        availableResourcePermissions_ = availableResourcePermissions;
        assignedCategoryPermissions_ = new HashMap<>();
    }

    /**
     * Needs ASSIGNEDROLES, AVAILABLE_CATEGORY_PERMISSIONS and AVAILABLE_RESOURCE_PERMISSIONS
     * children. Any missing one is null and throws NullPointerException below.
     */
    public FMECategory(Element node)
    {
        name_ = node.attributeValue("name");
        // This attribute key must match the one addElement writes, or the display name is lost on
        // a round trip.
        displayName_ = node.attributeValue("dislayName");

        /* Get roles assigned permissions for each category */
        Element rolesNode = node.element("ASSIGNEDROLES");
        // Role children are USERROLE here, and addElement writes the same name. Duplicate role
        // names make Collectors.toMap throw IllegalStateException.
        assignedCategoryPermissions_ = rolesNode.elements("USERROLE").stream().collect(
            Collectors.toMap(
                roleNode -> roleNode.attributeValue("name"),
                this::getPermissionsForRoleNode
            )
        );

        /* Get Available Category Permissions */
        Element categoryPermissionsNode = node.element("AVAILABLE_CATEGORY_PERMISSIONS");
        availableCategoryPermissions_ = categoryPermissionsNode.elements("PERMISSION").stream()
            .map(FMEPermission::new)
            .collect(Collectors.toList());

        /* Get Available Resource Permissions */
        Element resourcePermissionsNode = node.element("AVAILABLE_RESOURCE_PERMISSIONS");
        availableResourcePermissions_ = resourcePermissionsNode.elements("PERMISSION").stream()
            .map(FMEPermission::new)
            .collect(Collectors.toList());
    }

    private List<String> getPermissionsForRoleNode(Element roleNode) {
        // Each USERROLE needs an ASSIGNEDPERMISSIONS child, and an empty one gives an empty list.
        Element permissionsNode = roleNode.element("ASSIGNEDPERMISSIONS");
        return permissionsNode.elements("PERMISSION").stream()
            .map(it -> it.attributeValue("name"))
            .collect(Collectors.toList());
    }

    /**
     * Gets the name of the category, without the displayName.
     * @return the name.
     */
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
    }

    /**
     * Gets the display name of the category.
     * @return the display name.
     */
    @Override
    public String getDisplayName() {
        return FMEServerUtils.prettyUpString(displayName_);
    }

    /**
     * Gets the list of the category permissions that are available for the category.
     * @return the permission list
     */
    @Override
    public List<IFMEPermission> getCategoryPermissions() {
        // Returns the stored list itself, so changes made by callers alter this category.
        return availableCategoryPermissions_;
    }

    /**
     * Gets the list of the resource permissions that are available.
     * @return the permission list
     */
    @Override
    public List<IFMEPermission> getResourcePermissions() {
        return availableResourcePermissions_;
    }

    /**
     * Gets the user roles assigned the specified permission on the category.
     * @param permissionName to find the user roles for
     * @return list of user role names
     */
    @Override
    public List<String> getAssignedUserRoles(String permissionName) {
        // The order follows HashMap iteration of the roles. The result is empty when no role holds
        // permissionName.
        List<String> roleNames = new ArrayList<>();
        for(String roleName : assignedCategoryPermissions_.keySet()) {
            if(assignedCategoryPermissions_.get(roleName).contains(permissionName)) {
                roleNames.add(roleName);
            }
        }
        return roleNames;
    }

    /**
     * Gets all the assigned (actual) permissions names for this user role.
     * @param roleName to find the permissions for
     * @return list of permission names
     */
    @Override
    public List<String> getAssignedPermissions(String roleName) {
        // An unassigned role gives an empty list, and a role assigned with no permissions gives
        // null. addElement relies on that null to still write an empty ASSIGNEDPERMISSIONS
        // element.
        List<String> permissions = assignedCategoryPermissions_.get(roleName);

        if(permissions == null) {
            return new ArrayList<>();
        } else if (permissions.size() == 0) {
            return null;
        } else {
            return permissions;
        }
    }

    /**
     * Gets all the assigned (actual) permissions names for all the user roles.
     * @return list of permission names
     */
    @Override
    public List<String> getAssignedPermissions() {
        // Builds the union with duplicates removed, in first-seen order. For example, {a:[x,y],
        // b:[y,z]} gives [x,y,z] when a comes first.
        List<String> permissions = new ArrayList<>();
        for(String roleName : assignedCategoryPermissions_.keySet()) {
            for(String perm : assignedCategoryPermissions_.get(roleName)) {
                if(!permissions.contains(perm)) {
                    permissions.add(perm);
                }
            }
        }
        return permissions;
    }

    /**
     * Sets the assigned (actual) permissions by name for user roles.
     * @param roleNames to set the permissions for
     * @param permissions list of permission names
     */
    @Override
    public void setAssignedPermissions(List<String> roleNames, List<String> permissions) {
        // A null list assigns the role with no permissions, and an empty list unassigns it.
        // Otherwise every listed role holds the same list instance. Roles not listed are left as
        // they are.
        for(String roleName : roleNames) {
            if(permissions == null) {
                assignedCategoryPermissions_.put(roleName, new ArrayList<>());
            } else if (permissions.size() == 0) {
                assignedCategoryPermissions_.remove(roleName);
            } else {
                assignedCategoryPermissions_.put(roleName, permissions);
            }
        }
    }

    /**
     * Gets the user roles assigned to the category.
     * @return list of user role names
     */
    @Override
    public List<String> getAssignedUserRoles() {
        // Returns a copy of the keys, so changing it does not alter the assignments.
        return new ArrayList<>(assignedCategoryPermissions_.keySet());
    }

    /**
     * Sets the assigned (actual) permissions by name for all user roles.
     * @param permissionNames list of permission names
     */
    @Override
    public void setAssignedPermissions(List<String> permissionNames) {
        // Clears all role assignments first, so a null or empty list leaves the category with
        // none.
        assignedCategoryPermissions_.clear();
        if(permissionNames != null && permissionNames.size() > 0) {
            /* Assign these permissions to a user role with no name */
            assignedCategoryPermissions_.put("", permissionNames);
        }
    }

    /**
     * Gets all categories returned.
     * @param categoriesNode returned from server
     * @return categories, empty if none found
     */
    public static List<IFMECategory> getCategoriesFromNode(Element categoriesNode) {
        // Reads only direct CATEGORY children, and each must have the children the element
        // constructor requires.
        return categoriesNode.elements("CATEGORY").stream()
            .map(FMECategory::new)
            .collect(Collectors.toList());
    }

    /**
     * Gets the single category requested.
     * @param categoryNode returned from server
     * @return the category or null if not found
     */
    public static IFMECategory getCategoryFromNode(Element categoryNode) {
        // Reads only the first CATEGORY child.
        return Optional.ofNullable(categoryNode.element("CATEGORY"))
            .map(FMECategory::new)
            .orElse(null);
    }

    /* package */ static Element addElement(IFMECategory category, Element root) {
        Element elem = root.addElement("CATEGORY");

        elem.addAttribute("name", category.getName());
        // Uses the same key the element constructor reads.
        elem.addAttribute("dislayName", category.getDisplayName());

        Element assignedRolesElem = elem.addElement("ASSIGNEDROLES");
        List<String> assignedRoles = category.getAssignedUserRoles();
        for (String roleName : assignedRoles) {
            Element assignedRoleElem = assignedRolesElem.addElement("USERROLE");
            assignedRoleElem.addAttribute("name", roleName);

            Element assignedPermissionsElem = assignedRoleElem.addElement("ASSIGNEDPERMISSIONS");
            List<String> assignedPermissions = category.getAssignedPermissions(roleName);

            // Null marks a role with no permissions. The empty ASSIGNEDPERMISSIONS element is kept
            // so the role still reads back as assigned.
            if (assignedPermissions != null) {
                for (String permissionName : assignedPermissions) {
                    Element assignedPermissionElem = assignedPermissionsElem.addElement("PERMISSION");
                    assignedPermissionElem.addAttribute("name", permissionName);
                }
            }
        }

        Element categoryPermissionsElem = elem.addElement("AVAILABLE_CATEGORY_PERMISSIONS");
        List<IFMEPermission> categoryPermissions = category.getCategoryPermissions();
        for (IFMEPermission permission : categoryPermissions) {
            // Written by FMEPermission.addElement and read back through the FMEPermission(Element)
            // constructor.
            FMEPermission.addElement(permission, categoryPermissionsElem);
        }

        Element resourcePermissionsElem = elem.addElement("AVAILABLE_RESOURCE_PERMISSIONS");
        List<IFMEPermission> resourcePermissions = category.getResourcePermissions();
        for (IFMEPermission permission : resourcePermissions) {
            FMEPermission.addElement(permission, resourcePermissionsElem);
        }

        return elem;
    }

    @Override
    public void encodeTo(Element root){
        // Uses the static writer, so any IFMECategory is serialized by the same code.
        addElement(this, root);
    }
}
