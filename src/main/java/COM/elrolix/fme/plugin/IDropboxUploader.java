package COM.elrolix.fme.plugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Contains common elementary operations to perform operations
 * that are required by DropboxUploader
 */

public interface IDropboxUploader {
    /**
     * Sets the id for the thread transferring the files
     * The threadId is passed back to FME on each message so
     * we know which thread is emitting info/warning messages.
     * It is used by messages when notifying FME about operations progress.
     * @param threadId the thread id
     */
    public void setThreadId(long threadId);
    /**
     * Uploads a file to destFolder.
     *
     * @param filePath the path of the file in the Dropbox directory
     * @param localSource a java.io.file representation of the file to upload
     * @param destFolder the destination shown in the progress messages
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     * @throws IOException An I/O error such as a problem reading the file
     */
    public void uploadFile(final String filePath, final File localSource, final String destFolder)
            throws FMEDropboxException, IOException;

    /**
     * Uploads a file into Dropbox.
     *
     * @param filePath This refers to the location of remote file
     * @param byteIS   Represents the byte stream going from the attribute to the destination file in Dropbox
     * @param destFolder the destination shown in the progress messages
     * @param fileName Represents where the name of the file in Dropbox. If the file's name is in attribute,
     *      use the name of the original file as mentioned by the user
     * @param fileSize Represents the total size of the file in number of bytes
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     * @throws IOException An I/O error such as a problem reading the file
     */
    public void uploadFileFromAttribute(final String filePath, final ByteArrayInputStream byteIS, final String destFolder, final String fileName, final long fileSize)
            throws FMEDropboxException, IOException;

    /**
     * Creates an empty folder on DropBox in the specified path.
     *
     * @param directoryName the path of the folder what we want to create
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     */
    public void createFolder(final String directoryName) throws FMEDropboxException;

    /**
     * Uploads files in localSource to destFolder. If localSource contains nested folders,
     * the folders are created in DropBox and their contents uploaded as well.
     *
     * @param localSource A java.io.File representation of the folder to be uploaded
     * @param destFolder the path in Dropbox where the files will be uploaded.
     * @param ignoredFiles A list to store files that were ignored because certain files such as .desktop.ini
     *        are not allowed to be uploaded to Dropbox. Files contained in this list will be used by the
     *        transformer to emit a warning.
     * @throws IOException An I/O error such as a problem reading the file
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     */
    public void uploadAllFilesAndSubFoldersInDirectory(final File localSource, final String destFolder, final List<File> ignoredFiles)
            throws FMEDropboxException, IOException;

    /**
     * Uploads files in localSource to destFolder. If localSource contains nested folders,
     * those nested folders will be ignored, and createFolder does not need to be called.
     *
     * @param localSource A java.io.File representation of the folder containing files to be uploaded
     * @param destFolder the path in Dropbox where the files will be uploaded.
     * @param ignoredFiles A list to store files that were ignored because Dropbox does not accept them
     * @throws IOException A problem occurred reading localSource
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     */
    public void uploadOnlyFilesInDirectory(final File localSource, final String destFolder, final List<File> ignoredFiles)
            throws FMEDropboxException, IOException;

}
