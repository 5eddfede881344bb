package COM.elrolix.fme.plugin;

import COM.elrolix.utility.ILogger;

import com.dropbox.core.BadRequestException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * This class contains methods to upload a single file, files in a directory, files in
 * nested subfolders or create an empty folder.
 */

public class DropboxUploader implements IFMEDropboxGeneralConstants, IDropboxUploader {

    private final DropboxClient client_; //Dropbox Client
    private final ILogger msgLogger_;
    private long threadId_ = -1;

    /**
     * Contains the names of files to ignore when uploading folders
     */
    private static final Set<String> kIgnoredFileNames = new HashSet<>(Arrays.asList(
            "desktop.ini",
            "thumbs.db",
            ".ds_store",
            "icon\r",
            ".dropbox",
            ".dropbox.attr"));

    /**
     * Constructor taking the id of the thread that messages to FME are sent with.
     */
    DropboxUploader(final ILogger msgLogger, final DropboxClient client, long threadId) {
        msgLogger_ = msgLogger;
        client_ = client;
        threadId_ = threadId;
    }

    /**
     * Constructor without a thread id; the default id of -1 is used for messages.
     */
    DropboxUploader(final ILogger msgLogger, final DropboxClient client) {
        msgLogger_ = msgLogger;
        client_ = client;
    }

    /**
     * {@inheritDoc}
     */
    public void setThreadId(long threadId) {
        threadId_ = threadId;
        client_.setThreadId(threadId);
    }

    /**
     * Uploads a file to destFolder.
     *
     * @param filePath the path of the file in the Dropbox directory
     * @param localSource a java.io.file representation of the file to upload
     * @param destFolder the destination shown in the progress messages
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     * @throws IOException An I/O error such as a problem reading the file
     */
    public void uploadFile(final String filePath, final File localSource, final String destFolder) throws FMEDropboxException, IOException {
        //Try to open an input stream to the file to upload. If unsuccessful, throw a FileNotFoundException
        try (FileInputStream inputStream = new FileInputStream(localSource)) {
            // Create write mode
            // get the metadata for the file so we can determine the version
            Metadata metadata = client_.getMetadata(filePath);
            // A folder at filePath makes getWriteMode throw IllegalArgumentException before any
            // upload. Because it is thrown inside the try-with-resources, the local file stream is
            // still closed.
            WriteMode writeMode = getWriteMode(metadata);
            msgLogger_.inform(kTransferStarted, new Object[] {threadId_, localSource.getName(), destFolder});

            //make upload request and wait for response from the server
            FileMetadata resp = client_.uploadSingleFile(localSource.getName(), filePath, writeMode, localSource.length(), inputStream);
            msgLogger_.inform(kTransferFinished, new Object[] {threadId_, localSource.getName(), FileUtils.byteCountToDisplaySize(resp.getSize())});
        }
    }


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
    public void uploadFileFromAttribute(final String filePath, final ByteArrayInputStream byteIS, final String destFolder, final String fileName, final long fileSize) throws FMEDropboxException, IOException {
        // Create write mode
        // get the metadata for the file so we can determine the version
        Metadata metadata = client_.getMetadata(filePath);
        // Same write-mode rule as uploadFile. A folder at filePath throws IllegalArgumentException
        // before the upload starts.
        WriteMode writeMode = getWriteMode(metadata);
        msgLogger_.inform(kTransferStarted, new Object[] {threadId_, fileName, destFolder});

        //make upload request and wait for response from the server
        FileMetadata resp = client_.uploadByteArray(fileName, filePath,   writeMode, fileSize, byteIS);
        msgLogger_.inform(kTransferFinished, new Object[] {threadId_, fileName, FileUtils.byteCountToDisplaySize(resp.getSize())});
    }

    /**
     * Creates an empty folder on DropBox in the specified path.
     *
     * @param directoryName the path of the folder what we want to create
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     */
    public void createFolder(final String directoryName) throws FMEDropboxException {
        client_.createFolder(directoryName);
    }

    /**
     * Uploads a file, adding it to ignoredFiles instead of failing when Dropbox rejects
     * one of the ignored file names.
     *
     * @param filePath the path of the file in the Dropbox directory
     * @param file a java.io.file representation of the file to upload
     * @param destFolder the destination shown in the progress messages
     * @param ignoredFiles the list that rejected ignored files are added to
     * @throws FMEDropboxException If an error occurred in Dropbox API or while connecting to Dropbox
     * @throws IOException An I/O error such as a problem reading the file
     */
    private void uploadFile(final String filePath, final File file, final String destFolder, final List<File> ignoredFiles)
            throws FMEDropboxException, IOException {
        try {
            uploadFile(filePath, file, destFolder);

        } catch (FMEDropboxException e) {
            // Only these two rejection causes count, and only for names in kIgnoredFileNames.
            // Names are compared in lower case, so "Thumbs.db" matches "thumbs.db" and set entries
            // must be lower case. Any other failure is rethrown and stops the folder upload.
            if ((e.getCause() instanceof BadRequestException || e.getCause() instanceof UploadErrorException)
                    && kIgnoredFileNames.contains(file.getName().toLowerCase())) {
                // Recording the file instead of throwing lets the rest of the folder keep
                // uploading. The caller reports the collected list.
                ignoredFiles.add(file);
            } else {
                //Some other error
                throw e;
            }
        }
    }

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
            throws FMEDropboxException, IOException {
        // find files in the path of interest
        File[] filesInFolder = localSource.listFiles();

        if (filesInFolder == null) {
            // localSource is not a readable directory, do nothing.
            return;
        }

        for (File curFile : filesInFolder) {
            String fullPath = "";

            //add a '/' if required
            if (destFolder.endsWith("/")) {
                fullPath += destFolder + curFile.getName();
            } else {
                fullPath += destFolder + "/" + curFile.getName();
            }
            // Entries are handled in the order listFiles returns, which is not specified. Each
            // subfolder is created in Dropbox before its contents are uploaded into it.
            if (curFile.isFile()) {
                // fullPath doubles as destFolder here, so the progress messages show the file's
                // own Dropbox path.
                uploadFile(fullPath, curFile, fullPath, ignoredFiles);
            } else if (curFile.isDirectory()) {
                // create the sub directory
                client_.createFolder(fullPath);
                // call this method again with the sub directory
                uploadAllFilesAndSubFoldersInDirectory(curFile, fullPath, ignoredFiles);
            } else {
                // Entries that are neither file nor directory are skipped with a warning. The
                // warning names the parent folder localSource, not curFile.
                msgLogger_.warn(kCannotUploadLocalSource, new Object[] {threadId_, localSource});
            }
        }
    }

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
            throws FMEDropboxException, IOException {

        final File[] filesInFolder = localSource.listFiles();

        if (filesInFolder == null) {
            // localSource is not a readable directory, do nothing.
            return;
        }

        // upload only the files directly contained in localSource
        for (File currentFile : filesInFolder) {
            // Subfolders and other non-file entries are skipped without any message.
            if (currentFile.isFile()) {
                // One '/' is always appended here, so destFolder is expected without a trailing
                // '/'.
                String filePath = destFolder + "/" + currentFile.getName();
                // Unlike the recursive upload, the folder rather than the file path is passed for
                // the progress messages.
                uploadFile(filePath, currentFile, destFolder, ignoredFiles);
            }
        }
    }

    /**
     * The file overwrite logic. get the metadata for the file so we can determine the version
     * @param metadata metadata returned from dropbox for the current file being uploaded
     * @return WriteMode.ADD or WriteMode.update(rev)
     */
    private static WriteMode getWriteMode(final Metadata metadata){
        WriteMode writeMode;
        if(metadata == null) {
            // this is a new file, so add it
            writeMode = WriteMode.ADD;
        } else if (metadata instanceof FileMetadata) {
            FileMetadata resp = (FileMetadata) metadata;
            // computing revision variable for the preexisting file
            String rev = resp.getRev();
            // The upload overwrites only this revision. If the remote file changes between
            // getMetadata and the upload, Dropbox treats the upload as a conflict instead of
            // overwriting.
            writeMode = WriteMode.update(rev);
        }else {
            // Any metadata other than a file, such as a folder at the path, is rejected before the
            // upload.
            throw new IllegalArgumentException("The path entered does not point to a file");
        }
        return writeMode;
    }
}
