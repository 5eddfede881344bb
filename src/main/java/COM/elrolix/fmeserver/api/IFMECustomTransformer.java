package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A custom transformer held in a repository. Unlike IFMECustomFormat it carries getVersion,
 * getGUID, getIsDeprecated and getPriorGUIDs. getVersion counts changes to this transformer and is
 * separate from getBuildNumber. getPriorGUIDs returns one string rather than a list, so callers
 * split it themselves. The last save date and last save build are raw strings, while
 * getLastPublishDate is a Date. There is no repository name or item type here, so callers that
 * need them must keep that context.
 */
public interface IFMECustomTransformer extends IEncodable {

    /**
     * Return the name of the item
     *
     * @return the name of the item
     */
    String getName();

    /**
     * Return the title of Custom Transformer.
     *
     * @return the title of Custom Transformer.
     */
    String getTitle();

    /**
     * Returns the Custom Transformer description
     *
     * @return the Custom Transformer description
     */
    String getDescription();

    /**
     * Returns a <code>List</code> of resources from the Custom Transformer definition
     *
     * @return A <code>List</code> of resources from the Custom Transformer definition
     */
    List<IFMEResource> getResources();

    /**
     * Return the file size of the Custom Transformer definition file
     *
     * @return the file size of the Custom Transformer definition file
     */
    long getFileSize();

    /**
     * Returns the Custom Transformer choice list category
     *
     * @return the Custom Transformer choice list category
     */
    String getCategory();

    /**
     * Returns the Custom Transformer system requirements
     *
     * @return the Custom Transformer system requirements
     */
    String getRequirements();

    /**
     * Returns the Custom Transformer keywords reflecting system type requirements
     *
     * @return the Custom Transformer keywords reflecting system type requirements
     */
    String getRequirementsKeyword();

    /**
     * Returns the Custom Transformer usage
     *
     * @return the Custom Transformer usage
     */
    String getUsage();

    /**
     * Returns the Custom Transformer historical description
     *
     * @return the Custom Transformer historical description
     */
    String getHistory();

    /**
     * Returns the Custom Transformer last save date as string
     *
     * @return the Custom Transformer last save date as string
     */
    String getLastSaveDate();

    /**
     * Returns the Custom Transformer last save build as string
     *
     * @return the Custom Transformer last save build as string
     */
    String getLastSaveBuild();

    /**
     * Returns the Custom Transformer build number
     *
     * @return the Custom Transformer build number
     */
    long getBuildNumber();

    /**
     * Returns the Custom Transformer legal terms and conditions
     *
     * @return the Custom Transformer legal terms and conditions
     */
    String getLegalTermsConditions();

    /**
     * Returns the the Custom Transformer version number reflecting changes in this Custom Transformer
     *
     * @return the Custom Transformer version number reflecting changes in this Custom Transformer
     */
    long getVersion();

    /**
     * Returns the Custom Transformer GUID
     *
     * @return the Custom Transformer GUID
     */
    String getGUID();

    /**
     * Returns true if this Custom Transformer is deprecated
     *
     * @return true if this Custom Transformer is deprecated
     */
    boolean getIsDeprecated();

    /**
     * Returns prior GUIDs used by this Custom Transformer as string
     *
     * @return the prior GUIDs used by this Custom Transformer as string
     */
    String getPriorGUIDs();

    /**
     * Returns the IFMEPropertyAccessor containing properties associated with the Custom Transformer
     *
     * @return the IFMEPropertyAccessor containing properties associated with the Custom Transformer
     */
    IFMEPropertyAccessor getPropertyAccessor();

    /**
     * Return the Custom Transformer's user ID
     *
     * @return the Custom Transformer's user ID
     */
    UUID getUserID();

    /**
     * Return the Custom Transformer's user name
     *
     * @return the Custom Transformer's user name
     */
    String getUserName();

    /**
     * Return the Custom Transformer's last publish date
     *
     * @return the Custom Transformer's last publish date
     */
    Date getLastPublishDate();
}
