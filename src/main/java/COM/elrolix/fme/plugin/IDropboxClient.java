package COM.elrolix.fme.plugin;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.utility.ILogger;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

/**
 * Contains common elementary operations to perform operations
 * that are required by DropboxUploader and DropboxDownloader
 */

public interface IDropboxClient {

    /**
     * Create an FMEDropbox Uploader using the given logger.
     * @param msgLogger the ILogger for messages
     * @param threadId the thread id
     * @return provides access to Uploader
     */
    public IDropboxUploader createUploader(final ILogger msgLogger,
                                            final long threadId);

    /**
     * Create an FMEDropbox Downloader using the given logger.
     * @param logger the ILogger for messages
     * @param threadId the thread id
     * @return provides access to Downloader
     */
    public IDropboxDownloader createDownloader(final ILogger logger,
                                                final long threadId);


    /**
     * Check if Dropbox token is valid
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     */
    public void checkAccountInfo() throws FMEDropboxException;

    /**
     *
     * @param path path to check
     * @return true if file or folder exists, false otherwise.
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     */
    public boolean fileExists(final String path) throws FMEDropboxException;

    /***
     *
     * @param path path to check
     * @return true if file, false if is folder.
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     * @throws FileNotFoundException If the provided path does not exist
     */
    public boolean isFile(final String path) throws FMEDropboxException, FileNotFoundException;

    /**
     *
     * @param path path to check
     * @return number of entries in folder, or 1 if file.
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     * @throws FileNotFoundException If the provided path does not exist
     */
    public int getNumberOfEntriesInPath(final String path) throws FMEDropboxException, FileNotFoundException;

    /**
     *
     * @return native account name
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     */
    public String getDisplayName() throws FMEDropboxException;

    /**
     * Get delta with the specific path
     * @param pathPrefix path of parent folder
     * @param cursor A value that represents the "state" of the delta, returned by the server previously.
     *               If null then we fetch the whole list of files from the path.
     * @return delta result of path
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     * @throws FileNotFoundException If the provided path does not exist
     */
    public Delta getDeltaWithPrefix(final String pathPrefix, final String cursor)
            throws FMEDropboxException, FileNotFoundException;

    /**
     * Lists all files at path.
     *
     * @param path path to list all files
     * @return A list of FMEMetadata objects representing the content of the folder
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     * @throws FileNotFoundException If the provided path does not exist
     */
    public List<FMEMetadata> listObjectsInPath(final String path) throws FMEDropboxException, FileNotFoundException;

    /**
     * Deletes a file or folder from Dropbox
     *
     * @param path path of object to delete
     * @throws FMEDropboxException If an error occurred while connecting to Dropbox
     */
    public void deleteFileOrFolder(final String path) throws FMEDropboxException;

    /**
     * Gets the shareable url for the given path
     * @param path path of the file or folder
     * @return url for the file or folder
     * @throws Exception if failed to get the url
     */
    public String createShareableURL(final String path) throws Exception;

    /**
     * Converts the shareable url for the given file to a direct download url
     * @param shareableUrl shareable url of the file
     * @return direct download url of the file
     * @throws Exception if something went wrong
     */
    public String convertToDirectDownloadUrl(final String shareableUrl) throws Exception;

    /**
     * Wait for a change to notify
     * @param path path for long polling
     * @param proxyConfig the proxy configuration to use
     * @return long poll result
     * @throws FMEDropboxException if failed to get long poll result
     */
    public PollResult getLongPollResult(final String path, final IFMEProxyConfig proxyConfig)
            throws FMEDropboxException;

    /**
     * Wait for a change to notify
     * @param path path for long polling
     * @param cursor A value that represents the "state" of the delta, returned by the server previously.
     *               If null then we fetch the whole list of files from the path.
     * @param proxyConfig the proxy configuration to use
     * @return long poll result
     * @throws FMEDropboxException if failed to get long poll result
     */
    public PollResult getLongPollResult(final String path, final String cursor, final IFMEProxyConfig proxyConfig)
            throws FMEDropboxException;

    /**
     * Abort the HTTP post, used to stop a long poll when the thread is being interrupted.
     */
    public void abortHttpPost();

    /**
     * The uploader's and downloader's setThreadId forward their id here, so messages sent by the
     * client carry the same thread id as theirs.
     */
    public void setThreadId(long threadId);

    /**
     * This class is used to communicate changes to the folder that we are polling
     */
    public static class PollResult {
        /**
         * Both fields keep these defaults unless the poll result sets them. False here means no
         * change was reported.
         */
        public boolean changes = false;
        /**
         * -1 stays in place when no backoff value was given.
         */
        public long backoff = -1;
    }

    /**
     * This class contains the metadata that will be passed to the polling manager
     * A list of this class will be returned from the getDeltaWithPrefix call made
     * by the polling manager.
     */
    public static class Entry {
        public boolean doesExist; //Returns true for both folder AND file
        public String lcPath;
        public boolean isFile;
        public String path;
        public Date lastModified; //Last modified date of file or folder
    }

    /**
     * This class represents the delta that is returned by getDeltaWithPrefix
     * it is used by the polling manager
     */
    public static class Delta {
        /**
         * Passing this back as the cursor of getDeltaWithPrefix continues from this state. A null
         * cursor there fetches the whole listing again.
         */
        public String cursor;
        public boolean reset;
        public boolean hasMore;
        public List<Entry> entries;
    }

    /**
     * This class contains the metadata that will be passed to FME.
     * A list of this class will be returned from the listObjectsInPath(path) call.
     */
    public static class FMEMetadata {
        public String name; //Name of file or folder
        /**
         * downloadFolder strips the listed folder's parent from this path to place the entry
         * locally. It therefore must begin with the path that was listed.
         */
        public String path; //Full path of file or folder
        /**
         * downloadFolder writes FILE entries with downloadFile and creates FOLDER entries as local
         * directories. An entry with a null type is skipped there.
         */
        public ObjectType type; //Type of metadata
        public Date modTime; //Last modified date of file or folder
        public String size; //Human-readable size of only files
        /**
         * Unlike size, this is the raw byte count.
         */
        public long numBytes; //Number of bytes of the file
        public String revision; //Revision string of the file

        public enum ObjectType {
            FILE, FOLDER;
        }
    }
}
