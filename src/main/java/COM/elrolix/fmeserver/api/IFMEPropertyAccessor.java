package COM.elrolix.fmeserver.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds properties keyed first by category and then by name. getProperty and hasProperty need both
 * keys. removePropertyCategory returns false when the category is absent. removeProperty returns
 * false when either the category or the name is missing. getAllPropertyObjects with no argument
 * spans every category, while the one-argument form spans a single category.
 */
public interface IFMEPropertyAccessor extends IEncodable {

    /**
     * Return all property categories in the accessor
     *
     * @return all property categories in the accessor
     */
    Set<String> getAllPropertyCategories();

    /**
     * Return all property names in a category
     *
     * @return all property names in a category
     */
    Set<String> getAllPropertyNames(String category);

    /**
     * Return all the values for a property category
     *
     * @return all the values for a property category
     */
    List<String> getAllProperties(String category);

    /**
     * Return all the properties for a category as a map
     *
     * @return all the properties for a category as a map
     */
    Map<String, String> getAllPropertiesAsMap(String category);


    /**
     * Return the value of a property
     *
     * @return the value of a property
     */
    String getProperty(String category, String name);

    /**
     * Returns true if the property exists, false otherwise.
     *
     * @return true if the property exists, false otherwise.
     */
    boolean hasProperty(String category, String name);

    /**
     * Set the value of a property
     */
    void setProperty(String category, String name, String value);

    /**
     * Remove a category of properties
     *
     * @return true if the property category was found, false otherwise
     */
    boolean removePropertyCategory(String category);

    /**
     * Remove a specific property
     *
     * @return true if the category and property were found, false otherwise
     */
    boolean removeProperty(String category, String name);

    /**
     * Returns a <code>Set</code> of {@link IFMEProperty} objects for all categories and their
     * corresponding properties
     *
     * @return a <code>Set</code> of {@link IFMEProperty} objects for all categories and their
     * corresponding properties
     */
    Set<IFMEProperty> getAllPropertyObjects();

    /**
     * Returns a <code>Collection</code> of all the {@link IFMEProperty} objects that correspond
     * to the given category
     *
     * @return a <code>Collection</code> of all the {@link IFMEProperty} objects that correspond
     * to the given category
     */
    Collection<IFMEProperty> getAllPropertyObjects(String category);

    /**
     * Returns the {@link IFMEProperty} object that corresponds to the given category and name
     *
     * @return the {@link IFMEProperty} object that corresponds to the given category and name
     */
    IFMEProperty getPropertyObject(String category, String name);
}
