package COM.elrolix.fmeobjects;

/**
 * IFMEAppearance - interface; class wrapper
 * 
 */
public interface IFMEAppearance 
{

    /**
     * @deprecated
     */
    public double getAlpha() throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasAlpha();

    /**
     * @deprecated
     */
    public void getColorAmbient(double[] rgb) throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasColorAmbient();

    /**
     * @deprecated
     */
    public void getColorDiffuse(double[] rgb) throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasColorDiffuse();

    /**
     * @deprecated
     */
    public void getColorEmissive(double[] rgb) throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasColorEmissive();

    /**
     * @deprecated
     */
    public void getColorSpecular(double[] rgb) throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasColorSpecular();

    /**
     * @deprecated
     */
    public int getMapperReference(int index) throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasMapperReference(int index);

    /**
     * Retrieves the name for this appearance object.
     * @exception FMEException
     * Thrown if there is no name
     */
    public String getName() throws FMEException;

    /**
     * Tests whether this appearance has a name.
     */
    public boolean hasName();

    /**
     * @deprecated
     */
    public double getShininess() throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasShininess();

    /**
     * @deprecated
     */
    public int getTextureReference() throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasTextureReference();

    /**
     * @deprecated
     */
    public void removeMapperReference(int stageIndex);

    /**
     * @deprecated
     */
    public void removeTextureReference();

    /**
     * @deprecated
     */
    public void setAlpha(double alpha);

    /**
     * @deprecated
     */
    public void setColorAmbient(double R, double G, double B);

    /**
     * @deprecated
     */
    public void setColorDiffuse(double R, double G, double B);

    /**
     * @deprecated
     */
    public void setColorEmissive(double R, double G, double B);

    /**
     * @deprecated
     */
    public void setColorSpecular(double R, double G, double B);

    /**
     * @deprecated
     */
    public void setMapperReference(int stageIndex, int  newMP);

    /**
     * Sets the name of this appearance.
     * 
     * @param name The name of the appearance.
     */
    public void setName(String name);

    /**
     * @deprecated
     */
    public void setShininess(double shine);

    /**
     * @deprecated
     */
    public void setTextureReference(int composite);

    /**
     * Gets the encoding of the Appearance name
     */
    public String getNameEncoding()
    	throws FMEException;
}
