package COM.elrolix.fmeobjects;

/**
 * A session of FME Objects: creates the other objects and holds the settings.
 */
public interface IFMESession
{

    /**
     * Creates an empty feature.
     */
    public IFMEFeature createFeature();

    /**
     * Creates an empty string list.
     */
    public IFMEStringArray createStringArray();

    /**
     * Appends the values of the session properties named by keyword to values.
     * @return true if there were any
     */
    public boolean getProperties(String keyword, IFMEStringArray values) throws FMEException;

}
