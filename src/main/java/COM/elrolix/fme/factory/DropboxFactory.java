/*
 * Runs Dropbox upload, download, delete and list operations for each incoming feature, as a
 * factory driven through an IFMEFactoryBridge. For every feature, process first rebuilds the
 * per-operation settings from the PARAMETER_SETUP keyword and creates a client with the token and
 * proxy. It then dispatches on the operation type set by processClause. Uploads and downloads run
 * on two fixed thread pools: each helper is recorded against its feature in an in-progress map and
 * handed a blocking queue, and helpers taken from that queue are treated as finished and routed to
 * OUTPUT or REJECTED. Delete and List run on the calling thread and emit their results directly.
 * initialize must run before any other call, and close blocks until every tracked transfer has
 * been emitted.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.Dropbox;
import COM.elrolix.fme.plugin.FMEDropboxException;
import COM.elrolix.fme.plugin.IDropboxClient;
import COM.elrolix.fme.plugin.IFMEDropboxGeneralConstants;
import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeserver.api.configuration.FMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.FMEProxyCredentials;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyCredentials;
import COM.elrolix.fmewebservices.FMEWebServices;
import COM.elrolix.fmewebservices.IFMENamedConnection;
import COM.elrolix.fmewebservices.IFMENamedConnectionManager;
import COM.elrolix.fmewebservices.IFMEOAuthV2Connection;
import COM.elrolix.utility.AwsNetworkProxyHelper;
import COM.elrolix.utility.DesktopLogger;
import COM.elrolix.utility.FMEParsableTextUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * Per-feature settings are cleared and refilled by fetchFeatureParameters before each operation.
 * The executors, queues and in-progress maps persist across features and tie asynchronous results
 * back to their features.
 */
public class DropboxFactory implements IFMEFactory, IDropboxFactoryConstants, IFMEDropboxGeneralConstants {

	private DesktopLogger logger_ = null;
	/**
	 * Translates message keys into resource keys for the DesktopLogger created in initialize; the
	 * static block fills it once for all instances.
	 */
	private static final Map<Integer, Integer> msgKeyMap_;

	private IFMEFactoryBridge bridge_;
	private IFMESession session_ = null;
	private IFMELogFile logFile_ = null;

	/**
	 * Replaced on every process call; each helper receives the client reference at construction,
	 * so a running transfer keeps the client it was started with.
	 */
	private IDropboxClient client_ = null;
	/**
	 * Null when the session has no usable http proxy setting, in which case the client is created
	 * without a proxy.
	 */
	private IFMEProxyConfig proxy_ = null;

	private String accessToken_ = "";
	private String operationType_ = "";

	private String sourceType_ = "";

	private String sourceFile_ = "";
	private String sourceFolder_ = "";
	private String uploadAttributeFilename_ = "";
	private String uploadDestinationPath_ = "";

	private String dataTarget_ = "";

	private String targetFile_ = "";
	private String targetAttribute_ = "";
	private String downloadPath_ = "";
	private String pathToDelete_ = "";

	private String deleteCountAttribute_ = "";

	private String errorAttribute_ = "";
	private String urlAttribute_ = "";
	private String directUrlAttribute_ = "";

	private String listPath_ = "";
	private String nameAttribute_ = "";
	private String pathAttribute_ = "";
	private String sizeAttribute_ = "";
	private String revisionAttribute_ = "";
	private String modifiedAttribute_ = "";
	private String typeAttribute_ = "";

	private String downloadTargetFolder_ = "";

	/**
	 * The initial true has no effect on operations, because fetchFeatureParameters sets false
	 * before each feature and only INCLUDE_SUBFOLDERS=Yes turns it back on.
	 */
	private boolean includeSubfolders_ = true;

	/**
	 * Bytes sent by an Attribute-source upload; null when UPLOAD_ENCODING is <Unused> or
	 * DATA_TO_UPLOAD is absent.
	 */
	private byte[] uploadData_ = null;

	private ExecutorService uploadExecutor_ = null;
	private ExecutorService downloadExecutor_ = null;

	/**
	 * Unbounded queues from which finished helpers are taken; take blocks until one is available,
	 * while peek returns null at once when none is.
	 */
	private BlockingQueue<DropboxUploadHelper> uploadQueue_ = new LinkedBlockingQueue<>();
	private BlockingQueue<DropboxDownloadHelper> downloadQueue_ = new LinkedBlockingQueue<>();

	/**
	 * Links each submitted helper to the feature that started it. An entry is added before the
	 * helper is executed and removed after its feature is emitted, so the size is the number of
	 * transfers not yet output, which close waits on.
	 */
	private final Map<DropboxUploadHelper, IFMEFeature> uploadsInProgress_ = new HashMap<>();
	private final Map<DropboxDownloadHelper, IFMEFeature> downloadsInProgress_ = new HashMap<>();

	static {
		// Filled in a local map and assigned once, so the final static field is set exactly one
		// time.
		Map<Integer, Integer> map = new HashMap<>();
		map.put(kTransferred, kResTransferred);
		map.put(kTransferFinished, kResTransferFinished);
		map.put(kTransferStarted, kResTransferStarted);
		map.put(kTransferFailed, kResTransferFailed);
		map.put(kCannotUploadLocalSource, kResCannotUploadLocalSource);
		map.put(kExceptionMessage, kResExceptionMessage);
		map.put(kDownloadFileStarted, kResDownloadFileStarted);
		map.put(kDownloadAttributeStarted, kResDownloadAttributeStarted);
		map.put(kDownloaded, kResDownloaded);
		map.put(kDownloadCompleted, kResDownloadCompleted);
		map.put(kDownloadFailed, kResDownloadFailed);
		map.put(kURLCreationFailed, kResURLCreationFailed);
		msgKeyMap_ = map;
	}
	
	/**
	 * Only stores the bridge; logging, keywords and executors become usable after initialize.
	 */
	public DropboxFactory(IFMEFactoryBridge bridge) {
		bridge_ = bridge;
	}

	/**
	 * Must run before processClause, process or close, since all three use logger_ and the
	 * executors created here. It also registers with the bridge which keywords, value keywords and
	 * output tags the factory uses.
	 */
	public void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysManager, IFMESession session) throws Exception {
		session_ = session;
		logFile_ = logFile;
		logger_ = new DesktopLogger(logFile_, msgKeyMap_);

		ArrayList<String> keywords = new ArrayList<>();
		keywords.add("OPERATION_TYPE");
		keywords.add("ERROR_ATTRIBUTE");
		bridge_.setKeywords(keywords);

		ArrayList<String> valueKeywords = new ArrayList<>();
		valueKeywords.add("NAMED_CONNECTION");
		valueKeywords.add("PARAMETER_SETUP");
		bridge_.setValueKeywords(valueKeywords);

		ArrayList<String> outputTags = new ArrayList<>();
		outputTags.add("OUTPUT");
		outputTags.add("REJECTED");
		bridge_.setOutputTags(outputTags);

		// At most ten uploads and ten downloads run at the same time; further submissions wait
		// inside the executor until a worker is free.
		final int maxWorkers = 10;
		uploadExecutor_ = Executors.newFixedThreadPool(maxWorkers);
		downloadExecutor_ = Executors.newFixedThreadPool(maxWorkers);

		// The proxy is read once per session and reused for every client created in process.
		proxy_ = retrieveProxySettings();
	}

	/**
	 * Accepts only two-element clauses. For example, ["OPERATION_TYPE", "Upload"] sets the
	 * operation, while ["OPERATION_TYPE"] alone or any other key throws with the localized
	 * unknown-clause message.
	 */
	public void processClause(ArrayList<String> factoryClause) throws Exception {
		String key = factoryClause.get(0);
		if (key.equals("OPERATION_TYPE") && factoryClause.size() == 2) {
			operationType_ = factoryClause.get(1);
		} else if (key.equals("ERROR_ATTRIBUTE") && factoryClause.size() == 2) {
			errorAttribute_ = factoryClause.get(1);
		} else {
			String errorMsg = logger_.getMessage(kResUnknownFactoryClause, new Object[] { key });
			throw new Exception(errorMsg);
		}
	}

	/**
	 * Does nothing, so transfers still queued or running are not cancelled here.
	 */
	public void abort() {
	}

	/**
	 * Blocks on each queue until every in-progress feature has been sent to OUTPUT or REJECTED.
	 * Downloads that finish while uploads are being drained simply wait in their queue until the
	 * second loop.
	 */
	public void close() throws Exception {
		while (uploadsInProgress_.size() > 0) {
			outputFromUploadQueue();
		}
		while (downloadsInProgress_.size() > 0) {
			outputFromDownloadQueue();
		}

		shutdownUploadExecutor();
		shutdownDownloadExecutor();

		logger_.inform(kResFactoryClosed);
	}

	private void shutdownUploadExecutor() throws Exception {
		// By this point every tracked transfer has been taken from its queue, so the effectively
		// unlimited wait only covers workers finishing up.
		uploadExecutor_.shutdown();
		uploadExecutor_.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
	}

	private void shutdownDownloadExecutor() throws Exception {
		downloadExecutor_.shutdown();
		downloadExecutor_.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
	}

	/**
	 * The map entry must still exist while outputUpload or rejectUpload looks up the feature, so
	 * removal has to come last.
	 */
	private void outputFromUploadQueue() throws Exception {
		DropboxUploadHelper helper = uploadQueue_.take();

		if (!helper.uploadFailed()) {
			outputUpload(helper);
		} else {
			rejectUpload(helper);
		}

		uploadsInProgress_.remove(helper);
	}

	/**
	 * Same order as the upload path: the feature is taken from the map, emitted, and only then
	 * removed.
	 */
	private void outputFromDownloadQueue() throws Exception {
		DropboxDownloadHelper helper = downloadQueue_.take();

		if (!helper.failed()) {
			outputDownload(helper);
		} else {
			rejectDownload(helper);
		}

		downloadsInProgress_.remove(helper);
	}

	private void rejectUpload(DropboxUploadHelper helper) throws Exception {
		IFMEFeature feature = uploadsInProgress_.get(helper);

		rejectWithError(feature, helper.getException());
	}

	/**
	 * URL attributes are written only when their names are non-empty; otherwise the feature passes
	 * to OUTPUT unchanged.
	 */
	private void outputUpload(DropboxUploadHelper helper) throws Exception {
		IFMEFeature feature = uploadsInProgress_.get(helper);

		if (!urlAttribute_.isEmpty()) {
			feature.setStringAttribute(urlAttribute_, helper.getURL());
		}

		if (!directUrlAttribute_.isEmpty()) {
			feature.setStringAttribute(directUrlAttribute_, helper.getDirectURL());
		}

		bridge_.outputFeature("OUTPUT", feature);
	}

	private void rejectDownload(DropboxDownloadHelper helper) throws Exception {
		IFMEFeature feature = downloadsInProgress_.get(helper);

		rejectWithError(feature, helper.getException());
	}

	/**
	 * When the helper holds bytes, they are stored under targetAttribute_. When it holds none, the
	 * feature is output without that attribute.
	 */
	private void outputDownload(DropboxDownloadHelper helper) throws Exception {
		IFMEFeature feature = downloadsInProgress_.get(helper);

		byte[] bytes = helper.getByteArray();
		if (bytes != null) {
			feature.setByteArrayAttribute(targetAttribute_, helper.getByteArray());
		}

		bridge_.outputFeature("OUTPUT", feature);
	}

	/**
	 * Picks the log text by exception kind: a bad request gets a formatted message wrapping the
	 * exception text, unauthorized gets a fixed message, and anything else logs the plain
	 * localized message. The rejected feature's error attribute receives the raw localized
	 * message.
	 */
	private void rejectWithError(IFMEFeature feature, Exception e) throws Exception {
		String message = e.getLocalizedMessage();
		if (e instanceof FMEDropboxException) {
			FMEDropboxException de = (FMEDropboxException)e;
			if (de.isBadRequest()) {
				message = logger_.getMessage(kResRequestFailedWithMessage, de.getLocalizedMessage());
			} else if (de.isUnauthorized()) {
				message = logger_.getMessage(kResUnauthorized);
			}
		}

		logFile_.logMessageString(message, 2);
		rejectWithError(feature, e.getLocalizedMessage());
	}

	/**
	 * A null message is replaced by the generic unknown-error text, so the error attribute always
	 * receives a value before the feature goes to REJECTED.
	 */
	private void rejectWithError(IFMEFeature feature, String errorMessage) throws Exception {
		if (errorMessage == null) {
			String msg = logger_.getMessage(kResUnknownError);
			feature.setStringAttribute(errorAttribute_, msg);
		} else {
			feature.setStringAttribute(errorAttribute_, errorMessage);
		}

		bridge_.outputFeature("REJECTED", feature);
	}

	private IFMEProxyConfig retrieveProxySettings() throws FMEException {
		Map<String, String> map = AwsNetworkProxyHelper.getSessionPropertyToMap(session_, "fme_session_prop_network_proxy");
		boolean hasHttpProxy = map.containsKey("http_proxy");
		if (!hasHttpProxy) {
			return null;
		}

		try {
			URL url = new URL(map.getOrDefault("http_proxy", ""));
			List<String> nonProxyHosts = AwsNetworkProxyHelper.getNonProxyHosts(map);

			Optional<String[]> userInfo = Optional.ofNullable(url.getUserInfo()).map(it -> it.split(":"))
					.filter(it -> it.length == 2);

			FMEProxyCredentials credentials = userInfo.isPresent() ?
					new FMEProxyCredentials(java.net.URLDecoder.decode(userInfo.get()[0], "UTF-8"),
							java.net.URLDecoder.decode(userInfo.get()[1], "UTF-8"), IFMEProxyCredentials.AuthenticationMethod.BASIC) : null;

			return new FMEProxyConfig(true, url.getHost(), nonProxyHosts, url.getPort(), "http", userInfo.isPresent(), credentials);
		} catch (MalformedURLException | java.io.UnsupportedEncodingException e) {
			// an unusable proxy setting means no proxy
		}

		return null;
	}

	/**
	 * Parameters are read first because the client needs the token they supply. errorMessage is
	 * prepared before each operation so the catch block can log which path failed. Any exception
	 * from fetchFeatureParameters itself leaves this method instead of rejecting the feature.
	 */
	public void process(IFMEFeature feature, String unused) throws Exception {
		fetchFeatureParameters(feature);

		client_ = Dropbox.createClient(logger_, accessToken_, proxy_);

		// peek never blocks, so each call emits at most one finished upload and one finished
		// download; anything left over is emitted by later calls or by close.
		if (uploadQueue_.peek() != null) {
			outputFromUploadQueue();
		}

		if (downloadQueue_.peek() != null) {
			outputFromDownloadQueue();
		}

		String errorMessage = null;

		try {
			switch (operationType_) {
			case "Download":
				errorMessage = logger_.getMessage(kResDownloadFailedFromPath, downloadPath_);
				if (dataTarget_.equalsIgnoreCase("File")) {
					downloadToFile(feature);
				} else if (dataTarget_.equalsIgnoreCase("Folder")) {
					downloadToFolder(feature);
				} else if (dataTarget_.equalsIgnoreCase("Attribute")) {
					downloadToAttribute(feature);
				}
				break;
			case "Upload":
				errorMessage = logger_.getMessage(kResUploadFailedToPath, uploadDestinationPath_);
				if (sourceType_.equalsIgnoreCase("File")) {
					uploadFile(feature);
				} else if (sourceType_.equalsIgnoreCase("Folder")) {
					uploadFolder(feature);
				} else if (sourceType_.equalsIgnoreCase("Attribute")) {
					uploadAttribute(feature);
				}
				break;
			case "Delete":
				errorMessage = logger_.getMessage(kResDeleteFailed, pathToDelete_);
				deleteFileOrFolder(feature);
				break;
			case "List":
				errorMessage = logger_.getMessage(kResListFailed, listPath_);
				listObjectsInPath(feature);
				break;
			default:
				logger_.error(kResUnknownOperationType, operationType_);
			break;
			}
		} catch (Exception e) {
			if (StringUtils.isNotEmpty(errorMessage)) {
				logFile_.logMessageString(errorMessage, 2);
			}
			rejectWithError(feature, e);
		}
	}

	/**
	 * Rejects synchronously if the remote path is missing, or if it is not a file or the local
	 * target is an existing directory. Only a valid request is submitted to the pool, writing to
	 * targetFile_.
	 */
	private void downloadToFile(IFMEFeature feature) throws Exception {
		if (!client_.fileExists(downloadPath_)) {
			String errorMsg = logger_.getMessage(kResPathNotFound, downloadPath_);
			rejectWithError(feature, errorMsg);
			return;
		}

		if (!client_.isFile(downloadPath_) || Files.isDirectory(Paths.get(targetFile_))) {
			String errorMsg = logger_.getMessage(kFileSpecifiedButIsFolder);
			rejectWithError(feature, errorMsg);
			return;
		}

		File file = new File(targetFile_);
		DropboxDownloadHelper downloadHelper = new DropboxDownloadHelper(downloadType.FILE, client_, file, downloadQueue_, downloadPath_, logger_);
		downloadsInProgress_.put(downloadHelper, feature);
		downloadExecutor_.execute(downloadHelper);
	}

	private void downloadToFolder(IFMEFeature feature) throws Exception {
		// A trailing slash is trimmed, so "/docs/" is checked and downloaded as "/docs", although
		// the not-found message shows the path as entered. The local target folder must already
		// exist, or the feature is rejected.
		String sourcePath = downloadPath_.endsWith("/") ? downloadPath_.substring(0, downloadPath_.length() - 1) : downloadPath_;
		if (!client_.fileExists(sourcePath)) {
			String errorMsg = logger_.getMessage(kResPathNotFound, downloadPath_);
			rejectWithError(feature, errorMsg);
			return;
		}

		if (client_.isFile(sourcePath) || !Files.isDirectory(Paths.get(downloadTargetFolder_))) {
			String errorMsg = logger_.getMessage(kFolderSpecifiedButIsFile);
			rejectWithError(feature, errorMsg);
			return;
		}

		File folder = new File(downloadTargetFolder_);
		DropboxDownloadHelper downloadHelper = new DropboxDownloadHelper(downloadType.FOLDER, client_, folder, downloadQueue_, sourcePath, logger_);
		downloadsInProgress_.put(downloadHelper, feature);
		downloadExecutor_.execute(downloadHelper);
	}

	/**
	 * Only existence is checked here; the helper is given the attribute name rather than a local
	 * file.
	 */
	private void downloadToAttribute(IFMEFeature feature) throws Exception {
		if (!client_.fileExists(downloadPath_)) {
			String errorMsg = logger_.getMessage(kResPathNotFound, downloadPath_);
			rejectWithError(feature, errorMsg);
            return;
        }

		DropboxDownloadHelper downloadHelper = new DropboxDownloadHelper(downloadType.ATTRIBUTE, client_, downloadPath_, downloadQueue_, targetAttribute_, logger_);
		downloadsInProgress_.put(downloadHelper, feature);
		downloadExecutor_.execute(downloadHelper);
	}

	/**
	 * Asks helpers to create a shareable link when either URL attribute is named.
	 */
	private boolean shouldCreateSharableUrl() {
		return !urlAttribute_.isEmpty() || !directUrlAttribute_.isEmpty();
	}

	/**
	 * Joins the destination and the local file name with exactly one slash, so "/a" or "/a/" plus
	 * x.csv both give "/a/x.csv".
	 */
	private void uploadFile(IFMEFeature feature) {
		File localSource = new File(sourceFile_);
		String filePath = uploadDestinationPath_.endsWith("/") ? uploadDestinationPath_ + localSource.getName() : uploadDestinationPath_ + "/" + localSource.getName();

		DropboxUploadHelper uploadHelper = new DropboxUploadHelper(uploadType.FILE, client_, logger_, uploadQueue_, filePath, localSource, uploadDestinationPath_, shouldCreateSharableUrl());
		uploadsInProgress_.put(uploadHelper, feature);
		uploadExecutor_.execute(uploadHelper);
	}

	/**
	 * The local folder's last name component is kept under the destination. For example,
	 * "C:/data/in" uploaded to "/backup" goes to "/backup/in"; backslashes were already turned
	 * into slashes in fetchFeatureParameters.
	 */
	private void uploadFolder(IFMEFeature feature) {
		File localSource = new File(sourceFolder_);
		String folderName = localSource.getName();
		String remoteDest = uploadDestinationPath_.endsWith("/") ? uploadDestinationPath_ + folderName :  uploadDestinationPath_ + "/" + folderName;

		DropboxUploadHelper uploadHelper = new DropboxUploadHelper(uploadType.FOLDER, client_, logger_, localSource, uploadQueue_, includeSubfolders_, remoteDest, shouldCreateSharableUrl());
		uploadsInProgress_.put(uploadHelper, feature);
		uploadExecutor_.execute(uploadHelper);
	}

	private void uploadAttribute(IFMEFeature feature) throws Exception {
		// Builds the remote path with one separating slash, in the same way as uploadFile, using
		// the name from UPLOAD_ATTR_FILENAME.
		String filePath = uploadDestinationPath_.endsWith("/") ? uploadDestinationPath_ + uploadAttributeFilename_ : uploadDestinationPath_ + "/" + uploadAttributeFilename_;

		try (ByteArrayInputStream stream = new ByteArrayInputStream(uploadData_)) {
			DropboxUploadHelper uploadHelper = new DropboxUploadHelper(uploadType.ATTRIBUTE, client_, logger_, stream, uploadQueue_, filePath,
					uploadAttributeFilename_, uploadData_.length, uploadDestinationPath_, shouldCreateSharableUrl());
			uploadsInProgress_.put(uploadHelper, feature);
			uploadExecutor_.execute(uploadHelper);
		}
	}

	/**
	 * The object count is taken before deletion, since the entries are gone afterwards: 1 for a
	 * file, otherwise the number of entries under the path. A missing path is rejected with the
	 * not-found message; other failures go through the exception-based reject.
	 */
	private void deleteFileOrFolder(IFMEFeature feature) throws Exception {
		int objectCount;

		try {
			boolean isFile = client_.isFile(pathToDelete_);

			if (isFile) {
				objectCount = 1;
			} else {
				objectCount = client_.getNumberOfEntriesInPath(pathToDelete_);
			}

			client_.deleteFileOrFolder(pathToDelete_);
		} catch (java.io.FileNotFoundException fnfex) {
			logger_.error(kResPathNotFound, pathToDelete_);
			String errorMsg = logger_.getMessage(kResPathNotFound, pathToDelete_);
			rejectWithError(feature, errorMsg);
			return;
		} catch (Exception e) {
			logger_.error(kResDeleteFailed, pathToDelete_);
			rejectWithError(feature, e);
			return;
		}

		feature.setIntAttribute(deleteCountAttribute_, objectCount);
		bridge_.outputFeature("OUTPUT", feature);
	}

	/**
	 * Emits one clone of the input feature per entry and then disposes of the input, so the input
	 * itself never reaches an output port. A missing path and an empty listing are both rejected
	 * as not found.
	 */
	private void listObjectsInPath(IFMEFeature feature) throws Exception {
		List<IDropboxClient.FMEMetadata> objects;

		try {
			objects = client_.listObjectsInPath(listPath_);
		} catch (java.io.FileNotFoundException fnfex) {
			logger_.error(kResPathNotFound, listPath_);
			String errorMsg = logger_.getMessage(kResPathNotFound, listPath_);
			rejectWithError(feature, errorMsg);
			return;
		}

		if (objects.size() == 0) {
			String error = logger_.getMessage(kResPathNotFound, listPath_);
			rejectWithError(feature, error);
			return;
		}

		// The modified time is written as fourteen digits (year, month, day, hour, minute,
		// second), for example 20240131235959.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		for (IDropboxClient.FMEMetadata md : objects) {
			IFMEFeature ftr = session_.createFeature();
			feature.clone(ftr);

			// Files get all six attributes; folders get only name, path and type, so size,
			// revision and modified are left unset on folder features.
			if (md.type == IDropboxClient.FMEMetadata.ObjectType.FILE) {
				ftr.setStringAttribute(nameAttribute_, md.name);
				ftr.setStringAttribute(pathAttribute_, md.path);
				ftr.setLongAttribute(sizeAttribute_, md.numBytes);
				ftr.setStringAttribute(revisionAttribute_, md.revision);
				ftr.setStringAttribute(modifiedAttribute_, dateFormat.format(md.modTime));
				ftr.setStringAttribute(typeAttribute_, "File");
			} else if (md.type == IDropboxClient.FMEMetadata.ObjectType.FOLDER) {
				ftr.setStringAttribute(nameAttribute_, md.name);
				ftr.setStringAttribute(pathAttribute_, md.path);
				ftr.setStringAttribute(typeAttribute_, "Folder");
			}

			bridge_.outputFeature("OUTPUT", ftr);
		}

		feature.dispose();
	}

	/**
	 * An unknown named connection is logged and yields an empty token. A connection that is found
	 * is treated as OAuth v2, and its access token is read after the query-string call.
	 */
	private String retrieveAccessToken(String namedConnection) throws Exception {
		IFMENamedConnectionManager manager = FMEWebServices.createFMENamedConnectionManager();
		IFMENamedConnection connection = manager.getNamedConnection(namedConnection);

		if (connection == null) {
			logFile_.logMessage(929045, Arrays.asList(namedConnection), 1);
			return "";
		}

		IFMEOAuthV2Connection oauth = (IFMEOAuthV2Connection)connection;
		oauth.getAuthorizationQueryString();
		return oauth.getAccessToken();
	}

	/**
	 * Splits "key;value;key;value" into pairs. For example, "A;1;B;2" gives {A=1, B=2}; a trailing
	 * key without a value, as in "A;1;B", is dropped, and for a repeated key the last value wins.
	 */
	private Map<String, String> createParameterMap(String parameters) {
		String[] values = parameters.split(";");
		Map<String, String> parameterMap = new HashMap<>();

		for (int i = 0; (i + 1) < values.length; i+=2) {
			parameterMap.put(values[i], values[i + 1]);
		}

		return parameterMap;
	}

	/**
	 * "system-default" maps to the JVM default charset, and "cp932" is looked up as windows-31j;
	 * any other name goes to Charset.forName, which throws for unknown or unsupported names.
	 */
	private static Charset charsetForName(String charsetName) {
		if (StringUtils.equalsIgnoreCase(charsetName, "system-default")) {
			return Charset.defaultCharset();
		}
		if (StringUtils.equalsIgnoreCase(charsetName, "cp932")) {
			charsetName = "windows-31j";
		}
		return Charset.forName(charsetName);
	}

	/**
	 * All listed per-operation fields are cleared first, so a setting that the current feature's
	 * PARAMETER_SETUP omits falls back to empty, null or false.
	 */
	private void fetchFeatureParameters(IFMEFeature feature) throws Exception {
		sourceFile_ = "";
		sourceFolder_ = "";
		uploadData_ = null;
		uploadDestinationPath_ = "";

		targetFile_ = "";
		downloadPath_ = "";
		pathToDelete_ = "";

		sourceType_ = "";

		urlAttribute_ = "";
		directUrlAttribute_ = "";

		deleteCountAttribute_ = "";

		dataTarget_ = "";

		targetAttribute_ = "";
		listPath_ = "";

		nameAttribute_ = "";
		pathAttribute_ = "";
		sizeAttribute_ = "";
		revisionAttribute_ = "";
		modifiedAttribute_ = "";
		typeAttribute_ = "";

		uploadAttributeFilename_ = "";
		includeSubfolders_ = false;

		String namedConnection = bridge_.getKeywordValue("NAMED_CONNECTION", feature);
		String parameters = bridge_.getKeywordValue("PARAMETER_SETUP", feature);

		if (namedConnection != null) {
			accessToken_ = retrieveAccessToken(namedConnection);
		}

		// HashMap iteration order is unspecified, which is why DATA_TO_UPLOAD reads
		// UPLOAD_ENCODING straight from the map instead of depending on an earlier case having set
		// it.
		Map<String, String> parameterMap = createParameterMap(parameters);
		for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();

			// Every value is decoded before use, so the fields hold plain text.
			value = FMEParsableTextUtil.FMEParsableTextDecode(value);

			switch(key) {
			case "SOURCE_TYPE":
				sourceType_ =value;
				continue;
			case "OBJECT_URL_ATTRIBUTE":
				urlAttribute_ = value;
				continue;
			case "OBJECT_DIRECT_URL_ATTRIBUTE":
				directUrlAttribute_ = value;
				continue;
			case "UPLOAD_DESTINATION_PATH":
				uploadDestinationPath_ = value;
				continue;
			case "SOURCE_FILE":
				// Local paths are normalized to forward slashes so File.getName and the path joins
				// in the upload and download methods see one separator.
				sourceFile_ = value.replace('\\','/');
				continue;
			case "PATH_TO_DELETE":
				pathToDelete_ = value;
				continue;
			case "SOURCE_FOLDER":
				sourceFolder_ = value.replace('\\','/');
				continue;
			case "DELETE_COUNT_ATTR":
				deleteCountAttribute_ = value;
				continue;
			case "DATA_TARGET":
				dataTarget_ = value;
				continue;
			case "SOURCE_FILE_PATH":
				downloadPath_ = value;
				continue;
			case "TARGET_FILE":
				targetFile_ = value.replace('\\','/');
				continue;
			case "TARGET_ATTRIBUTE":
				targetAttribute_ = value;
				continue;
			case "LIST_PATH":
				listPath_ = value;
				continue;
			case "OBJECT_NAME_ATTRIBUTE":
				nameAttribute_ = value;
				continue;
			case "OBJECT_PATH_ATTRIBUTE":
				pathAttribute_ = value;
				continue;
			case "OBJECT_SIZE_ATTRIBUTE":
				sizeAttribute_ = value;
				continue;
			case "OBJECT_REVISION_ATTRIBUTE":
				revisionAttribute_ = value;
				continue;
			case "OBJECT_MODIFIED_ATTRIBUTE":
				modifiedAttribute_ = value;
				continue;
			case "OBJECT_TYPE_ATTRIBUTE":
				typeAttribute_ = value;
				continue;
			case "UPLOAD_ATTR_FILENAME":
				uploadAttributeFilename_ = value;
				continue;
			case "TARGET_FOLDER_PATH":
				downloadTargetFolder_ = value.replace('\\','/');
				continue;
			// Case-insensitive Yes, No or <Unused>; any other value throws, and because
			// fetchFeatureParameters runs outside the try in process, that exception ends the
			// process call.
			case "INCLUDE_SUBFOLDERS":
				if (value.equalsIgnoreCase("Yes")) {
					includeSubfolders_ = true;
				} else if (value.equalsIgnoreCase("No") || value.equalsIgnoreCase("<Unused>")) {
					includeSubfolders_ = false;
				} else {
					String errorMsg = logger_.getMessage(kResInvalidIncludeSubfolders);
					throw new Exception(errorMsg);
				}

				continue;
			// The value names the attribute holding the data. fme-binary takes its bytes
			// unchanged; otherwise the bytes are decoded with the attribute's own encoding and
			// re-encoded, so an é stored as two UTF-8 bytes becomes one byte when UPLOAD_ENCODING
			// is ISO-8859-1.
			case "DATA_TO_UPLOAD":
				String encoding = parameterMap.get("UPLOAD_ENCODING");
				try {
					if (encoding.equalsIgnoreCase("<Unused>")) {
						uploadData_ = null;
						continue;
					}

					if (encoding.equalsIgnoreCase("fme-binary")) {
						uploadData_ = feature.getByteArrayAttribute(value);
					} else {
						String attrEncoding = feature.getAttributeEncoding(value);
						byte[] bytesIn = feature.getByteArrayAttribute(value);
						String s = new String(bytesIn, charsetForName(attrEncoding));

						uploadData_ = s.getBytes(charsetForName(encoding));
					}
				} catch (OutOfMemoryError e) {
					logger_.error(kResOutOfMemoryUploadData);
					return;
				}
			default:
				continue;
			}
		}
	}
}
