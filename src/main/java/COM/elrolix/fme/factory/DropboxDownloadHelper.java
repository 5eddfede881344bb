package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMEDropboxException;
import COM.elrolix.fme.plugin.IDropboxClient;
import COM.elrolix.fme.plugin.IDropboxDownloader;
import COM.elrolix.utility.ILogger;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

/**
 * Helper class for the {@link DropboxFactory} Thread pool execution framework
 *
 */
public class DropboxDownloadHelper implements Runnable, IDropboxFactoryConstants {

    //enum for specifying the download Type
    private downloadType type_ = null;

    //IDropboxClient used for the actual operation
    private IDropboxClient client_ = null;
    /**
     * Built in the constructor while threadId_ is still -1; run() passes the real thread ID to it
     * before any transfer starts.
     */
    private IDropboxDownloader downloader_ = null;

    //target local file
    private File targetFile_ = null;

    //remote file path
    private String sourcePath_ = null;

    //attribute name for the attribute download
    private String attribute_ = null;

    //logger for writing out messages and exceptions
    private ILogger logger_ = null;

    //downloaded content for the attribute download
    private byte[] bytes_ = null;

    //indicator for failure of an operation
    private boolean failed_ = false;
    /**
     * Set only by the catch in run(), together with failed_; stays null when the task succeeds.
     */
    private Exception exception_ = null;

    //thread ID of the thread running this instance
    private long threadId_ = -1;

    //queue for writing out the results
    private BlockingQueue<DropboxDownloadHelper> queue_ = null;




    /**
     * Constructor for the class
     *
     * @param type the download type {@link downloadType}
     * @param client the {@link IDropboxClient} object used to establish  the connection to the Dropbox API
     * @param targetFile the target local file object to download the file to {@link File}
     * @param queue the {@link BlockingQueue} object to add this function calls result to
     * @param sourcePath the path of the file to download from the Dropbox API
     * @param logger the {@link ILogger} object to write out information to the logging file
     */
    DropboxDownloadHelper(downloadType type, IDropboxClient client, File targetFile, BlockingQueue<DropboxDownloadHelper> queue,
                          String sourcePath, ILogger logger){

        //initialize the common variables
        setCommonVariables(type, client, logger, queue);

        //initialize specific variables
        targetFile_ = targetFile;
        sourcePath_ = sourcePath;

    }

    /**
     * Constructor for the function for downloading as an attribute
     *
     * @param type the download type {@link downloadType}
     * @param client the {@link IDropboxClient} object used to establish the connection to the Dropbox API
     * @param sourcePath the path of the file to download from the Dropbox API
     * @param queue the {@link BlockingQueue} object to add this function calls result to
     * @param attribute the attribute name to download the file as
     * @param logger the {@link ILogger} object to write out information to the logging file
     */
    DropboxDownloadHelper(downloadType type, IDropboxClient client, String sourcePath, BlockingQueue<DropboxDownloadHelper> queue, String attribute, ILogger logger){

        //initialize the common variables
        setCommonVariables(type, client, logger, queue);

        //initialize specific variables
        sourcePath_ = sourcePath;
        attribute_ = attribute;

    }

    /**
     * Function for setting the common variables for the class, used currently in the class constructors
     *
     * @param type the download type {@link downloadType}
     * @param client the {@link IDropboxClient} object used to establish the connection to the Dropbox API
     * @param logger the {@link ILogger} object to write out information to the logging file
     * @param queue the {@link BlockingQueue} object to add this function calls result to
     */
    private void setCommonVariables(downloadType type, IDropboxClient client, ILogger logger, BlockingQueue<DropboxDownloadHelper> queue){


        //set instance variables for the dropbox object, type, logger and queue
        client_ = client;
        type_ = type;
        logger_ = logger;
        queue_ = queue;

        // Must run after client_ and logger_ are assigned, because createDownloader() reads both.
        createDownloader();

    }


    private void createDownloader(){

        // threadId_ is still -1 here, because run() has not yet executed on a pool thread.
        downloader_ = client_.createDownloader(logger_, threadId_);

    }


    /**
     * Function to be executed when the thread is called
     */
    public void run(){


        //record the ID of the thread running this instance
        threadId_ = Thread.currentThread().getId();
        
        // Replaces the -1 given at construction, so downloader messages carry the worker thread's
        // ID.
        downloader_.setThreadId(threadId_);

        try{



            // A null type_ makes this switch throw NullPointerException, which the catch below
            // records as a failure like any other.
            switch (this.type_) {

                //case for downloads of a whole folder
                case FOLDER:

                    boolean statusFolder = downloader_.downloadFolder(sourcePath_, targetFile_);

                    // A false return is turned into an exception so it reaches the caller through
                    // failed() and getException() like any other error.
                    if (statusFolder == false) {
                        String errorMsg = logger_.getMessage(kResDownloadFolderFailed,threadId_, sourcePath_ );
                        throw new FMEDropboxException(errorMsg);
                    }

                    break;

                    //case for downloads which are meant to be written out to a file
                    case FILE:

                        //perform the download operation
                    boolean status = downloader_.downloadFile(sourcePath_, targetFile_);

                    if (status == false) {
                        String errorMsg = logger_.getMessage(kResDownloadFailed,threadId_, sourcePath_ );
                        throw new FMEDropboxException(errorMsg);
                    }

                    break;

                //case for downloads which are meant to be stored as feature attributes
                case ATTRIBUTE:

                    //check that the file exists
                    if(!client_.fileExists(sourcePath_)){
                        // A missing remote file reuses the message for a failed file download,
                        // formatted with the thread ID and source path.
                        String errorMsg = logger_.getMessage(kResDownloadFailed, this.threadId_, sourcePath_);
                        throw new FMEDropboxException(errorMsg);
                    }

                    //create the file input stream, try-with-resources closes the stream
                    try(InputStream stream = downloader_.getFileInputStream(this.sourcePath_)){

                        //invoke the function to read from the stream as a byte array
                        bytes_ = downloader_.inputStreamToByteArray(stream, this.sourcePath_,this.attribute_);

                    }
                    //make sure that the download stream is closed any way, removes the resource
                    finally{

                        // Runs after try-with-resources has already closed the stream, on success
                        // and on exception alike.
                        downloader_.closeDownloaderStream();

                    }

                    break;
            }

        }

        //store the exception if one is thrown
        catch(Exception e){

            // The exception is stored rather than rethrown, so the helper is still queued after a
            // failure. Only Exception is caught; an Error propagates and skips the queue add.
            this.failed_ = true;
            this.exception_ = e;

        }

        //add the result to the queue
        this.queue_.add(this);
    }


    /**
     * Function that returns to the caller the exception that was thrown, if one was thrown
     *
     * @return an exception object that was thrown during the class instance if one occurs, else returns null
     */
    Exception getException(){

        return this.exception_;
    }


    /**
     * Boolean function to determine if the transfer failed
     *
     * @return true if the task failed else false
     */
    boolean failed(){

        return this.failed_;
    }


    /**
     * Function to return the download content as a byte array to the caller
     * Meant to support attribute downloads only
     *
     * @return the byte array contents downloaded for the file
     */
    byte[] getByteArray(){
        // Set only by the ATTRIBUTE case; null for FILE and FOLDER downloads, or when the task
        // failed before the read finished.
        return this.bytes_;
    }


}
