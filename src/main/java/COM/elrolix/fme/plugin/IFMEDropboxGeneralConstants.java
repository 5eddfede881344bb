/*
 * Holds the integer message ids that the uploader and downloader pass to the logger, together with
 * the thread id and message arguments, to report transfer progress and failures.
 */
package COM.elrolix.fme.plugin;

/**
 * This interface stores general integer values as constants that will be used by Uploader and Downloader
 */

public interface IFMEDropboxGeneralConstants {
//message ids
    public static final int kTransferStarted        = 2;
    public static final int kTransferFinished       = 3;
    public static final int kTransferFailed         = 4;
    public static final int kTransferred            = 5;
    /**
     * Warned by the recursive folder upload for an entry that is neither a regular file nor a
     * directory.
     */
    public static final int kCannotUploadLocalSource             = 6;
    public static final int kExceptionMessage                    = 7;
    public static final int kDownloadFileStarted                 = 8;
    public static final int kDownloadAttributeStarted            = 9;
    /**
     * Logged during byte-array reads before every 5120th buffer read of up to 1024 bytes each,
     * with the running byte total.
     */
    public static final int kDownloaded                          = 10;
    public static final int kDownloadCompleted                   = 11;
    public static final int kDownloadFailed                      = 12;
    public static final int kURLCreationFailed                   = 13;
}
