package COM.elrolix.fmeserver.api;

import java.util.List;

/**
 * A dataset read or written by an item; isSource returns false for a destination.
 * updatePropertyAccessor replaces the whole property set, so any property left out is removed. To
 * change only a few properties, edit the accessor from getPropertyAccessor and pass it back.
 */
public interface IFMEDataset {

    /**
     * Return the dataset name
     *
     * @return the dataset name
     */
    String getName();

    /**
     * Return the dataset feature types
     *
     * @return the dataset feature types
     */
    List<IFMEFeatureType> getFeatureTypes();

    /**
     * Return the dataset format
     *
     * @return the dataset format
     */
    String getFormat();

    /**
     * Return the dataset location
     *
     * @return the dataset location
     */
    String getLocation();

    /**
     * Returns true if the dataset is a source for the item, false if a destination
     *
     * @return true if the dataset is a source for the item, false if a destination
     */
    boolean isSource();

    /**
     * Return the <code>IFMEPropertyAccessor</code> containing properties associated with the dataset
     *
     * @return the <code>IFMEPropertyAccessor</code> containing properties associated with the dataset
     */
    IFMEPropertyAccessor getPropertyAccessor();

    /**
     * Update the <code>IFMEPropertyAccessor</code> associated with the dataset. Any properties no longer
     * associated with the dataset will be removed during the update. To make modifications
     * to the current properties of the dataset, first get a reference to its
     * <code>PropertyAccessor</code> using getPropertyAccessor().
     *
     * @param propertyAccessor information for the properties to associate with the dataset
     */
    void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor) throws FMEServerException;
}
