package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.UUID;

/**
 * The listing view of an item. It has fewer descriptive fields than IFMEItem, plus size totals and
 * averaged run metrics. getTotalFileSize and getFileCount count the item itself together with
 * every submitted file. The average times are in seconds and memory is in bytes. getAvgCpuPct runs
 * from 0 to 100, so 37.5 means 37.5 percent, not 0.375.
 */
public interface IFMEItemSummary extends IEncodable {

    /**
     * Return the name of the item
     *
     * @return the name of the item
     */
    String getName();

    /**
     * Returns the type of the item
     *
     * @return the type of the item
     */
    IFMEItem.ItemType getType();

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
     * Returns the item last save date as string
     *
     * @return the item last save date as string
     */
    String getLastSaveDate();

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
     * Return the total file size sum in bytes of the item including all submitted files
     *
     * @return the total file size sum in bytes of the item including all submitted files
     */
    long getTotalFileSize();

    /**
     * Return the file count of the item including the item and all the submitted files
     *
     * @return the file count of the item including the item and all the submitted files
     */
    long getFileCount();

    /**
     * Returns the name of the Repository which this item belongs to
     *
     * @return the name of the Repository which this item belongs to
     */
    String getRepositoryName();

    /**
     * Return the average elapsed time in seconds for this item
     *
     * @return the average elapsed time in seconds for this item
     */
    long getAvgElapsedTime();

    /**
     * Return the average CPU time in seconds for this item
     *
     * @return the average CPU time in seconds for this item
     */
    long getAvgCpuTime();

    /**
     * Return the average CPU percentage for this item (as a number between 0 and 100)
     *
     * @return the average CPU percentage for this item (as a number between 0 and 100)
     */
    double getAvgCpuPct();

    /**
     * Return the average memory usage in bytes for this item
     *
     * @return the average memory usage in bytes for this item
     */
    long getAvgPeakMemUsage();

    /**
     * Return the total runs for this item
     *
     * @return the total runs for this item
     */
    long getTotalRuns();
}
