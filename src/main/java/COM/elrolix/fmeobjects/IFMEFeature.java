package COM.elrolix.fmeobjects;

import java.util.List;

/**
 * A feature: a geometry with attributes.
 */
public interface IFMEFeature
{

    /**
     * Destructor, deletes the feature.
     */
    public void dispose();

    /**
     * Returns the value of an attribute as a string.
     */
    public String getStringAttribute(String name) throws FMEException;

    /**
     * Returns the value of an attribute as bytes.
     */
    public byte[] getByteArrayAttribute(String name) throws FMEException;

    /**
     * Returns the name of the encoding of an attribute's value.
     */
    public String getAttributeEncoding(String name);

    /**
     * Returns true if the feature has the attribute.
     */
    public boolean attributeExists(String name);

    /**
     * Removes an attribute.
     */
    public void removeAttribute(String name);

    /**
     * Sets a string attribute.
     */
    public void setStringAttribute(String name, String value);

    /**
     * Sets an attribute from bytes.
     */
    public void setByteArrayAttribute(String name, byte[] value);

    /**
     * Sets a binary attribute.
     */
    public void setBinaryAttribute(String name, byte[] value);

    /**
     * Sets a long attribute.
     */
    public void setLongAttribute(String name, long value);

    /**
     * Sets an int attribute.
     */
    public void setIntAttribute(String name, int value);

    /**
     * Sets a list attribute: name{0}, name{1}, ...
     */
    public void setListAttribute(String name, List<String> value);

    /**
     * Sets the geometry type.
     */
    public void setGeometryType(int type);

    /**
     * Runs an FME function on the feature and returns its result.
     */
    public String performFunction(String name) throws FMEException;

    /**
     * Makes this feature a copy of src.
     */
    public void clone(IFMEFeature src) throws FMEException;

}
