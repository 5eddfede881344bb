package COM.elrolix.fme.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains common elementary operations to perform operations
 * that are required by DropboxDownloader
 */

public interface IDropboxDownloader {
    /**
     * Sets the id for the thread transferring the files
     * The threadId is passed back to FME on each message so
     * we know which thread is emitting info/warning messages.
     * It is used by messages when notifying FME about operations progress.
     * @param threadId the thread id
     */
    public void setThreadId(long threadId);

    /**
     * Download a file from Dropbox
     *
     * @param sourceFilePath path of the file to be downloaded
     * @param targetFile the java.io.File representation of the desired output from the source file
     * @return true if the file was successfully downloaded
     * @throws Exception if any error occurs
     */
    public boolean downloadFile(final String sourceFilePath, final File targetFile) throws Exception;

    /**
     * Download stream which returns input stream
     *
     * @param sourceFilePath path of the file to be downloaded
     * @throws Exception get exception when download stream
     */
    public InputStream getFileInputStream(final String sourceFilePath) throws Exception;


    /**
     * Close the downloader stream
     */
    public void closeDownloaderStream();

    /**
     * Reads the input stream into a byte array for the attribute specified by the user
     *
     * @param stream the InputStream containing the downloaded file's contents
     * @param sourceFilePath path of the file to be downloaded
     * @param attrName the attribute the contents will be stored in
     * @return the contents of the stream
     */
    public byte[] inputStreamToByteArray(InputStream stream, String sourceFilePath, String attrName) throws IOException;

    /**
     * Download a folder from Dropbox
     *
     * @param resourceFolderPath the name and path of the folder to download.
     * @param targetRootFolder the root folder to which the entries from Dropbox are copied
     * @return true if the folder was successfully downloaded
     * @throws Exception if any error occurs
     */
    public boolean downloadFolder(final String resourceFolderPath, final File targetRootFolder) throws Exception;
}
