package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.UUID;

/**
 * The full description of one repository item. The getType value tells which kind it is.
 * IFMECustomFormat and IFMECustomTransformer expose subsets of these getters.
 */
public interface IFMEItem extends IEncodable {

    /**
     * Return the name of the item
     *
     * @return the name of the item
     */
    String getName();

    /**
     * Returns the name of the Repository which this item belongs to
     *
     * @return the name of the Repository which this item belongs to
     */
    String getRepositoryName();

    /**
     * Returns the type of the item
     *
     * @return the type of the item
     */
    ItemType getType();

    /**
     * Return the title of the item
     *
     * @return the title of the item
     */
    String getTitle();

    /**
     * Returns the item description
     *
     * @return the item description
     */
    String getDescription();

    /**
     * Return the file size in bytes of the item
     *
     * @return the file size in bytes of the item
     */
    long getFileSize();

    /**
     * Returns the item choice list category
     *
     * @return the item choice list category
     */
    String getCategory();

    /**
     * Returns the item system requirements
     *
     * @return the item system requirements
     */
    String getRequirements();

    /**
     * Returns the item keywords reflecting system type requirements
     *
     * @return the item keywords reflecting system type requirements
     */
    String getRequirementsKeyword();

    /**
     * Returns the item usage
     *
     * @return the item usage
     */
    String getUsage();

    /**
     * Returns the item historical description
     *
     * @return the item historical description
     */
    String getHistory();

    /**
     * Returns the item last save date as string
     *
     * @return the item last save date as string
     */
    String getLastSaveDate();

    /**
     * Returns the item last save build as string
     *
     * @return the item last save build as string
     */
    String getLastSaveBuild();

    /**
     * Returns the item build number
     *
     * @return the item build number
     */
    long getBuildNumber();

    /**
     * Returns the item legal terms and conditions
     *
     * @return the item legal terms and conditions
     */
    String getLegalTermsConditions();

    /**
     * Returns the the item version number reflecting changes in this item
     *
     * @return the item version number reflecting changes in this item
     */
    long getVersion();

    /**
     * Returns the item GUID
     *
     * @return the item GUID
     */
    String getGUID();

    /**
     * Returns true is this item is deprecated
     *
     * @return true is this item is deprecated
     */
    boolean getIsDeprecated();

    /**
     * Returns prior GUIDs used by this item as string
     *
     * @return the prior GUIDs used by this item as string
     */
    String getPriorGUIDs();

    /**
     * Returns the IFMEPropertyAccessor containing properties associated with the item
     *
     * @return the IFMEPropertyAccessor containing properties associated with the item
     */
    IFMEPropertyAccessor getPropertyAccessor();

    /**
     * Return the item's user ID
     *
     * @return the item's user ID
     */
    UUID getUserID();

    /**
     * Return the item's user name
     *
     * @return the item's user name
     */
    String getUserName();

    /**
     * Return the item's last publish date
     *
     * @return the item's last publish date
     */
    Date getLastPublishDate();

    /**
     * IFMEItemSummary returns this enum too, so adding, removing or renaming a constant affects
     * both interfaces.
     */
    enum ItemType {
        UNKNOWN,
        WORKSPACE,
        CUSTOMFORMAT,
        /**
         * Spelled CUSTOMTRANSFORM. Renaming it would change the result of name() and what
         * valueOf() accepts.
         */
        CUSTOMTRANSFORM,
        TEMPLATE
    }
}
