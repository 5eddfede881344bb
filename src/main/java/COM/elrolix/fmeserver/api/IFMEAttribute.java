package COM.elrolix.fmeserver.api;

/**
 * Describes one attribute of a feature type. getDecimals matters only for floating point values,
 * and getWidth only for string values.
 */
public interface IFMEAttribute {

    /**
     * Return the name of the attribute
     *
     * @return the name of the attribute
     */
    String getName();

    /**
     * Return the type of the attribute
     *
     * @return the type of the attribute
     */
    String getType();

    /**
     * Return the number of decimals to use if the attribute is a floating point number
     *
     * @return the number of decimals to use if the attribute is a floating point number
     */
    int getDecimals();

    /**
     * Return the max length of the attribute's value if it is a string
     *
     * @return the max length of the attribute's value if it is a string
     */
    int getWidth();
}
