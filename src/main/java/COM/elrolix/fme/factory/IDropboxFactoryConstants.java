package COM.elrolix.fme.factory;

/**
 * The helpers implement this interface so they can use the enums and constants without
 * qualification.
 */
public interface IDropboxFactoryConstants {


    //enumeration for specifying the Upload type
    public enum uploadType{

        /**
         * The two enums list their values in different orders, so ordinals cannot be swapped
         * between upload and download; the helpers switch on names only.
         */
        FILE,FOLDER,ATTRIBUTE

    }

    //enumeration for specifying the Download type
    public enum downloadType{

        FILE,ATTRIBUTE,FOLDER
    }


    public static final String kKeyTagOutput = "OUTPUT";
    public static final String kKeyTagRejected = "REJECTED";


    public static final String kKeyOperationType = "OPERATION_TYPE";

    /**
     * Keys for the source, target and result attribute parameters
     */
    public static final String kKeySourceType = "SOURCE_TYPE";

    public static final String kKeyDataTarget = "DATA_TARGET";

    public static final String kKeyTargetAttribute = "TARGET_ATTRIBUTE";

    /**
     * The value is shortened to DELETE_COUNT_ATTR; refer to it through the constant rather than a
     * string built from its name.
     */
    public static final String kKeyDeleteCountAttribute = "DELETE_COUNT_ATTR";

    public static final String kKeyErrorAttribute = "ERROR_ATTRIBUTE";

    public static final String kKeyURLAttribute = "OBJECT_URL_ATTRIBUTE";

    public static final String kKeyDirectUrlAttribute = "OBJECT_DIRECT_URL_ATTRIBUTE";



    /**
     * Keys for the upload parameters
     */
    public static final String kKeySourceFile = "SOURCE_FILE";

    public static final String kKeySourceFolder = "SOURCE_FOLDER";

    public static final String kKeyUploadData = "DATA_TO_UPLOAD";

    public static final String kKeyUploadAttributeFilename = "UPLOAD_ATTR_FILENAME";

    public static final String kKeyIncludeSubfolders = "INCLUDE_SUBFOLDERS";

    public static final String kKeyUploadDestinationPath = "UPLOAD_DESTINATION_PATH";



    /**
     * Keys for the download and delete parameters
     */
    public static final String kKeyTargetFile = "TARGET_FILE";

    /**
     * The value is SOURCE_FILE_PATH, not a download-named key; lookups must go through this
     * constant.
     */
    public static final String kKeyDownloadPath = "SOURCE_FILE_PATH";


    public static final String kKeyPathToDelete = "PATH_TO_DELETE";

    /**
     * Common keys for the input dialogs
     */

    public static final String kKeyNamedConnection = "NAMED_CONNECTION";

    public static final String kKeyParameterSetup = "PARAMETER_SETUP";

    public static final String kKeyUploadEncoding = "UPLOAD_ENCODING";


    /**
     * List Keys
     */

    public static final String kKeyListPath = "LIST_PATH";




    /**
     * Object list parameter attributes
     */

    public static final String kKeyNameAttribute = "OBJECT_NAME_ATTRIBUTE";

    public static final String kKeyPathAttribute = "OBJECT_PATH_ATTRIBUTE";

    public static final String kKeySizeAttribute = "OBJECT_SIZE_ATTRIBUTE";

    public static final String kKeyRevisionAttribute = "OBJECT_REVISION_ATTRIBUTE";

    public static final String kKeyModifiedAttribute = "OBJECT_MODIFIED_ATTRIBUTE";

    public static final String kKeyTypeAttribute = "OBJECT_TYPE_ATTRIBUTE";

    //Key for the Download Target Folder Path
    public static final String kKeyDownloadTargetFolder = "TARGET_FOLDER_PATH";


    /**
     * Constants specifying the source types and operations
     */

    //the specific source types
    public static final String kFolder = "Folder";
    public static final String kFile = "File";
    public static final String kAttribute = "Attribute";

    public static final String kUpload = "Upload";
    public static final String kDownload = "Download";
    public static final String kDelete = "Delete";
    public static final String kList = "List";

    
    //values used in the display 
    public static final String kNo = "No";
    public static final String kYes = "Yes";
    /**
     * The angle brackets are part of the value.
     */
    public static final String kUnused = "<Unused>";

    /**
     * Message numbers written out to the logging file
     */

    //unknown factory clause
    public static final int kResUnknownFactoryClause = 930650;

    //factory has been closed already
    public static final int kResFactoryClosed = 930651;

    //unknown operation requested by the caller, should not occur
    public static final int kResUnknownOperationType = 930652;

    //delete operation failed
    public static final int kResDeleteFailed = 930653;

    //message used to display an exception and message
    public static final int kResExceptionMessage = 930654;

    //message written out when the upload contents is larger than the available memory
    public static final int kResOutOfMemoryUploadData = 930655;

    //indicator that the user input an invalid value for Include Subfolders
    public static final int kResInvalidIncludeSubfolders = 930656;

    //indicator that the upload source file cannot be uploaded
    public static final int kResCannotUploadLocalSource = 930657;


    //message indicating the transfer (upload/download) has begun for a file or attribute
    public static final int kResTransferStarted = 930658;

    //message indicating the transfer (upload/download) finished
    public static final int kResTransferFinished = 930659;

    //message indicating the transfer (upload/download) attempt failed and the error message from the underlying exception
    public static final int kResTransferFailed = 930660;

    //message writing out the number of bytes transferred via the upload or download operation
    public static final int kResTransferred = 930661;


    //message writing out a request to download using the file option
    public static final int kResDownloadFileStarted = 930662;

    //message writing out a request to download using the attribute option along with the attribute being written to
    public static final int kResDownloadAttributeStarted = 930663;

    //message writing out the number of bytes downloaded
    public static final int kResDownloaded = 930664;

    //message writing out the download completed information
    public static final int kResDownloadCompleted = 930665;
    /**
     * Used both when a file download returns false and when an attribute download finds no remote
     * file; formatted with the thread ID and source path.
     */
    public static final int kResDownloadFailed = 930666;


    //message indicating that a URL could not be created during an upload operation
    public static final int kResURLCreationFailed = 930667;

    //message indicating that a source path was not found
    public static final int kResPathNotFound = 930668;

    //message for indicating to the user that the upload encoding chosen is not available
    public static final int kResUnsupportedEncoding = 930669;

    //message indicating to the user that files that were found to be unsupported during folder uploads
    public static final int kResSkipUploadIgnoredFiles = 930670;

    //message indicating that the List contents failed
    public static final int kResListFailed = 930671;

    //message indicating that an unknown error occurred
    public static final int kResUnknownError = 930672;

    //message indicating that the download folder operation failed
    public static final int kResDownloadFolderFailed = 930673;

    //message indicating that the input file specified is actually a folder
    public static final int kFileSpecifiedButIsFolder = 930674;

    //message indicating that the input folder specified is actually a file
    public static final int kFolderSpecifiedButIsFile = 930675;

    //message indicating that the request to the Dropbox API failed with a message, specifying the message that was returned
    public static final int kResRequestFailedWithMessage = 930676;

    //message indicating to the user that they are not authorized to upload to the specified location and giving the invalid path they used
    public static final int kResUnauthorized = 930677;


    public static final int kResDownloadFailedFromPath = 930678;

    /**
     * Message numbers run consecutively from 930650 to 930679 and none repeats, so a new message
     * must not reuse a value in that range.
     */
    public static final int kResUploadFailedToPath = 930679;


}
