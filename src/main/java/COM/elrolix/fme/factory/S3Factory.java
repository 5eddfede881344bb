/*
 * Runs Amazon S3 operations for each incoming feature: downloading an object into a file or
 * attribute, uploading byte data, a file or a folder, deleting a file or folder, and listing
 * objects under a folder or across a bucket. initialize registers the keywords and output tags,
 * and processClause stores the fixed settings. Every process call then reloads per-feature values,
 * builds the S3 client when needed, emits finished uploads and dispatches on the mode. Uploads run
 * on background threads; each pending task is mapped to its feature and is emitted by a later
 * process call or by close, which waits for all of them.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.utility.AwsConnectionHelper;
import COM.elrolix.utility.AwsNetworkProxyHelper;
import COM.elrolix.utility.CredentialsFinder;
import COM.elrolix.utility.DesktopLogger;
import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.SafeErrorHandlingUtil;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AccessControlList;
import com.amazonaws.services.s3.model.BucketAccelerateStatus;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CanonicalGrantee;
import com.amazonaws.services.s3.model.DeleteObjectRequest;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.DeleteObjectsResult;
import com.amazonaws.services.s3.model.EmailAddressGrantee;
import com.amazonaws.services.s3.model.GroupGrantee;
import com.amazonaws.services.s3.model.MultiObjectDeleteException;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.Permission;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.transfer.TransferManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.entity.ContentType;

final public class S3Factory implements IFMEFactory {

    /**
     * Set in initialize and used by almost every method, so initialize has to run before any
     * process call.
     */
    private IFMELogFile logFile_ = null;
    /**
     * Supplied at construction; used to register keywords, read per-feature keyword values and
     * send features to the OUTPUT, REJECTED and INITIATOR tags.
     */
    private final IFMEFactoryBridge bridge_;
    private IFMESession session_ = null;
    /**
     * Wraps the log file for messages looked up by numeric id with arguments.
     */
    private DesktopLogger desktopLogger_ = null;

    // Parameters
    private String mode_ = "S3_GET";
    private String uriAttr_ = "_s3_object_uri";
    /**
     * Receives the downloaded contents in GET mode, each listed key in list mode and the deleted
     * object count in delete mode.
     */
    private String targetAttr_ = "_s3_object_contents";
    private String targetAttrEncoding_ = "";
    private String errorAttr_ = "_s3_error";
    /**
     * No clause changes this name, so rejection codes always land in the same attribute.
     */
    private String rejectAttr_ = "fme_rejection_code";
    /**
     * When true, a 404 from S3 and local directory or access failures during download are thrown
     * out of process instead of producing a rejected feature.
     */
    private boolean rejectErrors_ = false;
    /**
     * Stays null unless the S3_INITIATOR_ATTRIBUTE clause sets it; list mode writes the number of
     * emitted objects into it.
     */
    private String initiatorAttr_ = null;
    /**
     * Compared with equals in delete and list modes, so those modes need the S3_OBJECT_TYPE
     * clause.
     */
    private String objectType_ = null;
    /**
     * Only "YES" or "NO", in any letter case, pass validation; outputObjects compares it against
     * "YES".
     */
    private String includeSubfolders_ = null;
    /**
     * Reset to an empty string for every feature, which uploadFolder reads as no.
     */
    private String uploadSubfolders_ = null;
    /**
     * Raw "header;value" rows from the S3_CUSTOM_HEADERS clause; their cells are evaluated per
     * feature in setHeaders and setHeaderFeatureAttributes.
     */
    private ArrayList<String> customHeaders_ = null;
    private boolean useSseEncryption_ = false;
    private String bucketName_ = "";
    private String key_ = "";
    /**
     * Null rather than an empty array, so a null test is enough to choose the byte upload.
     */
    private byte[] data_ = null;
    private String dataFile_ = null;
    private String dataFolder_ = null;
    private String contentType_ = "";
    private String requestHeaderListAttr_ = "_headers";
    /**
     * Reset per feature but can be replaced during setHeaders by an x-amz-acl header row, before
     * uploadFile applies it.
     */
    private CannedAccessControlList cannedACL_ = CannedAccessControlList.Private;
    /**
     * Read only in configureClient, so a new value takes effect only when the client is rebuilt.
     */
    private String acceleration_ = BucketAccelerateStatus.Suspended.toString();
    private String targetFile_ = null;
    /**
     * Only "Overwrite" replaces an existing target file; any other value lets the copy fail when
     * the file exists.
     */
    private String handleExistingFile_ = "Reject";
    /**
     * Used per feature to build the object URI, but applied to the client only when
     * configureClient runs.
     */
    private Regions awsRegion_ = null;

    /**
     * Header names that mark a custom header row as an ACL grant, taken from the SDK's Permission
     * values.
     */
    private final static String kACLGrantRead_ = Permission.Read.getHeaderName();
    private final static String kACLGrantReadACP_ = Permission.ReadAcp.getHeaderName();
    private final static String kACLGrantWriteACP_ = Permission.WriteAcp.getHeaderName();
    private final static String kACLFullControl_ = Permission.FullControl.getHeaderName();

    /**
     * Cleared by fetchFeatureParameters when the access or secret key changes, which makes
     * configureClientIfNeeded build a new client.
     */
    private boolean configuredClient_ = false;
    /**
     * Passed to S3UploadPool together with the transfer manager.
     */
    private final int maxUploads_ = 10;

    /**
     * Replaced, along with tm_ and uploadPool_, each time configureClient runs.
     */
    private AmazonS3 conn_ = null;
    private TransferManager tm_ = null;
    /**
     * Maps each submitted upload task to the feature to emit once it finishes; entries are added
     * in uploadFile and uploadFolder and removed only in outputFinished.
     */
    private final Map<Future<S3UploadHelper>, IFMEFeature> uploadsInProgress_ = new HashMap<>();
    /**
     * A cached pool reuses idle threads and creates new ones on demand, so the executor itself
     * puts no cap on submitted uploads.
     */
    private final ExecutorService executor_ = Executors.newCachedThreadPool();
    private S3UploadPool uploadPool_ = null;
    /**
     * Created in initialize; it resolves credentials from a named connection or from the explicit
     * key keywords.
     */
    private AwsConnectionHelper helper_;

    /**
     * Package-private; the bridge is needed later by initialize to register keywords.
     */
    S3Factory(IFMEFactoryBridge bridge) {
        bridge_ = bridge;
    }

    /**
     * Stops the transfer manager immediately if a client was built; pending futures and the
     * executor are left as they are.
     */
    @Override
    public void abort() {
        if (tm_ != null) {
            tm_.shutdownNow();
        }
    }

    @Override
    public void close() throws Exception {
        // Blocks until every pending upload has been emitted or rejected: each pass waits up to
        // 200 ms on one task, then outputFinished emits and removes every task that is done. With
        // three uploads still running, the loop keeps polling in 200 ms steps until all three are
        // gone.
        while (uploadsInProgress_.size() > 0) {
            // Any pending task will do, since outputFinished scans the whole map afterwards.
            Future<S3UploadHelper> future = uploadsInProgress_.keySet().stream().findAny().get();

            // Intentionally ignoring the returned value as we will detect the
            // completed upload when calling 'outputFinished'
            try {
                // A timeout only means this task is still running; a task that threw surfaces here
                // as an ExecutionException and ends close.
                future.get(200L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException ignored) {
            }
            outputFinished();
        }
    }

    @Override
    public void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile,
            IFMECoordSysManager coordSysMan,
            IFMESession session) throws Exception {
        // Store reference to log file for later usage and create
        // a DesktopLogger object for gracefully handle localized I18N logging
        logFile_ = logFile;
        // Logging, rejections and credential lookup below depend on these being set before the
        // first process call.
        desktopLogger_ = new DesktopLogger(logFile);
        session_ = session;

        // Keywords
        ArrayList<String> keywords = new ArrayList<>();
        // These keywords arrive once through processClause; the value keywords below are read per
        // feature through the bridge.
        keywords.add("S3_MODE");
        keywords.add("S3_URI_ATTRIBUTE");
        keywords.add("S3_TARGET_ATTRIBUTE");
        keywords.add("S3_ERROR_ATTRIBUTE");
        keywords.add("S3_OBJECT_TYPE");
        keywords.add("S3_INITIATOR_ATTRIBUTE");
        keywords.add("S3_INCLUDE_SUBFOLDERS");
        keywords.add("TARGET_ATTR_ENCODING");
        keywords.add("S3_CUSTOM_HEADERS");
        keywords.add("S3_REJECT_ERRORS");
        keywords.add("S3_UPLOAD_ENCRYPTION");
        bridge_.setKeywords(keywords);

        // Value keywords
        ArrayList<String> valueKeywords = new ArrayList<>();
        valueKeywords.add("S3_ACCESS_KEY_ID");
        valueKeywords.add("S3_SECRET_ACCESS_KEY");
        valueKeywords.add("S3_BUCKET_NAME");
        valueKeywords.add("S3_CANNED_ACL");
        valueKeywords.add("S3_OBJECT_KEY");
        valueKeywords.add("S3_DATA_FILE");
        valueKeywords.add("S3_DATA_FOLDER");
        valueKeywords.add("S3_DATA");
        valueKeywords.add("S3_UPLOAD_CONTENT_TYPE");
        valueKeywords.add("S3_REQUEST_HEADER_LIST_ATTR");
        valueKeywords.add("S3_TARGET_FILE");
        valueKeywords.add("S3_HANDLE_EXISTING_FILE");
        valueKeywords.add("S3_UPLOAD_SUBFOLDERS");
        valueKeywords.add("S3_AWS_REGION");
        valueKeywords.add("S3_ACCELERATION");
        valueKeywords.add("S3_NAMED_CONNECTION");
        bridge_.setValueKeywords(valueKeywords);

        // User outputs (non-default)
        ArrayList<String> outputTags = new ArrayList<>();
        // OUTPUT carries successes and listed objects, REJECTED carries failures, and INITIATOR
        // carries the input feature of a list run with its count.
        outputTags.add("OUTPUT");
        outputTags.add("REJECTED");
        outputTags.add("INITIATOR");
        bridge_.setOutputTags(outputTags);

        // Built after session_ is stored; the three names are the value keywords it reads for
        // credentials in fetchFeatureParameters.
        helper_ = new AwsConnectionHelper(session_, "S3_NAMED_CONNECTION", "S3_ACCESS_KEY_ID", "S3_SECRET_ACCESS_KEY");
    }

    @Override
    public void processClause(final ArrayList<String> factoryClause) throws Exception {

        // The first entry is the keyword and, for all but S3_CUSTOM_HEADERS, the second is its
        // single value; verifyClause enforces that pair.
        String keyword = factoryClause.get(0);
        if (keyword.equals("S3_MODE")) {
            verifyClause(factoryClause, 2);

            String mode = factoryClause.get(1);
            // Only these four modes are accepted; process dispatches on the exact string.
            if (mode.equals("S3_GET") || mode.equals("S3_PUT") || mode.equals("S3_DELETE") || mode.equals("S3_OBJECT_LIST")) {
                mode_ = mode;
            } else {
                String message = "S3Factory: Unknown S3 mode '%0'".replaceAll("%0", mode);
                throw new Exception(message);
            }
        } else if (keyword.equals("S3_URI_ATTRIBUTE")) {
            verifyClause(factoryClause, 2);
            uriAttr_ = factoryClause.get(1);
        } else if (keyword.equals("S3_TARGET_ATTRIBUTE")) {
            verifyClause(factoryClause, 2);
            targetAttr_ = factoryClause.get(1);
        } else if (keyword.equals("S3_ERROR_ATTRIBUTE")) {
            verifyClause(factoryClause, 2);
            errorAttr_ = factoryClause.get(1);
        } else if (keyword.equals("S3_OBJECT_TYPE")) {
            verifyClause(factoryClause, 2);
            objectType_ = factoryClause.get(1);
        } else if (keyword.equals("S3_INITIATOR_ATTRIBUTE")) {
            verifyClause(factoryClause, 2);
            initiatorAttr_ = factoryClause.get(1);
        } else if (keyword.equals("S3_INCLUDE_SUBFOLDERS")) {
            verifyClause(factoryClause, 2);
            String includeSubfolder = factoryClause.get(1);
            if (includeSubfolder.equalsIgnoreCase("YES") || includeSubfolder.equalsIgnoreCase("NO")) {
                includeSubfolders_ = includeSubfolder;
            } else {
                String message = "S3Factory: The keyword '%0' for 'Include Subfolders' option is invalid".replaceAll("%0", includeSubfolder);
                throw new Exception(message);
            }
        } else if (keyword.equals("TARGET_ATTR_ENCODING")) {
            verifyClause(factoryClause, 2);
            targetAttrEncoding_ = factoryClause.get(1);
        } else if (keyword.equals("S3_CUSTOM_HEADERS")) {
            // Takes every remaining entry, so any number of header rows, including none, is
            // accepted without a size check.
            customHeaders_ = new ArrayList<>(factoryClause.subList(1, factoryClause.size()));
        } else if (keyword.equals("S3_REJECT_ERRORS")) {
            verifyClause(factoryClause, 2);
            String rejectErrors = factoryClause.get(1);
            // Any value other than YES, in any case, turns rejection-throwing off.
            rejectErrors_ = rejectErrors.equalsIgnoreCase("YES");
        } else if (keyword.equals("S3_UPLOAD_ENCRYPTION")) {
            verifyClause(factoryClause, 2);
            // Only the exact value "SSE" enables server-side encryption; every other value
            // disables it.
            useSseEncryption_ = "SSE".equals(factoryClause.get(1));
        } else {
            // An unknown keyword stops configuration with an exception.
            String message = "S3Factory: Unknown factory clause: '%0'".replaceAll("%0", factoryClause.toString());
            throw new Exception(message);
        }
    }

    /**
     * Handles one feature. Per-feature values are read first because they reset state and may
     * invalidate the client; the client is built second so new credentials apply to this feature;
     * finished uploads are flushed before new work starts. S3 service errors become rejections
     * with a converted code, except a 404 when S3_REJECT_ERRORS is YES, which is rethrown; other
     * client errors are rejected with ERROR_CLIENT.
     */
    @Override
    public void process(IFMEFeature feature, String inputTag) throws Exception {

        fetchFeatureParameters(feature);
        configureClientIfNeeded();

        // Flush completed uploads as early as possible
        outputFinished();

        // AmazonServiceException extends AmazonClientException, so it must stay the first catch
        // for service errors to keep their own rejection code.
        try {

            // Verify non-empty bucket name
            if (verifyBucket(feature)) return;

            switch (mode_) {
                case "S3_PUT": {
                    // A data folder takes precedence over byte data or a data file; uploads emit
                    // nothing here, and the feature leaves later through outputFinished.
                    if (dataFolder_ != null) {
                        uploadFolder(feature);
                    } else {
                        uploadFile(feature);
                    }
                    break;
                }
                case "S3_GET": {
                    // downloadFile returns false after recording or logging a local failure, so
                    // the feature is rejected with its URI attribute removed.
                    if (downloadFile(feature)) {
                        output(feature);
                    } else {
                        reject(feature);
                    }
                    break;
                }
                case "S3_DELETE": {
                    if (objectType_.equals("FILE")) {
                        // ensure file name isn't a folder path
                        if (key_.endsWith("/")) {
                            // Keys ending in a slash are folder markers, so the FILE option
                            // refuses them before any S3 call.
                            String message = "S3Factory: The file '%0' does not exist. Select the 'Folder' option to delete a folder.".replace("%0",
                                    key_);
                            rejectWithError(feature, message, "ERROR_FILE_NOT_FOUND");
                            break;
                        }
                        // deleteFile writes a count of 0 or 1 and never rejects, so the feature
                        // reaches OUTPUT below even when nothing was deleted.
                        deleteFile(feature);
                    } else if (objectType_.equals("FOLDER")) {
                        // Appending the slash makes the prefix match only this folder's contents:
                        // "data" becomes "data/", which excludes a sibling such as "data2/x".
                        verifyKeyIsPath();
                        // deleteFolder returns true when it has already rejected the feature;
                        // breaking prevents a second output.
                        if (deleteFolder(feature)) break;
                    } else {
                        String message = "S3Factory: Unknown object type: '%0'".replaceAll("%0", objectType_);
                        rejectWithError(feature, message, "INVALID_PARAMETER_OBJECT_TYPE");
                        break;
                    }
                    output(feature);
                    break;
                }
                case "S3_OBJECT_LIST": {
                    if (objectType_.equals("FOLDER")) {
                        verifyKeyIsPath();
                        // key_ is used as a prefix; outputObjects emits one new feature per
                        // matching object before the input feature leaves with the count.
                        ObjectListing objectListing = conn_.listObjects(bucketName_, key_);
                        int n = outputObjects(objectListing);

                        // Zero listed objects alone is not a failure: a folder that exists as its
                        // own marker object passes with a count of 0, and only a prefix without a
                        // marker is rejected.
                        if (n == 0 && !conn_.doesObjectExist(bucketName_, key_)) {
                            String message = logFile_.getMessage(932011, Collections.singletonList(key_));
                            logFile_.logMessageString(message, 1);
                            rejectWithError(feature, message, "ERROR_FOLDER_NOT_FOUND");
                            break;
                        }
                        // Written after the listed objects have already been emitted.
                        feature.setIntAttribute(initiatorAttr_, n);
                        bridge_.outputFeature("INITIATOR", feature);

                    } else if (objectType_.equals("BUCKET")) {
                        // BUCKET lists from the bucket root; outputObjects clears key_ so its
                        // depth test counts from there.
                        ObjectListing objectListing = conn_.listObjects(bucketName_);
                        int n = outputObjects(objectListing);
                        feature.setIntAttribute(initiatorAttr_, n);
                        bridge_.outputFeature("INITIATOR", feature);
                    } else {
                        String message = "S3Factory: Unknown object type: '%0'".replaceAll("%0", objectType_);
                        rejectWithError(feature, message, "INVALID_PARAMETER_OBJECT_TYPE");
                        break;
                    }
                    break;
                }
            }
        } catch (AmazonServiceException ase) {
            // A 404 with S3_REJECT_ERRORS set to YES propagates out of process instead of
            // rejecting the feature.
            if (ase.getStatusCode() == 404 && rejectErrors_) {
                throw ase;
            }
            // The service error code is mapped to a rejection code value by the utility.
            String errorCode = SafeErrorHandlingUtil.convertToRejectionCode(ase.getErrorCode());
            rejectWithError(feature, ase.getLocalizedMessage(), errorCode);
        } catch (AmazonClientException ace) {
            String errorCode = "ERROR_CLIENT";
            rejectWithError(feature, ace.getLocalizedMessage(), errorCode);
        }
    }

    /**
     * Builds the client lazily on the first feature and again after fetchFeatureParameters clears
     * the flag; each build is logged with the mode.
     */
    private void configureClientIfNeeded() throws Exception {
        if (!this.configuredClient_) {
            logFile_.logMessageString("S3Factory: Configuring client for %0 mode".replaceAll("%0", mode_), 0);
            configureClient();
            this.configuredClient_ = true;
        }
    }

    /**
     * Deletes every object under the folder prefix one listing page at a time, with one
     * multi-object delete request per page. Returns true when the feature has already been
     * rejected, and false after writing the count of deleted non-folder objects into the target
     * attribute.
     */
    private boolean deleteFolder(IFMEFeature feature) throws Exception {

        ObjectListing objectListing = conn_.listObjects(bucketName_, key_);

        int totalSize = 0;
        int folders = 0;
        // Delete folder and its content
        boolean isListAvailable = true;
        while (isListAvailable) {
            DeleteObjectsRequest multiObjectDeleteRequest = new DeleteObjectsRequest(bucketName_);
            List<DeleteObjectsRequest.KeyVersion> keys = new ArrayList<>();
            List<S3ObjectSummary> objectSummaries = objectListing.getObjectSummaries();
            for (S3ObjectSummary objectSummary : objectSummaries) {
                String key = objectSummary.getKey();
                keys.add(new DeleteObjectsRequest.KeyVersion(key));
                // Keys ending in "/" are folder markers; they are counted separately so the
                // reported file count excludes them.
                if (key.endsWith("/")) folders++;
            }
            // The next page is requested from the current listing before this page's keys are
            // deleted.
            isListAvailable = objectListing.isTruncated();
            if (isListAvailable) {
                objectListing = conn_.listNextBatchOfObjects(objectListing);
            }
            // An empty page ends the method with a rejection; on the first page this means nothing
            // matched the folder prefix and nothing was deleted.
            if (keys.size() == 0) {
                // bad path nothing was deleted
                String message = logFile_.getMessage(932011, Collections.singletonList(key_));
                logFile_.logMessageString(message, 1);
                rejectWithError(feature, message, "ERROR_FOLDER_NOT_FOUND");
                return true;
            }
            multiObjectDeleteRequest.setKeys(keys);
            try {
                DeleteObjectsResult deleteResults = conn_.deleteObjects(multiObjectDeleteRequest);
                // Counts what S3 reports as deleted, not what was requested.
                totalSize += deleteResults.getDeletedObjects().size();
            } catch (MultiObjectDeleteException e) {
                logMultiDeleteException(e);
                // Rethrown after logging each failed key; MultiObjectDeleteException is a service
                // exception, so process rejects the feature. Pages already deleted stay deleted.
                throw e;
            }
        }
        // Example: a listing of "logs/", "logs/a.txt" and "logs/b.txt", all deleted, gives
        // totalSize 3 and folders 1, so objectCount is 2.
        int objectCount = totalSize - folders;
        logDeletedFileNumber(objectCount, folders);
        feature.setIntAttribute(targetAttr_, objectCount);
        return false;
    }

    /**
     * Returns null both for a path that does not exist and for one the platform cannot parse, so
     * callers treat both as file not found.
     */
    private static File getFileAtPath(String pathString) {
        try {
            Path path = Paths.get(pathString);
            return Files.exists(path) ? path.toFile() : null;
        } catch (InvalidPathException ignored) {
            return null;
        }
    }

    /**
     * Builds a put request from byte data or from a local file, applies headers, metadata and the
     * ACL, sets the object URI attribute and submits the upload to the executor. The feature is
     * not emitted here; outputFinished emits or rejects it once the task is done.
     */
    private void uploadFile(IFMEFeature feature) throws Exception {

        // Populate request headers
        if (customHeaders_ != null) setHeaderFeatureAttributes(feature);

        PutObjectRequest putObjectRequest;
        if (data_ != null) {

            // Upload data
            InputStream input = new ByteArrayInputStream(data_);
            ObjectMetadata metadata = new ObjectMetadata();
            // Setting the content length up front lets the client send the byte stream with a
            // known size.
            metadata.setContentLength(data_.length);
            putObjectRequest = new PutObjectRequest(bucketName_, key_, input, metadata);
            setHeaders(feature, metadata, putObjectRequest);

        } else {

            // Upload file
            File file = getFileAtPath(dataFile_);
            // A missing or unparsable file rejects the feature at once, so no task is submitted
            // and no URI attribute is set.
            if (file == null) {
                String message = logFile_.getMessage(932010, Collections.singletonList(dataFile_));
                logFile_.logMessageString(message, 1);
                rejectWithError(feature, message, "ERROR_FILE_NOT_FOUND");
                return;
            }
            putObjectRequest = new PutObjectRequest(bucketName_, key_, file);
            ObjectMetadata metadata = new ObjectMetadata();
            // setHeaders installs this fresh metadata on the request, replacing whatever the
            // request held.
            setHeaders(feature, metadata, putObjectRequest);
        }
        // Set the S3 object URI attribute
        String objectUri = buildS3ObjectUri(awsRegion_, bucketName_, key_);
        // Set before the upload finishes; reject(feature) removes it again if the upload fails.
        feature.setStringAttribute(uriAttr_, objectUri);

        // Set the ACL
        putObjectRequest.setCannedAcl(cannedACL_);

        // Start upload
        S3UploadHelper uploadHelper = new S3UploadHelper(putObjectRequest, uploadPool_);
        // The canned ACL is applied after setHeaders because an x-amz-acl header row may replace
        // cannedACL_ there; the future returned by submit becomes the key under which this feature
        // waits.
        uploadsInProgress_.put(executor_.submit(uploadHelper), feature);
    }

    private static String buildS3ObjectUri(Regions region, String bucket, String key) {
        return "https://" + s3Host(region) + "/" + bucket + "/" + key;
    }

    /**
     * US_EAST_1 and a missing region share the global host name; every other region uses the
     * dash-joined form.
     */
    private static String s3Host(Regions region) {
        if (region == null) {
            return "s3.amazonaws.com";
        }

        if (region.equals(Regions.US_EAST_1)) {
            return "s3.amazonaws.com";
        }

        return "s3-" + region.getName() + ".amazonaws.com";
    }

    /**
     * Uploads a local folder under a virtual key made from the object key plus the folder's own
     * name, submitting one task for the whole folder; as with files, the feature is emitted later
     * by outputFinished.
     */
    private void uploadFolder(IFMEFeature feature) throws InterruptedException {

        // Ensure key has [virtual] folder signature
        verifyKeyIsPath();

        // Populate request options
        boolean includeSubdirectories_ = uploadSubfolders_.equalsIgnoreCase("YES");

        // Set the S3 object URI attribute
        File folder = new File(dataFolder_);
        // Example: key "backup" and folder "C:/work/photos": key_ has become "backup/", the name
        // is "photos" and virtualKey is "backup/photos".
        String folderName = folder.getName();
        String virtualKey = makeVirtualKey(folderName);
        String objectUri = buildS3ObjectUri(awsRegion_, bucketName_, virtualKey);
        // The URI points at the virtual folder key, without a trailing slash.
        feature.setStringAttribute(uriAttr_, objectUri);

        // Start upload
        S3UploadHelper uploadHelper = new S3UploadHelper(bucketName_, virtualKey, folder, includeSubdirectories_, uploadPool_);
        // The subfolder flag is false when the keyword was absent, because uploadSubfolders_ is
        // then empty.
        uploadsInProgress_.put(executor_.submit(uploadHelper), feature);
    }

    /**
     * Drops only one leading slash: "/a/" with "photos" yields "a/photos", while "//a/" yields
     * "/a/photos".
     */
    private String makeVirtualKey(String folderName) {
        // Remove leading slash if there is one
        String key = key_;
        if (key.startsWith("/")) {
            key = key.substring(1);
        }
        return key + folderName;
    }

    /**
     * Fetches the object and either copies its stream into targetFile_ or loads it into memory for
     * the target attribute; the try blocks close both the object and its stream. Returns false
     * when the local file step fails without throwing, true otherwise.
     */
    private boolean downloadFile(IFMEFeature feature) throws Exception {
        try (S3Object object = conn_.getObject(bucketName_, key_)) {

            try (S3ObjectInputStream inputStream = object.getObjectContent()) {
                // Download to file or attribute?
                if (targetFile_ != null) {
                    // File
                    File f = new File(targetFile_);
                    // Create the file's parent directory if it doesn't already exist
                    File p = f.getParentFile();
                    // Fails when the path has no parent component, as with a bare file name, or
                    // when the parent is missing and cannot be created; mkdirs runs only if the
                    // parent is not already a directory.
                    if (p == null || !p.isDirectory() && !p.mkdirs()) {
                        desktopLogger_.error(932000, new Object[] {f.getPath() });
                        if (rejectErrors_) {
                            throw new Exception("S3Factory: Failed to create directory '%0'".replace("%0", f.getName()));
                        }
                        return false;
                    }
                    Path path = f.toPath();
                    try {
                        // Without REPLACE_EXISTING, Files.copy throws FileAlreadyExistsException
                        // for an existing file; that is how the default "Reject" setting rejects.
                        if (handleExistingFile_.equals("Overwrite")) {
                            Files.copy(inputStream, path, StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            Files.copy(inputStream, path);
                        }
                    } catch (FileAlreadyExistsException ignored) {
                        // Only the attributes are set here, regardless of rejectErrors_; process
                        // sends the feature to REJECTED after the false return.
                        feature.setStringAttribute(rejectAttr_, "ERROR_FILE_ALREADY_EXISTS");
                        feature.setStringAttribute(errorAttr_, "S3Factory: File already exists: '%0'".replace("%0", f.getName()));
                        return false;
                    } catch (AccessDeniedException e) {
                        desktopLogger_.error(932000, new Object[] {f.getPath() });
                        if (rejectErrors_) {
                            throw e;
                        }
                        return false;
                    }
                } else {
                    // Attribute
                    byte[] bytes;
                    try {
                        // The whole object is held in memory; an OutOfMemoryError becomes an
                        // ordinary exception suggesting a file target.
                        bytes = IOUtils.toByteArray(inputStream);
                    } catch (OutOfMemoryError error) {
                        throw new Exception("Out of Java memory.  Try downloading directly to a file instead");
                    }
                    // The object's Content-Type is passed so auto-detect mode can choose the
                    // decoding.
                    setResponseBodyEncoding(feature, bytes, object.getObjectMetadata().getContentType());
                }
            }
        }
        return true;
    }

    /**
     * Returns true when the feature has been rejected for an empty bucket name, telling process to
     * stop.
     */
    private boolean verifyBucket(IFMEFeature feature) throws Exception {
        if (bucketName_.equals("")) {
            String message = "S3Factory: Bucket not specified";
            rejectWithError(feature, message, "INVALID_PARAMETER_BUCKET_NAME");
            return true;
        }
        return false;
    }

    /**
     * Deletes a single object after checking through a prefix listing that the key names a file:
     * no results, or a single folder marker, only log that the file is missing. When the listing
     * is complete the key must appear exactly; key "data" with only "data.csv" present logs a
     * miss. When the listing is truncated the key is deleted without that check. The count, 1 or
     * 0, goes into the target attribute.
     */
    private void deleteFile(IFMEFeature feature) {

        int objectCount = 0;

        ObjectListing objectListing = conn_.listObjects(bucketName_, key_);
        List<S3ObjectSummary> listOfObjectSummary = objectListing.getObjectSummaries();
        int size = listOfObjectSummary.size();
        if (size < 1) {
            logFile_.logMessageString("S3Factory: The file '%0' does not exist".replace("%0", key_), 1);
        } else if (size == 1 && listOfObjectSummary.get(0).getKey().endsWith("/")) {
            logFile_.logMessageString("S3Factory: The file '%0' does not exist. Select the 'Folder' option to delete a folder.".replace("%0", key_), 1);
        } else if (!objectListing.isTruncated()) {
            boolean doesKeyExist = false;
            for (S3ObjectSummary objectSummary : listOfObjectSummary) {
                String key = objectSummary.getKey();
                if (key.equals(key_)) {
                    doesKeyExist = true;
                    break;
                }
            }
            if (doesKeyExist) {
                deleteFileWithKey();
                objectCount = 1;
            } else
                logFile_.logMessageString("S3Factory: The file '%0' does not exist. Select the 'Folder' option to delete a folder.".replace("%0", key_), 1);
        } else {
            deleteFileWithKey();
            objectCount = 1;
        }
        feature.setIntAttribute(targetAttr_, objectCount);
    }

    /**
     * Logs one line per failed key with its code and message, then a summary with the succeeded
     * and failed counts.
     */
    private void logMultiDeleteException(MultiObjectDeleteException e) {
        for (MultiObjectDeleteException.DeleteError deleteError : e.getErrors()) {
            logFile_.logMessageString("S3Factory: Failed to delete object with key '%0'\t%1\t%2"
                    .replace("%0", deleteError.getKey())
                    .replaceAll("%1", deleteError.getCode())
                    .replaceAll("%2", deleteError.getMessage()), 2);
        }
        logFile_.logMessageString("S3Factory: %0\nNo. of objects successfully deleted = %1\nNo. of objects failed to delete = %2"
                .replaceAll("%0", e.getLocalizedMessage())
                .replaceAll("%1", Integer.toString(e.getDeletedObjects().size()))
                .replaceAll("%2", Integer.toString(e.getErrors().size())), 2);
    }

    /**
     * Mutates key_ for the rest of this feature; an empty key becomes "/".
     */
    private void verifyKeyIsPath() {
        // Add slash if needed
        if (!key_.endsWith("/")) key_ += "/";
    }

    /**
     * Example: 0 files and 1 folder logs an empty folder; 1 file logs "(1 file)"; 0 files with 2
     * folders falls to the last branch and logs "(0 files)".
     */
    private void logDeletedFileNumber(int objectCount, int folders) {
        if (objectCount == 0 && folders == 1) {
            logFile_.logMessageString("S3Factory: Deleted empty folder: '%0'".replace("%0", key_), 0);
        } else if (objectCount == 1) {
            logFile_.logMessageString("S3Factory: Deleted folder: '%0' (1 file)".replace("%0", key_), 0);
        } else
            logFile_.logMessageString("S3Factory: Deleted folder: '%0' (%1 files)"
                    .replace("%0", key_)
                    .replaceAll("%1", Integer.toString(objectCount)), 0);
    }

    /**
     * Walks every listing page and emits one new feature per object key that passes the filter,
     * returning how many were emitted.
     */
    private int outputObjects(ObjectListing objectListing) throws Exception {

        // Clearing key_ makes the depth test below measure from the bucket root.
        if (objectType_.equals("BUCKET")) key_ = "";

        int count = 0;
        boolean isListAvailable = true;
        while (isListAvailable) {
            List<S3ObjectSummary> listOfObjectSummary = objectListing.getObjectSummaries();
            for (S3ObjectSummary objectSummary : listOfObjectSummary) {
                // Folder markers are skipped; unless subfolders are included, a key is kept only
                // if its last slash ends the prefix. With key_ "a/" (length 2), "a/x.txt" has its
                // last slash at 1 and is kept, while "a/b/y.txt" has it at 3 and is dropped. With
                // an empty key_, only keys without any slash match, since lastIndexOf then returns
                // -1.
                String key = objectSummary.getKey();
                // Skip folder keys; objects in subfolders only when requested
                if (!key.endsWith("/") && (includeSubfolders_.equals("YES") || key.lastIndexOf("/") == key_.length() - 1)) {
                    count++;
                    IFMEFeature feature = session_.createFeature();
                    // Each new feature gets this fixed type attribute plus the key in the target
                    // attribute.
                    feature.setStringAttribute("fme_type", "fme_no_geom");
                    feature.setStringAttribute(targetAttr_, key);
                    output(feature);
                }
            }

            isListAvailable = objectListing.isTruncated();
            if (isListAvailable) {
                objectListing = conn_.listNextBatchOfObjects(objectListing);
            }
        }
        return count;
    }

    /**
     * Deletes exactly key_ in one request and logs it.
     */
    private void deleteFileWithKey() {
        conn_.deleteObject(new DeleteObjectRequest(bucketName_, key_));
        logFile_.logMessageString("S3Factory: Deleted file with object key: '%0'".replace("%0", key_), 0);
    }

    /**
     * Unlike reject(IFMEFeature), this leaves the URI attribute in place.
     */
    private void rejectWithError(IFMEFeature feature, String error, String errorCode) throws Exception {
        feature.setStringAttribute(errorAttr_, error);
        feature.setStringAttribute(rejectAttr_, errorCode);
        bridge_.outputFeature("REJECTED", feature);
    }

    /**
     * Emits every upload whose task is done and drops it from the map; unfinished tasks stay for a
     * later call. The explicit iterator allows removal during iteration without a
     * ConcurrentModificationException.
     */
    private void outputFinished() throws Exception {
        Iterator<Map.Entry<Future<S3UploadHelper>, IFMEFeature>> it = uploadsInProgress_.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Future<S3UploadHelper>, IFMEFeature> entry = it.next();
            Future<S3UploadHelper> future = entry.getKey();
            IFMEFeature feature = entry.getValue();

            if (future.isDone()) {
                // The task is done, so get does not block; an exception thrown inside the task
                // comes out here as an ExecutionException.
                S3UploadHelper uploadHelper = future.get();
                if (!uploadHelper.uploadFailed()) {
                    output(feature);
                } else {
                    reject(uploadHelper, feature);
                }
                it.remove();
            }
        }
    }

    private void output(IFMEFeature feature) throws Exception {
        bridge_.outputFeature("OUTPUT", feature);
    }

    /**
     * A 404 with S3_REJECT_ERRORS at YES stops processing with the task's message; otherwise the
     * task's code and message are copied onto the feature only when a message exists.
     */
    private void reject(S3UploadHelper uploadHelper, IFMEFeature feature) throws Exception {
        // Shutdown/throw if requested
        if (uploadHelper.getStatusCode() == 404 && rejectErrors_) {
            throw new Exception(uploadHelper.getErrorMessage());
        }
        if (!uploadHelper.getErrorMessage().equals("")) {
            feature.setStringAttribute(rejectAttr_, uploadHelper.getErrorCode());
            feature.setStringAttribute(errorAttr_, uploadHelper.getErrorMessage());
        }
        reject(feature);
    }

    /**
     * Removes the object URI first so a rejected feature carries no object location.
     */
    private void reject(IFMEFeature feature) throws Exception {
        if (feature.attributeExists(uriAttr_)) {
            feature.removeAttribute(uriAttr_);
        }
        bridge_.outputFeature("REJECTED", feature);
    }

    /**
     * The count includes the keyword: ["S3_MODE"] checked against 2 gives "expected to have 2
     * values, but 1 were provided".
     */
    private void verifyClause(ArrayList<String> clause, int size) throws Exception {
        if (clause.size() != size) {
            String message = "S3Factory: The factory clause '%0' is expected to have %1 values, but %2 were provided"
                    .replaceAll("%0", clause.get(0))
                    .replaceAll("%1", Integer.toString(size))
                    .replaceAll("%2", Integer.toString(clause.size()));
            throw new Exception(message);
        }
    }

    /**
     * Reloads the per-feature settings from the bridge. Each field is reset to its default first,
     * so a keyword that yields null for this feature does not inherit the previous feature's
     * value, and then overwritten from non-null keyword values. It also refreshes credentials
     * through helper_, marks the client for rebuilding when either key changed, and refuses byte
     * data and a data file given together.
     */
    private void fetchFeatureParameters(IFMEFeature feature) throws Exception {

        // Init
        bucketName_ = "";
        key_ = "";
        contentType_ = "";
        data_ = null;
        dataFile_ = null;
        dataFolder_ = null;
        targetFile_ = null;
        handleExistingFile_ = "Reject";
        uploadSubfolders_ = "";
        cannedACL_ = CannedAccessControlList.Private;
        awsRegion_ = Regions.US_EAST_1;
        acceleration_ = BucketAccelerateStatus.Suspended.toString();

        String bucketName = bridge_.getKeywordValue("S3_BUCKET_NAME", feature);
        String key = bridge_.getKeywordValue("S3_OBJECT_KEY", feature);
        String contentType = bridge_.getKeywordValue("S3_UPLOAD_CONTENT_TYPE", feature);
        String requestHeaderListAttr = bridge_.getKeywordValue("S3_REQUEST_HEADER_LIST_ATTR", feature);
        String dataFile = bridge_.getKeywordValue("S3_DATA_FILE", feature);
        String dataFolder = bridge_.getKeywordValue("S3_DATA_FOLDER", feature);
        String targetFile = bridge_.getKeywordValue("S3_TARGET_FILE", feature);
        String handleExistingFile = bridge_.getKeywordValue("S3_HANDLE_EXISTING_FILE", feature);
        String uploadSubfolders = bridge_.getKeywordValue("S3_UPLOAD_SUBFOLDERS", feature);
        String cannedACL = bridge_.getKeywordValue("S3_CANNED_ACL", feature);
        String awsRegion = bridge_.getKeywordValue("S3_AWS_REGION", feature);
        String acceleration = bridge_.getKeywordValue("S3_ACCELERATION",feature);
        byte[] data;
        try {
            data = bridge_.getKeywordByteArrayValue("S3_DATA", feature);
        } catch (OutOfMemoryError e) {
            // The byte value is loaded in full; running out of memory is logged with a hint and
            // rethrown.
            logFile_.logMessageString("S3Factory: Failed to load data source into memory. Consider first writing the data to file",
                    2);
            throw e;
        }

        // Fetch (update) credentials
        String oldAccessKey = helper_.getAccessKey();
        String oldSecretKey = helper_.getSecretKey();
        helper_.process(bridge_,feature);
        // Comparing before and after helper_.process detects a switch of credentials between
        // features.
        boolean accessKeyChanged = !oldAccessKey.equals(helper_.getAccessKey());
        boolean secretKeyChanged = !oldSecretKey.equals(helper_.getSecretKey());
        // Re-configure client if we're using a different set of credentials
        if (accessKeyChanged || secretKeyChanged) {
            configuredClient_ = false;
        }

        // Set parameters
        if (bucketName != null) bucketName_ = bucketName;
        // valueOf needs an exact constant name such as PublicRead; any other text throws
        // IllegalArgumentException out of process.
        if (cannedACL != null) cannedACL_ = CannedAccessControlList.valueOf(cannedACL);
        if (awsRegion != null) {
            try {
                // Maps a region code to the enum name: "us-west-2" becomes "US_WEST_2". An unknown
                // code only logs a warning and leaves US_EAST_1.
                awsRegion_ = Regions.valueOf(awsRegion.replace('-', '_').toUpperCase());
            } catch (IllegalArgumentException ignored) {
                desktopLogger_.warn(932007, new Object[] {awsRegion });
            }
        }
        if(acceleration != null) acceleration_ = acceleration;
        if (key != null) key_ = key;
        if (contentType != null) contentType_ = contentType;
        // Not reset above, so it keeps the last non-null value from an earlier feature.
        if (requestHeaderListAttr != null) requestHeaderListAttr_ = requestHeaderListAttr;
        data_ = ArrayUtils.isNotEmpty(data) ? data : null;
        // Empty values count as absent, and double quotes are stripped from paths, so "\"C:/My
        // Data/a.csv\"" becomes C:/My Data/a.csv.
        dataFile_ = StringUtils.isNotEmpty(dataFile) ? dataFile.replace("\"", "") : null;
        dataFolder_ = StringUtils.isNotEmpty(dataFolder) ? dataFolder.replace("\"", "") : null;

        if (uploadSubfolders != null) {
            if (uploadSubfolders.equalsIgnoreCase("YES") || uploadSubfolders.equalsIgnoreCase("NO")) {
                this.uploadSubfolders_ = uploadSubfolders;
            } else {
                String message = "S3Factory: The keyword '%0' for 'Include Subfolders' option is invalid".replaceAll("%0", uploadSubfolders);
                throw new Exception(message);
            }
        }
        // An empty target file keeps GET in attribute mode.
        if (targetFile != null && !targetFile.isEmpty()) {
            targetFile_ = targetFile;
        }
        if (handleExistingFile != null) {
            handleExistingFile_ = handleExistingFile;
        }

        // Verify required source data
        // Check if only one is set
        if (data_ != null && dataFile_ != null) {
            // Drop empty data
            if (data_.length == 0) data_ = null;
                // Drop empty file path
            else if (dataFile_.isEmpty()) dataFile_ = null;
                // Both sources are set
            else {
                // Both sources present ends this feature with an exception out of process.
                throw new Exception("S3Factory: Only one of the expression and file data sources may be specified");
            }
        }
    }

    /**
     * Creates the S3 client with proxy settings from the session and either explicit keys or
     * discovered credentials, sets region and acceleration from the feature being processed, and
     * builds the transfer manager and upload pool that upload tasks use.
     */
    private void configureClient() throws Exception {
        if (mode_.equals("")) {
            throw new Exception("S3Factory: No S3 mode specified. Must be one of 'PUT' or 'GET'");
        }

        // Create the S3 client.
        ClientConfiguration clientConfiguration = AwsNetworkProxyHelper.getClientConfiguration(session_);
        AWSCredentials credentials;
        if (helper_.hasCredentials()) {
            // Explicit keys from the named connection or key keywords take precedence over
            // discovered credentials.
            credentials = new BasicAWSCredentials(helper_.getAccessKey(), helper_.getSecretKey());
        } else {
            credentials = CredentialsFinder.get();
            if (credentials instanceof AnonymousAWSCredentials) {
                logFile_.logMessageString("S3Factory: No credentials found. Using anonymous mode.", 0);
            }
        }
        // A rebuild replaces conn_, tm_ and uploadPool_; upload tasks submitted earlier keep the
        // pool reference they were constructed with.
        conn_ = new AmazonS3Client(credentials, clientConfiguration);

        // Set Region
        if (awsRegion_ != null) {
            conn_.setRegion(Region.getRegion(awsRegion_));
        }

        // Acceleration is on only when the value equals the SDK's Enabled status string exactly.
        conn_.setS3ClientOptions(
                S3ClientOptions.builder().setAccelerateModeEnabled(acceleration_.equals(BucketAccelerateStatus.Enabled.toString())).build()
        );

        // Get TransferManager
        tm_ = new TransferManager(conn_);

        // Init allowed concurrent uploads
        uploadPool_ = new S3UploadPool(tm_, maxUploads_);
    }

    /**
     * Stores downloaded bytes in the target attribute. With the default empty encoding the bytes
     * are stored as a byte array. In auto-detect mode a charset parameter in the Content-Type
     * decides the decoding; without one, JSON, XML and text types use the platform default
     * charset. Any case that leaves the attribute unset, such as another type, no Content-Type or
     * an unknown charset, falls back to raw bytes at the end.
     */
    private void setResponseBodyEncoding(IFMEFeature feature, byte[] bytes, String contentTypeString) throws Exception {
        if (targetAttrEncoding_ != null) {
            if (this.targetAttrEncoding_.contains("auto-detect")) {
                if (contentTypeString != null) {
                    // Example: "application/json; charset=UTF-8" yields charset "UTF-8";
                    // "image/png" has neither a charset nor a textual type and ends as bytes.
                    ContentType contentType = ContentType.parse(contentTypeString);
                    String charset = contentType.getParameter("charset");
                    if (charset != null) {
                        setEncodingFromCharset(feature, bytes, charset);
                    } else {
                        String mimeType = contentType.getMimeType();
                        if (mimeType.contains("json") || mimeType.contains("xml") || mimeType.contains("text")) {
                            feature.setStringAttribute(targetAttr_, new String(bytes, Charset.defaultCharset()));
                        }
                    }
                } else {
                    // A missing Content-Type is only warned about; the bytes fallback below still
                    // sets the attribute.
                    desktopLogger_.warn(932009, new Object[0]);
                }
            } else {
                setEncodingFromCharset(feature, bytes, targetAttrEncoding_);
            }
        }
        // Ensures the attribute exists on every path that returns normally.
        if (!feature.attributeExists(targetAttr_)) {
            feature.setByteArrayAttribute(targetAttr_, bytes);
        }
    }

    /**
     * Empty means raw bytes, "fme-binary" a binary attribute and "fme-system" the platform default
     * charset; other names must be keys of Charset.availableCharsets, which holds canonical names,
     * so an alias such as "utf8" is logged as an error and leaves the attribute unset.
     */
    private void setEncodingFromCharset(IFMEFeature feature, byte[] bytes, String charset) throws Exception {
        if (charset.equals("")) {
            feature.setByteArrayAttribute(targetAttr_, bytes);
        } else if (charset.equals("fme-binary")) {
            feature.setBinaryAttribute(targetAttr_, bytes);
        } else if (charset.equals("fme-system")) {
            feature.setStringAttribute(targetAttr_, new String(bytes, Charset.defaultCharset()));
        } else if (Charset.availableCharsets().containsKey(charset)) {
            feature.setStringAttribute(targetAttr_, new String(bytes, charset));
        } else {
            desktopLogger_.error(932008, new Object[] {charset });
        }
    }

    /**
     * Applies custom header rows to the put request's metadata and ACL, then the content type and
     * encryption, and installs the metadata on the request. Grants from ACL header rows form an
     * explicit access control list, set on the request with a warning naming the canned ACL.
     */
    private void setHeaders(IFMEFeature feature, ObjectMetadata metadata, PutObjectRequest request) {

        // Process header tuples
        if (customHeaders_ != null) {
            AccessControlList acl = new AccessControlList();
            for (String row : customHeaders_) {
                // Each row is split at its first ";" into header and value, so the value may
                // itself contain semicolons.
                String[] headerValuePair = row.split(";", 2);
                String header = headerValuePair[0];
                String value = headerValuePair[1];
                // Evaluate any FME function in the cell
                header = evaluateHeaderTableCell(feature, header);
                // Evaluate any FME function in the cell
                value = evaluateHeaderTableCell(feature, value);
                setHeader(metadata, acl, header, value);
            }
            // An explicit ACL is attached only when at least one grant row produced a grant.
            if (!acl.getGrantsAsList().isEmpty()) {
                desktopLogger_.warn(932002, new Object[]{this.cannedACL_.toString()});
                request.setAccessControlList(acl);
            }
        }

        // Handle custom Content-Type downstream from setting headers
        if (!contentType_.equals("")) {
            // Applied after the loop because a Content-Type header row only updates contentType_,
            // so such a row overrides the S3_UPLOAD_CONTENT_TYPE value.
            metadata.setContentType(contentType_);
        }

        if (useSseEncryption_) {
            // Requests S3-managed AES-256 encryption for the object.
            metadata.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
        }

        // Set updated metadata
        request.setMetadata(metadata);
    }

    /**
     * Routes one header: "x-amz-meta-" rows become user metadata, the four grant headers add ACL
     * grants, x-amz-acl replaces the canned ACL, and a fixed set of standard headers set metadata
     * fields; anything else is warned about and ignored.
     */
    private void setHeader(ObjectMetadata metadata, AccessControlList acl, String header, String value) {
        if (header.startsWith("x-amz-meta-")) {
            // Example: "x-amz-meta-owner" is stored as user metadata "owner". StringUtils.remove
            // drops every occurrence of the text, not only the prefix.
            header = StringUtils.remove(header, "x-amz-meta-");
            metadata.addUserMetadata(header, value);
        } else if (header.startsWith("x-amz-")) {
            // Handle custom ACLs, execution associated with multiple
            // headers depends on call order
            if (header.equals(kACLGrantRead_)) {
                grantPermission(header, value, Permission.Read, acl);
            } else if (header.equals(kACLGrantReadACP_)) {
                grantPermission(header, value, Permission.ReadAcp, acl);
            } else if (header.equals(kACLGrantWriteACP_)) {
                grantPermission(header, value, Permission.WriteAcp, acl);
            } else if (header.equals(kACLFullControl_)) {
                grantPermission(header, value, Permission.FullControl, acl);
            } else if (header.equals("x-amz-acl")) {
                // An unrecognized canned ACL name leaves cannedACL_ unchanged.
                this.cannedACL_ = processCannedACLValue(value);
            } else {  // Unknown header
                desktopLogger_.warn(932001, new Object[] {header, value });
            }
        } else {
            switch (header) {
                case "Cache-Control":
                    metadata.setCacheControl(value);
                    break;
                case "Content-Disposition":
                    metadata.setContentDisposition(value);
                    break;
                case "Content-Encoding":
                    metadata.setContentEncoding(value);
                    break;
                case "Content-Length":
                    // Overrides the length set from byte data; a non-numeric value throws
                    // NumberFormatException.
                    metadata.setContentLength(Long.parseLong(value));
                    break;
                case "Content-MD5":
                    metadata.setContentMD5(value);
                    break;
                case "Content-Type":
                    if (!contentType_.equals("")) {
                        desktopLogger_.warn(932003, new Object[]{this.contentType_, "Content-Type"});
                    }
                    // Stored rather than applied so setHeaders can apply it after all rows; the
                    // warning notes that a prior value is being replaced.
                    contentType_ = value;
                    break;
                default:
                    desktopLogger_.warn(932001, new Object[]{header, value});
                    break;
            }
        }
    }

    /**
     * Parses "type=value" and adds a grant when type matches the type identifier of the email,
     * canonical or group grantee class. For groups the value is wrapped as "GroupGrantee [value]"
     * and compared with the toString of the three predefined groups, so it must be the group URI
     * as that class prints it. A value without "=" or an unknown group logs an error; an unmatched
     * type adds nothing and logs nothing.
     */
    private void grantPermission(String header, String value, Permission permission, AccessControlList acl) {
        if (!value.contains("=")) {
            desktopLogger_.error(932004, new Object[] {header });
        } else {
            String[] aclTypeValuePair = value.split("=", 2);
            String type = aclTypeValuePair[0];
            String val = aclTypeValuePair[1];
            // These grantee objects are built for every value only to read their type identifiers
            // for the comparisons below.
            EmailAddressGrantee emailAddress = new EmailAddressGrantee(val);
            CanonicalGrantee canonicalGrantee = new CanonicalGrantee(val);
            GroupGrantee groupGrantee = GroupGrantee.AllUsers;
            if (type.equals(emailAddress.getTypeIdentifier())) {
                acl.grantPermission(emailAddress, permission);
            } else if (type.equals(canonicalGrantee.getTypeIdentifier())) {
                acl.grantPermission(canonicalGrantee, permission);
            } else if (type.equals(groupGrantee.getTypeIdentifier())) {
                String gGVal = "GroupGrantee [" + val + "]";
                if (gGVal.equals(GroupGrantee.AllUsers.toString())) {
                    acl.grantPermission(groupGrantee, permission);
                } else if (gGVal.equals(GroupGrantee.AuthenticatedUsers.toString())) {
                    acl.grantPermission(GroupGrantee.AuthenticatedUsers, permission);
                } else if (gGVal.equals(GroupGrantee.LogDelivery.toString())) {
                    acl.grantPermission(GroupGrantee.LogDelivery, permission);
                } else {
                    desktopLogger_.error(932004, new Object[] {header });
                }
            }
        }
    }

    /**
     * Mirrors the custom header rows into two parallel list attributes on the feature after
     * evaluating each cell. With the default "_headers", names go to "_headers{}.name" and values
     * to "_headers{}.value". Since setHeaders evaluates the same cells again, each @ function in a
     * row runs twice for every upload request built.
     */
    private void setHeaderFeatureAttributes(IFMEFeature feature) {
        if (!customHeaders_.isEmpty()) {
            // Create named lists
            LinkedList<String> names = new LinkedList<>();
            LinkedList<String> values = new LinkedList<>();

            // Process header tuples
            for (String row : customHeaders_) {
                String[] headerValuePair = row.split(";", 2);
                String header = headerValuePair[0];
                String value = headerValuePair[1];
                // Evaluate any FME function in the cell
                header = evaluateHeaderTableCell(feature, header);
                // Evaluate any FME function in the cell
                value = evaluateHeaderTableCell(feature, value);
                // Add name/value pair
                names.add(header);
                values.add(value);
            }

            // Set list attributes
            String attr = this.requestHeaderListAttr_;
            feature.setListAttribute(attr + "{}.name", names);
            feature.setListAttribute(attr + "{}.value", values);
        }
    }

    /**
     * A cell starting with "@" is run as a feature function and its result decoded; if that fails,
     * the failure is reported at info level and the raw cell text is kept.
     */
    private String evaluateHeaderTableCell(IFMEFeature feature, String cell) {
        if (cell.startsWith("@")) {
            try {
                cell = FMEParsableTextUtil.FMEParsableTextDecode(feature.performFunction(cell));
            } catch (FMEException ignored) {
                desktopLogger_.inform(932005, new Object[] {cell });
            }
        }
        return cell;
    }

    /**
     * Accepts an exact CannedAccessControlList constant name; any other value logs a warning with
     * the current ACL and keeps it.
     */
    private CannedAccessControlList processCannedACLValue(String value) throws IllegalArgumentException {
        try {
            return CannedAccessControlList.valueOf(value);
        } catch (IllegalArgumentException e) {
            desktopLogger_.warn(932006, new Object[] {value, this.cannedACL_});
            return this.cannedACL_;
        }
    }
}
