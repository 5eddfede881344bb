package COM.elrolix.fme.factory;

import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.transfer.MultipleFileUpload;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.Upload;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * The uploads of the {@link S3Factory}: runs them through one {@link TransferManager}, never more than a given
 * number at a time.
 */
public class S3UploadPool {

    private final TransferManager transferManager_;
    private final Semaphore permits_;

    /**
     * @param transferManager the transfer manager of the factory's client
     * @param maxConcurrentUploads the number of uploads that may run at the same time
     */
    public S3UploadPool(TransferManager transferManager, int maxConcurrentUploads) {
        transferManager_ = transferManager;
        permits_ = new Semaphore(maxConcurrentUploads);
    }

    /**
     * Uploads one object and waits until it is done.
     *
     * @param request the object to upload
     * @throws InterruptedException if interrupted while waiting
     * @throws com.amazonaws.AmazonClientException if the upload failed
     */
    void upload(PutObjectRequest request) throws InterruptedException {
        permits_.acquire();
        try {
            Upload upload = transferManager_.upload(request);
            upload.waitForCompletion();
        } finally {
            permits_.release();
        }
    }

    /**
     * Uploads the files of a folder and waits until they are done.
     *
     * @param bucket the bucket
     * @param virtualKeyPrefix the key prefix of the uploaded files
     * @param folder the folder to upload
     * @param includeSubdirectories whether the files of its subfolders are uploaded too
     * @throws InterruptedException if interrupted while waiting
     * @throws com.amazonaws.AmazonClientException if the upload of a file failed
     */
    void uploadDirectory(String bucket, String virtualKeyPrefix, File folder, boolean includeSubdirectories)
            throws InterruptedException {
        permits_.acquire();
        try {
            MultipleFileUpload upload = transferManager_.uploadDirectory(bucket, virtualKeyPrefix, folder,
                    includeSubdirectories);
            upload.waitForCompletion();
            for (Upload fileUpload : upload.getSubTransfers()) {
                if (fileUpload.waitForException() != null) {
                    throw fileUpload.waitForException();
                }
            }
        } finally {
            permits_.release();
        }
    }
}
