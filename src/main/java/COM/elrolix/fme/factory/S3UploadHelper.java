package COM.elrolix.fme.factory;

import COM.elrolix.utility.SafeErrorHandlingUtil;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * One upload of the {@link S3Factory}, of an object or of a folder, run on the factory's executor. The helper
 * returns itself, holding the outcome.
 */
public class S3UploadHelper implements Callable<S3UploadHelper> {

    private final S3UploadPool pool_;

    // Single object
    private final PutObjectRequest request_;

    // Folder
    private final String bucket_;
    private final String virtualKeyPrefix_;
    private final File folder_;
    private final boolean includeSubdirectories_;

    // Outcome
    private boolean failed_ = false;
    private int statusCode_ = 0;
    private String errorCode_ = "";
    private String errorMessage_ = "";

    /**
     * Constructor for the upload of one object
     *
     * @param request the object to upload
     * @param pool the pool running the uploads
     */
    S3UploadHelper(PutObjectRequest request, S3UploadPool pool) {
        this(request, null, null, null, false, pool);
    }

    /**
     * Constructor for the upload of a folder
     *
     * @param bucket the bucket
     * @param virtualKeyPrefix the key prefix of the uploaded files
     * @param folder the folder to upload
     * @param includeSubdirectories whether the files of its subfolders are uploaded too
     * @param pool the pool running the uploads
     */
    S3UploadHelper(String bucket, String virtualKeyPrefix, File folder, boolean includeSubdirectories, S3UploadPool pool) {
        this(null, bucket, virtualKeyPrefix, folder, includeSubdirectories, pool);
    }

    private S3UploadHelper(PutObjectRequest request, String bucket, String virtualKeyPrefix, File folder,
            boolean includeSubdirectories, S3UploadPool pool) {
        request_ = request;
        bucket_ = bucket;
        virtualKeyPrefix_ = virtualKeyPrefix;
        folder_ = folder;
        includeSubdirectories_ = includeSubdirectories;
        pool_ = pool;
    }

    /**
     * Runs the upload and records its outcome.
     *
     * @return this helper
     * @throws InterruptedException if interrupted while waiting for the upload
     */
    @Override
    public S3UploadHelper call() throws InterruptedException {
        try {
            if (request_ != null) {
                pool_.upload(request_);
            } else {
                pool_.uploadDirectory(bucket_, virtualKeyPrefix_, folder_, includeSubdirectories_);
            }
        } catch (AmazonServiceException ase) {
            failed_ = true;
            statusCode_ = ase.getStatusCode();
            errorCode_ = SafeErrorHandlingUtil.convertToRejectionCode(ase.getErrorCode());
            errorMessage_ = ase.getLocalizedMessage();
        } catch (AmazonClientException ace) {
            failed_ = true;
            errorCode_ = "ERROR_CLIENT";
            errorMessage_ = ace.getLocalizedMessage();
        }
        return this;
    }

    /**
     * @return true if the upload failed
     */
    boolean uploadFailed() {
        return failed_;
    }

    /**
     * @return the HTTP status of a failed upload's service error, 0 if none
     */
    int getStatusCode() {
        return statusCode_;
    }

    /**
     * @return the rejection code of a failed upload, empty if none
     */
    String getErrorCode() {
        return errorCode_;
    }

    /**
     * @return the message of a failed upload, empty if none; never null
     */
    String getErrorMessage() {
        return errorMessage_ == null ? "" : errorMessage_;
    }
}
