package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A custom format held in a repository. It shares most descriptive getters with IFMEItem but has
 * no repository name, type, version, GUID, deprecation flag or prior GUIDs. The last save date and
 * last save build come back as raw strings and are not parsed into Date or number. getBuildNumber
 * is numeric. getFileSize is the size of the definition file alone, not of its resources.
 */
public interface IFMECustomFormat extends IEncodable {

    /**
     * Return the name of the item
     *
     * @return the name of the item
     */
    String getName();

    /**
     * Return the title of Custom Format.
     *
     * @return the title of Custom Format.
     */
    String getTitle();

    /**
     * Returns the Custom Format description
     *
     * @return the Custom Format description
     */
    String getDescription();

    /**
     * Returns a <code>List</code> of resources from the Custom Format definition
     *
     * @return A <code>List</code> of resources from the Custom Format definition
     */
    List<IFMEResource> getResources();

    /**
     * Return the file size of the Custom Format definition file
     *
     * @return the file size of the Custom Format definition file
     */
    long getFileSize();

    /**
     * Returns the Custom Format choice list category
     *
     * @return the Custom Format choice list category
     */
    String getCategory();

    /**
     * Returns the Custom Format system requirements
     *
     * @return the Custom Format system requirements
     */
    String getRequirements();

    /**
     * Returns the Custom Format keywords reflecting system type requirements
     *
     * @return the Custom Format keywords reflecting system type requirements
     */
    String getRequirementsKeyword();

    /**
     * Returns the Custom Format usage
     *
     * @return the Custom Format usage
     */
    String getUsage();

    /**
     * Returns the Custom Format historical description
     *
     * @return the Custom Format historical description
     */
    String getHistory();

    /**
     * Returns the Custom Format last save date as string
     *
     * @return the Custom Format last save date as string
     */
    String getLastSaveDate();

    /**
     * Returns the Custom Format last save build as string
     *
     * @return the Custom Format last save build as string
     */
    String getLastSaveBuild();

    /**
     * Returns the Custom Format build number
     *
     * @return the Custom Format build number
     */
    long getBuildNumber();

    /**
     * Returns the Custom Format legal terms and conditions
     *
     * @return the Custom Format legal terms and conditions
     */
    String getLegalTermsConditions();

    /**
     * Returns the IFMEPropertyAccessor containing properties associated with the Custom Format
     *
     * @return the IFMEPropertyAccessor containing properties associated with the Custom Format
     */
    IFMEPropertyAccessor getPropertyAccessor();

    /**
     * Return the Custom Format's user ID
     *
     * @return the Custom Format's user ID
     */
    UUID getUserID();

    /**
     * Return the Custom Format's user name
     *
     * @return the Custom Format's user name
     */
    String getUserName();

    /**
     * Return the Custom Format's last publish date
     *
     * @return the Custom Format's last publish date
     */
    Date getLastPublishDate();
}
