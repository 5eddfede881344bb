package COM.elrolix.fme.plugin;

import COM.elrolix.utility.ILogger;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.v2.files.FileMetadata;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class DropboxDownloader implements IFMEDropboxGeneralConstants, IDropboxDownloader {
    private ILogger msgLogger_ = null;
    private long threadId_ = -1;
    private DropboxClient client_ = null; //Dropbox Client
    /**
     * Set by getFileInputStream and closed by closeDownloaderStream. Each getFileInputStream call
     * replaces the earlier reference.
     */
    private DbxDownloader downloader_ = null;

    /**
     * Constructor taking the id of the thread that messages to FME are sent with.
     */
    DropboxDownloader(final DropboxClient client, final ILogger logger, long threadId) {
        client_ = client;
        msgLogger_ = logger;
        threadId_ = threadId;
    }

    /**
     * Constructor without a thread id; the default id of -1 is used for messages.
     */
    DropboxDownloader(final DropboxClient client, final ILogger logger) {
        client_ = client;
        msgLogger_ = logger;
    }

    /**
     * {@inheritDoc}
     */
    public void setThreadId(long threadId) {
        threadId_ = threadId;
        client_.setThreadId(threadId);
    }

    /**
     * We use the downloadFile method if we want the file to be saved to a destination folder in the local file system
     *
     * @param sourceFilePath path of the file to be downloaded
     * @param targetFile the java.io.File representation of the desired output from the source file
     */
    public boolean downloadFile(final String sourceFilePath, final File targetFile) throws Exception {
        msgLogger_.inform(kDownloadFileStarted, new Object[] {threadId_, sourceFilePath, targetFile.getName()});
        final FileMetadata metadata = client_.getFile(sourceFilePath, targetFile);

        // A null metadata from the client is reported as false rather than thrown, and no
        // completion message is logged.
        if (metadata == null) {
            return false;
        }
        msgLogger_.inform(kDownloadCompleted, new Object[] {threadId_, sourceFilePath, FileUtils.byteCountToDisplaySize(metadata.getSize())});
        return true;
    }

    /**
     *  Download stream which reads/downloads next chunk of data
     *
     * @param sourceFilePath path of the file to be downloaded
     * @throws Exception get exception when download stream
     */
    public InputStream getFileInputStream(final String sourceFilePath) throws Exception {
        downloader_ = client_.getDownloader(sourceFilePath);
        if(downloader_ == null) {
            return null;
        }
        return downloader_.getInputStream();
    }

    /**
     * Closes the downloader opened by getFileInputStream, if there is one.
     */
    public void closeDownloaderStream() {
        if(downloader_ != null) {
            downloader_.close();
        }
    }

    /**
     * We use downloadAsByteArray if the file will be saved as an attribute
     *
     * this can be optimized to use NIO buffers for performance (not interop buffers)
     *
     * @param stream the InputStream containing the downloaded file's contents
     * @param sourceFilePath path of the file being downloaded
     * @param targetAttribute the attribute the contents will be stored in
     *
     */
    public byte[] inputStreamToByteArray(InputStream stream, String sourceFilePath, String targetAttribute) throws IOException {

        // currentKB counts reads, not kilobytes. Progress is logged before every 5 * 1024th read,
        // skipping the first. When reads fill the 1024-byte buffer, that comes to about every 5
        // MB; shorter reads make it less often.
        int thresholdSize = 5 * 1024;
        msgLogger_.inform(kDownloadAttributeStarted, new Object[] {threadId_, sourceFilePath, targetAttribute});
        final byte[] byteStream;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            int byteCount = 0;
            int currentKB = 0;
            int n;
            byte[] buff = new byte[1024];
            while ((n = stream.read(buff, 0, buff.length)) != -1) {
                byteCount+=n;
                if ((currentKB != 0) && (currentKB % thresholdSize == 0)) {
                    msgLogger_.inform(kDownloaded, new Object[]{threadId_, sourceFilePath, Dropbox.humanReadableByteCount(byteCount)});
                    //1024 bytes = 1kb, number divisible by kb buckets display
                }
                baos.write(buff, 0, n);
                currentKB ++;
            }
            // The input stream is not closed here, so the caller owns it. For streams from
            // getFileInputStream, closeDownloaderStream releases them.
            baos.flush();
            byteStream = baos.toByteArray();
        }
        msgLogger_.inform(kDownloadCompleted, new Object[] {threadId_, sourceFilePath, Dropbox.humanReadableByteCount(byteStream.length)});

        return byteStream;
    }

    /**
     *  Downloads a folder and its sub-folders from DropBox.
     *
     *  @param resourceFolderPath the name and path of the folder to download.
     *       For example if resourceFolderPath is aFolder, aFolder must
     *       contain the files and folders to download.
     *  @param targetRootFolder the java.io.File representation of the folder
     *        the entries are copied to.
     *
     *  @return booleans to notify that the folder was successfully downloaded
     *
     *  @throws Exception get exception when this method is called
     */
    public boolean downloadFolder(final String resourceFolderPath, final File targetRootFolder)
            throws Exception {
        // parentPath drops the last path segment, so each entry keeps the listed folder's own name
        // under targetRootFolder: for "/a/b", the entry "/a/b/c.txt" becomes
        // "<targetRootFolder>/b/c.txt". A path with no '/' makes lastIndexOf return -1, and
        // substring then throws StringIndexOutOfBoundsException.
        String parentPath = resourceFolderPath.substring(0, resourceFolderPath.lastIndexOf("/"));
        List<IDropboxClient.FMEMetadata> metadataList = client_.listObjectsInPath(resourceFolderPath);
        for (IDropboxClient.FMEMetadata entry : metadataList) {
            if (entry.type == IDropboxClient.FMEMetadata.ObjectType.FILE) {
                //file processing
                File currentFile = new File(targetRootFolder.getAbsolutePath() + entry.path.substring(parentPath.length()));
                // The first file that fails stops the folder download with false. Files already
                // written are left in place.
                if (!downloadFile(entry.path, currentFile)) {
                    return false;
                }
            } else if (entry.type == IDropboxClient.FMEMetadata.ObjectType.FOLDER) {
                //directory processing
                File newPath = new File(targetRootFolder.getAbsolutePath() + entry.path.substring(parentPath.length()));
                // An existing folder counts as success. Only a failed mkdirs ends the download
                // with false.
                if (!newPath.exists()) {
                    if (!newPath.mkdirs()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
