package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.IDropboxClient;
import COM.elrolix.fme.plugin.IDropboxUploader;
import COM.elrolix.utility.ILogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Helper class for the {@link DropboxFactory} Thread pool execution framework
 *
 */
public class DropboxUploadHelper implements Runnable, IDropboxFactoryConstants {


    //instance variable for the uploader object
    private IDropboxUploader uploader_ = null;

    //the specific type for this upload, current inputs are File, Folder or Attribute
    private uploadType type_ = null;

    //path to the file being uploaded
    private String filePath_ = null;

    //local source file based on the upload type
    private File localSource_ = null;

    //the remote destination path
    private String remoteDest_ = null;

    //indicator for including subfolders during a folder upload
    private boolean includeSubfolders_ = true;

    //name of the file to produce when uploading from an Attribute
    private String fileName_ = null;

    //input stream contents for the file to upload as an attribute
    private ByteArrayInputStream inputStream_ = null;

    //logger object for writing out messages
    private ILogger logger_ = null;

    //length of the file for the upload as an Attribute
    private int fileLength_ = 0;

    //Dropbox object used for this specific upload
    private IDropboxClient client_ = null;

    //flag for whether the operation failed
    private boolean failed_ = false;

    //exception object to be returned to the caller if the operation fails
    private Exception exception_ = null;

    //shareable URL 
    private String url_ = null;

    //direct URL 
    private String directUrl_ = null;

    //ID of the thread running this instance
    private long threadId_ = -1;

    //queue to write out the resultant function calls to
    private BlockingQueue<DropboxUploadHelper> queue_ = null;

    //indicator for whether to create shareable and direct URLs after the upload
    private boolean createSharableUrl_ = false;


    /**
     * Constructor for file uploads
     *
     * @param type the upload type {@link uploadType}
     * @param client the {@link IDropboxClient} object used to establish the connection to the Dropbox API
     * @param logger the {@link ILogger} object to write information to the logging file
     * @param queue the {@link BlockingQueue} object for writing out the results to the caller
     * @param filePath the file path for the upload
     * @param localSource the {@link File} object for the local source information
     * @param remoteDest the remote destination information
     * @param createSharableUrl indicates whether or not to create a sharable URL during the upload operation
     */
    DropboxUploadHelper(uploadType type, IDropboxClient client, ILogger logger,  BlockingQueue<DropboxUploadHelper> queue, String filePath,
                        File localSource, String remoteDest, boolean createSharableUrl){

        //initialize the common variables
        assignCommonVariables(type, client,remoteDest, logger, queue, createSharableUrl);

        createUploader(logger);

        //initialize specific variables
        filePath_ = filePath;
        localSource_ = localSource;

    }

    /**
     * The main constructor for folder operations
     *
     * @param type the upload type {@link uploadType}
     * @param client the {@link IDropboxClient} object used for establishing the connection to the Dropbox API
     * @param logger the {@link ILogger} used for writing out messages to the logging file
     * @param localSource the source {@link File} object specifying the folder to upload
     * @param queue the {@link BlockingQueue} object to add the result into
     * @param includeSubfolders indicator for whether to include subfolders in the upload
     * @param remoteDest the remote destination information
     * @param createSharableUrl indicates whether or not to create a sharable URL during the upload operation
     */
    DropboxUploadHelper(uploadType type, IDropboxClient client, ILogger logger, File localSource, BlockingQueue<DropboxUploadHelper> queue,
                        boolean includeSubfolders, String remoteDest, boolean createSharableUrl){

        //initialize instance variables
        assignCommonVariables(type, client, remoteDest, logger, queue, createSharableUrl);

        //initialize specific variables
        localSource_ = localSource;
        // Only this constructor sets the flag; other upload types keep the default true, and run()
        // reads it only for FOLDER.
        includeSubfolders_ = includeSubfolders;

    }

    /**
     * The main constructor for uploading a file from an attribute
     *
     * @param type the upload type {@link uploadType}
     * @param client the {@link IDropboxClient} object used for establishing the connection to the Dropbox API
     * @param logger the {@link ILogger} used for writing out messages to the logging file
     * @param inputStream the byte array input stream containing the contents to load onto DropBox
     * @param queue the {@link BlockingQueue} object to add the result into
     * @param filePath the path of the file to upload contents into
     * @param fileName the name of the file to create
     * @param fileLength the length of the file being produced
     * @param remoteDest the remote destination information
     * @param createSharableUrl indicates whether or not to create a sharable URL during the upload operation
     */
    DropboxUploadHelper(uploadType type, IDropboxClient client, ILogger logger, ByteArrayInputStream inputStream,  BlockingQueue<DropboxUploadHelper> queue, String filePath,String fileName,
                        int fileLength, String remoteDest, boolean createSharableUrl){

        //initialize the common variables
        assignCommonVariables(type, client,remoteDest, logger, queue, createSharableUrl);

        // initialize specific variables
        filePath_ = filePath;
        inputStream_ = inputStream;
        fileName_ = fileName;
        // This constructor leaves localSource_ null; the ATTRIBUTE case uses the stream and length
        // instead.
        fileLength_ = fileLength;

    }

    /**
     * Function for initializing the constructor variables that are common across all the instances
     */
    private void assignCommonVariables(uploadType type, IDropboxClient client, String remoteDest, ILogger logger,  BlockingQueue<DropboxUploadHelper> queue, boolean createSharableUrl){
        
        type_ = type;
        client_ = client;
        remoteDest_ = remoteDest;
        logger_ = logger;
        queue_ = queue;
        createSharableUrl_ = createSharableUrl;

        // Must follow the assignment of client_, which createUploader() dereferences.
        createUploader(logger);
    }
    
    private void createUploader(ILogger logger){
        
        // threadId_ is still -1 at construction time; run() later passes the real ID through
        // setThreadId().
        uploader_ = client_.createUploader(logger, this.threadId_);
        
    }


    /**
     * The run function that is invoked when submitted as a task to the thread pool
     */
    @Override
    public void run(){

        //record the ID of the thread running this instance
        this.threadId_ = Thread.currentThread().getId();

        // Replaces the -1 given at construction, so uploader messages carry the worker thread's
        // ID.
        uploader_.setThreadId(threadId_);

        //try block to capture any exception and store into the object
        try{


            //switch statement for performing the correct operation, based on the enum type provided by the user
            switch (this.type_) {

                //case for object types being sent to Dropbox via the file option
                case FILE:

                    uploader_.uploadFile(filePath_, localSource_, remoteDest_);

                    break;

                //case for object types being sent to Dropbox via the attribute option
                case ATTRIBUTE:

                    // fileLength_ is the constructor argument, passed through unchanged together
                    // with the stream.
                    uploader_.uploadFileFromAttribute(filePath_, inputStream_, remoteDest_,fileName_, fileLength_);


                    break;

                // The remote root folder is created before any file is sent. filePath_ is then
                // pointed at remoteDest_, so a requested URL is made for the folder rather than a
                // file.
                case FOLDER:

                    //create the root directory
                    uploader_.createFolder(remoteDest_);

                    //update the file path for use in the URL generation
                    filePath_ = remoteDest_;

                    //files found to ignore during directory traversal
                    List<File> ignoredFiles = new ArrayList<>();

                    //perform the upload operation
                    if(this.includeSubfolders_){

                        // Both traversal calls receive the same empty list, and it is read
                        // afterwards, so skipped files must be added to it by the traversal.
                        uploader_.uploadAllFilesAndSubFoldersInDirectory(localSource_,remoteDest_,ignoredFiles);

                    }
                    else{

                        uploader_.uploadOnlyFilesInDirectory(localSource_,remoteDest_, ignoredFiles);

                    }

                    //write out a message to the user for any unsupported files found during traversal
                    if(ignoredFiles.size() > 0){

                        // Logs one warning with the count and only the first ignored file's name;
                        // with three skipped files it reports 3 and the first name.
                        logger_.warn(kResSkipUploadIgnoredFiles, threadId_, ignoredFiles.size(),ignoredFiles.get(0).getName());
                    }



                    break;
            }


            //call the URL creation function only if the upload was successful and URLs were requested
            if(createSharableUrl_){

                //create both the shareable and direct URLs
                this.url_ = client_.createShareableURL(this.filePath_);
                // Reached only when the upload did not throw. The direct URL is derived from the
                // shareable one. A failure here marks the whole task failed even though the upload
                // itself completed.
                this.directUrl_ = client_.convertToDirectDownloadUrl(url_);
            }

        }

        //store the exception if one is thrown
        catch(Exception e){

            // The exception is stored rather than rethrown, so the helper is queued for the caller
            // whether or not it failed. An Error is not caught and bypasses the queue.
            failed_ = true;
            exception_ = e;
        }

        //write the object to the queue for the caller
        queue_.add(this);



    }


    /**
     * Function for returning the shareable URL if one was created
     *
     * @return the shareable URL
     */
    String getURL(){

        // Null unless URLs were requested and run() got past URL creation.
        return this.url_;

    }

    /**
     * Function for returning the direct URL if one was created
     *
     * @return the direct URL
     */
    String getDirectURL(){

        // Null under the same conditions as getURL(), since it is converted from that URL.
        return this.directUrl_;

    }


    /**
     * Function to return the exception object to the caller if one was thrown
     *
     * @return the exception object
     */
    Exception getException(){

        return this.exception_;

    }

    /**
     * Function to indicate whether the operation failed
     *
     * @return true if the operation failed else false
     */
    boolean uploadFailed(){

        return failed_;

    }



}
