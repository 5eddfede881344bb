package COM.elrolix.fmeserver.api;

import java.util.Map;
import java.util.Set;

/**
 * A property identified by category and name, with a value and extra named attributes.
 * getAttribute returns null for an attribute name that does not exist. removeAttribute returns
 * true only when the named attribute was actually removed. The setters change this object in
 * place.
 */
public interface IFMEProperty {

    /**
     * Return the category of a property
     *
     * @return the category of a property
     */
    String getCategory();

    /**
     * Return the name of a property
     *
     * @return the name of a property
     */
    String getName();

    /**
     * Return the value of a property
     *
     * @return the value of a property
     */
    String getValue();

    /**
     * Returns an attribute value for a given attribute name which is included as part of the property
     * definition.
     *
     * @param attributeName Name of attribute
     * @return property value. If the attributeName does not exist, <code>null</code> will be returned.
     */
    String getAttribute(String attributeName);

    /**
     * Returns all attribute names which are included as part of the property definition.
     *
     * @return A <code>Set</code> of all property attribute names.
     */
    Set<String> getAllAttributeNames();

    /**
     * Returns all attributes which are included as part of the property definition.
     *
     * @return A <code>Map</code> containing all property attribute values.
     */
    Map<String, String> getAllAttributes();

    /**
     * Sets the category of a property
     *
     * @param category a property category string
     */
    void setCategory(String category);

    /**
     * Sets the name of a property
     *
     * @param name a property name string
     */
    void setName(String name);

    /**
     * Set the value of a property
     *
     * @param value the new property value to store
     */
    void setValue(String value);

    /**
     * Sets an attribute for a property with the specified category and property name.
     */
    void setAttribute(String attributeName, String attributeValue);

    /**
     * Removes an attribute with the specified category, property name, and attribute name.
     *
     * @param attributeName the name of the attribute to be removed
     * @return {@code true} if the named attribute was successfully removed.
     */
    boolean removeAttribute(String attributeName);
}
