package COM.elrolix.fmeserver.api;

import java.util.List;

/**
 * One feature type of a dataset. updatePropertyAccessor replaces the full property set and drops
 * anything not included. Change properties through the accessor from getPropertyAccessor rather
 * than through a new, partial one.
 */
public interface IFMEFeatureType {

    /**
     * Returns the name of the feature
     *
     * @return the name of the feature
     */
    String getName();

    /**
     * Returns the description of the feature
     *
     * @return the description of the feature
     */
    String getDescription();

    /**
     * Returns the attributes of the feature
     *
     * @return the attributes of the feature
     */
    List<IFMEAttribute> getAttributes();

    /**
     * Return the <code>IFMEPropertyAccessor</code> containing properties associated with the feature type
     *
     * @return the <code>IFMEPropertyAccessor</code> containing properties associated with the feature type
     */
    IFMEPropertyAccessor getPropertyAccessor();

    /**
     * Update the <code>IFMEPropertyAccessor</code> associated with the feature type. Any properties no longer
     * associated with the feature type will be removed during the update. To make modifications
     * to the current properties of the feature type, first get a reference to its
     * <code>PropertyAccessor</code> using getPropertyAccessor().
     *
     * @param propertyAccessor information for the properties to associate with the feature type
     */
    void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor) throws FMEServerException;
}
