/*
 * Wraps a Dropbox API v2 client built from an OAuth access token and exposes the file operations
 * the plugin needs: existence and type checks, recursive listings and counts, cursor-based change
 * deltas, folder creation, uploads, downloads with progress logging, deletion and shared links.
 * Both constructors call connect, which builds dbxClient_; every other Dropbox call goes through
 * that client. Traffic is sent through an HTTP proxy only when one is configured and enabled and
 * none of the default Dropbox hosts bypasses it. Dropbox errors are wrapped in
 * FMEDropboxException, while missing paths become null, false or FileNotFoundException depending
 * on the method. Long polling uses a separate Apache HTTP POST kept in post_, so abortHttpPost can
 * cancel it.
 */
package COM.elrolix.fme.plugin;

import COM.elrolix.fme.dropboxfactory.FMEServerHttpUtils;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.utility.ILogger;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxStreamWriter;
import com.dropbox.core.NoThrowOutputStream;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.DeletedMetadata;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.ListFolderContinueErrorException;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.v2.sharing.CreateSharedLinkWithSettingsErrorException;
import com.dropbox.core.v2.sharing.ListSharedLinksResult;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;
import com.dropbox.core.v2.users.FullAccount;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DropboxClient implements IFMEDropboxGeneralConstants, IDropboxClient {
    private static final String kClientIdentifier = "FME";
    private DbxClientV2 dbxClient_ = null;
    private DbxDownloader downloader_ = null;
    private ILogger msgLogger_;
    private String accessToken_;
    private long threadId_;
    /**
     * 4 MiB (4194304 bytes). It sets the upload read buffer size and the download progress
     * interval, and is also used in the progress-logging modulus checks.
     */
    private int kChunkSize = 1024 * 1024 * 4;
    /**
     * Holds the most recent long-poll request so abortHttpPost can abort it while it is in
     * progress.
     */
    private HttpPost post_ = null;

    /**
     * The thread id is attached to progress messages; connect runs last because it reads
     * accessToken_.
     */
    DropboxClient(ILogger msgLogger, String accessToken, long threadId, IFMEProxyConfig proxyConfig) {
        msgLogger_ = msgLogger;
        accessToken_ = accessToken;
        threadId_ = threadId;
        connect(proxyConfig);
    }

    /**
     * threadId_ keeps its default of 0 until setThreadId is called.
     */
    DropboxClient(ILogger msgLogger, String accessToken, IFMEProxyConfig proxyConfig) {
        msgLogger_ = msgLogger;
        accessToken_ = accessToken;
        connect(proxyConfig);
    }

    @Override
    public IDropboxDownloader createDownloader(ILogger logger, long threadId) {
        return new DropboxDownloader(this, logger, threadId);
    }

    @Override
    public IDropboxUploader createUploader(ILogger msgLogger, long threadId) {
        return new DropboxUploader(msgLogger, this, threadId);
    }

    /**
     * Builds the request config and replaces dbxClient_. Without a usable proxy, the Dropbox SDK's
     * default HTTP requestor is used.
     */
    private void connect(IFMEProxyConfig proxyConfig) {
        DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder(kClientIdentifier)
            .withUserLocaleFrom(Locale.getDefault());

        // If even one Dropbox host is on the proxy's bypass list, no host is proxied.
        if (proxyConfig != null && proxyConfig.getIsProxyEnabled() && !bypassProxy(proxyConfig)) {
            OkHttpClient okHttpClient = Dropbox.getProxyOkHttpClientSingleton();
            // newBuilder derives a client from the shared singleton, so it reuses that client's
            // connection pool and dispatcher while adding its own proxy settings.
            OkHttpClient.Builder okHttpClientBuilder = okHttpClient.newBuilder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyConfig.getHost(), proxyConfig.getPort())));

            if (proxyConfig.getRequiresAuthentication()) {
                String username = proxyConfig.getAuthenticationCredentials().getUserName();
                String password = proxyConfig.getAuthenticationCredentials().getPassword();
                Authenticator proxyAuthenticator = (Route route, Response response) -> {

                    // OkHttp calls the authenticator again after each 407 response. Returning null
                    // once credentials were already sent stops an endless retry loop when the
                    // credentials are rejected.
                    if (response.request().header("Proxy-Authorization") != null) {
                        return null; // Give up, we've already failed to authenticate.
                    }

                    // Basic scheme: the header value is "Basic " followed by the base64 of
                    // username:password.
                    String credential = Credentials.basic(username, password);
                    return response.request().newBuilder()
                            .header("Proxy-Authorization", credential)
                            .build();
                };

                okHttpClientBuilder.proxyAuthenticator(proxyAuthenticator);
            }

            HttpRequestor requestor = new OkHttp3Requestor(okHttpClientBuilder.build());
            
            builder.withHttpRequestor(requestor);
        }

        DbxRequestConfig config = builder.build();
        dbxClient_ = new DbxClientV2(config, accessToken_);
    }

    private boolean bypassProxy(IFMEProxyConfig proxyConfig) {
        return proxyConfig.bypassProxy(DbxHost.DEFAULT.getApi())
                || proxyConfig.bypassProxy(DbxHost.DEFAULT.getContent())
                || proxyConfig.bypassProxy(DbxHost.DEFAULT.getNotify())
                || proxyConfig.bypassProxy(DbxHost.DEFAULT.getWeb());
    }

    /**
     * Succeeds silently when the token can read the current account, which makes it usable as a
     * credential check. Any API failure surfaces as FMEDropboxException.
     */
    public void checkAccountInfo() throws FMEDropboxException {
        try {
            dbxClient_.users().getCurrentAccount();
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
    }

    /**
     * Returns null rather than throwing when the path does not exist or is malformed, so callers
     * can treat both cases as absent. Other lookup errors are wrapped.
     */
    Metadata getMetadata(String filepath) throws FMEDropboxException {
        Metadata metadata;
        try {
            metadata = dbxClient_.files().getMetadata(filepath);
        } catch (GetMetadataErrorException e) {
            if (e.errorValue.getPathValue().isNotFound() || e.errorValue.getPathValue().isMalformedPath()) {
                metadata = null;
            } else {
                throw new FMEDropboxException(e);
            }
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return metadata;
    }

    public boolean fileExists(String filepath) throws FMEDropboxException {
      // Both "/" and "" count as the root, which is reported as existing without any API call.
      if (isRootFolder(filepath)) return true;

      Metadata metadata = getMetadata(filepath);
      return metadata != null;
    }

    /**
     * The root is reported as a folder. A missing path, or one whose metadata is a deletion
     * record, throws FileNotFoundException instead of returning false.
     */
    public boolean isFile(String path) throws FMEDropboxException, FileNotFoundException {
        if (isRootFolder(path)) return false;

        Metadata metadata = getMetadata(path);
        if (metadata == null || ((metadata instanceof DeletedMetadata))) {
            throw new FileNotFoundException();
        }

        return (metadata instanceof FileMetadata);
    }

    @Override
    public int getNumberOfEntriesInPath(String path) throws FMEDropboxException, FileNotFoundException {
        ListFolderResult listFolderResult;
        int entryCount = 0;
        String cursor = null;
        // Strips a single trailing slash, so "/a/b/" becomes "/a/b" and "/" becomes "", the form
        // the listing call accepts for the root.
        String pathToUse = sanitizePath(path);
 
        // A file path counts as exactly one entry, with no listing call.
        if (isFile(pathToUse)) return 1;

        try {
            // The first page comes from a recursive listFolder call, and each later page from
            // listFolderContinue with the previous page's cursor. Page sizes are summed until
            // hasMore is false, so 3 pages of 2000, 2000 and 15 entries give 4015.
            do {
                if (cursor == null) {
                    listFolderResult = dbxClient_.files().listFolderBuilder(pathToUse).withRecursive(true).start();
                    cursor = listFolderResult.getCursor();
                    entryCount += listFolderResult.getEntries().size();
                } else {
                    listFolderResult = dbxClient_.files().listFolderContinue(cursor);
                    cursor = listFolderResult.getCursor();
                    entryCount += listFolderResult.getEntries().size();
                }
            } while (listFolderResult.getHasMore());
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return entryCount;
    }

    public String getDisplayName() throws FMEDropboxException {
        try {
            FullAccount account = dbxClient_.users().getCurrentAccount();
            String displayName = account.getName().getDisplayName();
            return displayName;
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
    }

    /**
     * lcPath is always filled in. A deleted entry gets an empty display path and counts as
     * nonexistent, and any metadata that is neither deleted nor a folder is treated as a file.
     */
    private static Entry toEntry(Metadata metadata) {
        Entry entry = new Entry();
        entry.lcPath = metadata.getPathLower();

        if ((metadata instanceof DeletedMetadata)) {
            entry.doesExist = false;
            entry.isFile = false;
            entry.lastModified = null;
            entry.path = "";
        } else if ((metadata instanceof FolderMetadata)) {
            entry.doesExist = true;
            entry.isFile = false;
            entry.lastModified = null;
            entry.path = metadata.getPathDisplay();
        } else {
            FileMetadata fileMetadata = ((FileMetadata) metadata);
            entry.doesExist = true;
            entry.isFile = true;
            entry.lastModified = fileMetadata.getServerModified();
            entry.path = metadata.getPathDisplay();
        }

        return entry;
    }

    private static List<Entry> toEntries(List<Metadata> metadataEntries) {
        List<Entry> entries = new ArrayList<>();
        for (Metadata metadata : metadataEntries) {
            entries.add(toEntry(metadata));
        }

        return entries;
    }

    /**
     * Copies the cursor and hasMore from the page so the caller can continue from this point or
     * fetch the next page. reset tells the caller whether to drop previously known entries.
     */
    private static Delta toDelta(ListFolderResult listFolderResult, boolean reset) {
        Delta delta = new Delta();
        delta.cursor = listFolderResult.getCursor();
        delta.reset = reset;
        delta.hasMore = listFolderResult.getHasMore();
        delta.entries = toEntries(listFolderResult.getEntries());
        
        return delta;
    }
    
    @Override
    public Delta getDeltaWithPrefix(String cursor, String pathToWatch) throws FMEDropboxException, FileNotFoundException {
        ListFolderResult listFolderResult;
        Delta delta;
        String pathToUse = sanitizePath(pathToWatch);

        try {
            if (cursor == null) {
                listFolderResult = dbxClient_.files().listFolderBuilder(pathToUse).withRecursive(true).start();
                delta = toDelta(listFolderResult, true);
            } else {
                try {
                    listFolderResult = dbxClient_.files().listFolderContinue(cursor);
                    delta = toDelta(listFolderResult, false);
                } catch (ListFolderContinueErrorException lfcee) {
                    // Reset
                    listFolderResult = dbxClient_.files().listFolderBuilder(pathToUse).withRecursive(true).start();
                    // When the cursor can no longer be continued, listing restarts from scratch.
                    // The reset flag then mirrors whether Dropbox reported the cursor as reset, so
                    // a different continue error yields a full listing with reset false.
                    delta = toDelta(listFolderResult, lfcee.errorValue.isReset());
                }
            }
        } catch (ListFolderErrorException lfee) {
            // A missing watched path is reported with the caller's original, unsanitized path.
            if (lfee.errorValue.isPath() && lfee.errorValue.getPathValue().isNotFound()) {
                throw new java.io.FileNotFoundException(pathToWatch);
            }
            throw new FMEDropboxException(lfee);
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return delta;
    }

    /**
     * A file path yields a one-element list describing that file. A folder path yields every file
     * and folder beneath it, recursively and across all pages. A missing path throws
     * FileNotFoundException via isFile.
     */
    public List<FMEMetadata> listObjectsInPath(String path) throws FMEDropboxException, FileNotFoundException {
        ListFolderResult listFolderResult;
        String cursor = null;
        List<FMEMetadata> list = new ArrayList<>();
        String pathToUse = sanitizePath(path);
 
        if (isFile(pathToUse)) {
            FileMetadata metadata = (FileMetadata) getMetadata(pathToUse);

            FMEMetadata md = new FMEMetadata();
            md.name = metadata.getName();
            md.path = metadata.getPathDisplay();
            // commons-io formats with 1024-based units and truncates, so 4194304 bytes shows as "4
            // MB". The exact count is kept in numBytes.
            md.size = FileUtils.byteCountToDisplaySize(metadata.getSize());
            md.numBytes = metadata.getSize();
            md.revision = metadata.getRev();
            md.modTime = metadata.getServerModified();
            md.type = FMEMetadata.ObjectType.FILE;
            list.add(md);

            return list;
        }

        try {
            do {
                if (cursor == null) {
                    listFolderResult = dbxClient_.files().listFolderBuilder(pathToUse).withRecursive(true).start();
                } else {
                    listFolderResult = dbxClient_.files().listFolderContinue(cursor);
                }

                cursor = listFolderResult.getCursor();

                // Entries that are neither files nor folders, such as deletion records, are
                // skipped.
                for (Metadata entry : listFolderResult.getEntries()) {
                    if (entry instanceof FileMetadata) {
                        FileMetadata fileMetadata = (FileMetadata) entry;
                        FMEMetadata md = new FMEMetadata();
                        md.name = fileMetadata.getName();
                        md.path = fileMetadata.getPathDisplay();
                        md.size = FileUtils.byteCountToDisplaySize(fileMetadata.getSize());
                        md.numBytes = fileMetadata.getSize();
                        md.revision = fileMetadata.getRev();
                        md.modTime = fileMetadata.getServerModified();
                        md.type = FMEMetadata.ObjectType.FILE;
                        list.add(md);
                    } else if (entry instanceof FolderMetadata) {
                        FolderMetadata folderMetadata = (FolderMetadata) entry;
                        FMEMetadata md = new FMEMetadata();
                        md.name = folderMetadata.getName();
                        md.path = folderMetadata.getPathDisplay();
                        md.type = FMEMetadata.ObjectType.FOLDER;
                        list.add(md);
                    }
                }
            } while (listFolderResult.getHasMore());
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return list;
    }

    /**
     * A conflict means something already exists at the path; it is ignored so that creating an
     * existing folder succeeds.
     */
    void createFolder(String path) throws FMEDropboxException {
        try {
            dbxClient_.files().createFolder(path);
        } catch (CreateFolderErrorException e) {
            if (!e.errorValue.getPathValue().isConflict()) {
                throw new FMEDropboxException(e);
            }
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
    }

    /**
     * Uploads the whole stream in a single request and returns the stored file's metadata. With
     * autorename, a name conflict makes Dropbox store the file under a changed name rather than
     * fail.
     */
    FileMetadata uploadSingleFile(String fileName, String filePath, WriteMode writeMode, long fileLength, FileInputStream inputStream)
        throws FMEDropboxException, IOException {
        new DropboxInputStreamWriter(inputStream, fileName);
        FileMetadata fileMetadata;

        try {
            fileMetadata = dbxClient_.files().uploadBuilder(filePath)
                    .withMode(writeMode)
                    .withAutorename(true)
                    .uploadAndFinish(inputStream);
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return fileMetadata;
    }

    /**
     * Same single-request upload as uploadSingleFile, but without autorename, so conflict handling
     * depends only on writeMode.
     */
    FileMetadata uploadByteArray(String fileName, String filePath, WriteMode writeMode, long fileLength, ByteArrayInputStream stream)
        throws FMEDropboxException, IOException {
        new DropboxInputStreamWriter(stream, fileName);
        FileMetadata fileMetadata;

        try {
            fileMetadata = dbxClient_.files().uploadBuilder(filePath)
                    .withMode(writeMode)
                    .uploadAndFinish(stream);
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }

        return fileMetadata;
    }

    /**
     * Creates missing parent directories first, then streams the download into a
     * DropboxOutputStream, which logs progress. The try-with-resources closes the local file even
     * when the download fails.
     */
    FileMetadata getFile(String sourcePath, File targetFile) throws FMEDropboxException, IOException {
        FileMetadata fileMetadata;
        File parentFile = targetFile.getParentFile();

        if (parentFile != null) {
            parentFile.mkdirs();
        }

        DropboxOutputStream stream;
        try (DropboxOutputStream trystream = new DropboxOutputStream(targetFile, sourcePath);) {
            stream = trystream;
            fileMetadata = dbxClient_.files().downloadBuilder(sourcePath).download(stream);
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
        return fileMetadata;
    }

    /**
     * Returns an open DbxDownloader; the caller reads its content and must close it to release the
     * connection.
     */
    DbxDownloader getDownloader(String sourcePath) throws FMEDropboxException {
        try {
            DbxDownloader downloader = dbxClient_.files().download(sourcePath);
            return downloader;
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
    }

    public void deleteFileOrFolder(String filePath) throws FMEDropboxException {
        try {
            dbxClient_.files().delete(filePath);
        } catch (DbxException e) {
            throw new FMEDropboxException(e);
        }
    }

    /**
     * Creates a new shared link for the path. If one already exists, it instead returns the first
     * direct link listed for that path. Other failures log kURLCreationFailed and then throw.
     */
    public String createShareableURL(String filePath) throws Exception {
        String url;
        try {
            SharedLinkMetadata linkMetadata = dbxClient_.sharing().createSharedLinkWithSettings(filePath);
            url = linkMetadata.getUrl();
        } catch (CreateSharedLinkWithSettingsErrorException e) {
            if (e.errorValue.isSharedLinkAlreadyExists()) {
                ListSharedLinksResult result = dbxClient_.sharing().listSharedLinksBuilder()
                  .withPath(filePath)
                  .withDirectOnly(true)
                  .start();
                SharedLinkMetadata linkMetadata = result.getLinks().get(0);
                url = linkMetadata.getUrl();
            } else {
                msgLogger_.warn(kURLCreationFailed, filePath);
                throw new FMEDropboxException(e);
            }
        } catch (DbxException e) {
            msgLogger_.warn(kURLCreationFailed, filePath);
            throw new FMEDropboxException(e);
        }

        return url;
    }

    /**
     * Drops any query string and appends raw=1, so ".../f.txt?dl=0" becomes ".../f.txt?raw=1".
     */
    public String convertToDirectDownloadUrl(String sharableUrl) {
        String directUrl = sharableUrl.replaceAll("\\?.*$", "") + "?raw=1";
        return directUrl;
    }

    /**
     * File stream that counts bytes written through the array overload and logs download progress
     * for sourcePath.
     */
    private class DropboxOutputStream extends FileOutputStream {
        private long bytesWritten = 0;
        private File targetFile;
        private String sourcePath;

        DropboxOutputStream(File targetFile, String sourcePath) throws FileNotFoundException {
            super(targetFile);
            this.targetFile = targetFile;
            this.sourcePath = sourcePath;
        }

        @Override
        public void write(int b) throws IOException {
            super.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            super.write(b, off, len);
            bytesWritten = bytesWritten + len;
            // Progress is logged only when the running total lands exactly on a multiple of
            // 4194304. For example, with 8192-byte writes it logs after every 512 writes,
            // formatted as "4.2 MB", "8.4 MB" and so on.
            if ((bytesWritten % kChunkSize) == 0) {
                msgLogger_.inform(kDownloaded, threadId_, sourcePath, Dropbox.humanReadableByteCount(bytesWritten));
            }
        }
    }

    /**
     * Stream writer that copies an input stream to Dropbox's output in buffers of kChunkSize and
     * logs how much has been sent.
     */
    private class DropboxInputStreamWriter extends DbxStreamWriter<IOException> {
        private final InputStream stream;
        private final String filename;

        DropboxInputStreamWriter(InputStream stream, String filename) {
            this.stream = stream;
            this.filename = filename;
        }

        @Override
        public void write(NoThrowOutputStream noThrowOutputStream) {
            int shouldLogCount = 0;
            long totalBytesUploaded = 0;
            byte[] copyBuffer = new byte[kChunkSize];

            readLoop: while (true) {
                int count = 0;
                try {
                    count = stream.read(copyBuffer);
                } catch (IOException e) {
                    msgLogger_.warn(kExceptionMessage, e.getLocalizedMessage());
                }
                // A read of -1 marks end of stream and is the only way out of the loop.
                if (count == -1) break readLoop;

                try {
                    noThrowOutputStream.write(copyBuffer, 0, count);
                    totalBytesUploaded = totalBytesUploaded + count;
                    // Logs on the 1st, 5th, 9th and later writes, so with full 4 MiB reads a
                    // message appears about every 16 MiB.
                    if (shouldLogCount % 4 == 0) {
                        msgLogger_.inform(kTransferred, threadId_, filename, Dropbox.humanReadableByteCount(totalBytesUploaded));
                    }
                    shouldLogCount = shouldLogCount + 1;
                } catch (NoThrowOutputStream.HiddenException e) {
                    msgLogger_.warn(kExceptionMessage, e.getLocalizedMessage());
                }
            }
        }
    }

    @Override
    public PollResult getLongPollResult(String cursor, IFMEProxyConfig proxyConfig) throws FMEDropboxException {
        return getLongPollResult("https://notify.dropboxapi.com/2/files/list_folder/longpoll", cursor, proxyConfig);
    }

    @Override
    public PollResult getLongPollResult(String url, String cursor, IFMEProxyConfig proxyConfig) throws FMEDropboxException {
        post_ = new HttpPost(url);
        post_.setHeader("Content-Type", "application/json");
        // JSONObject.quote adds the quotes and escaping, so the body is {"cursor":"..."} even when
        // the cursor contains special characters.
        post_.setEntity(new StringEntity(("{\"cursor\":" + JSONObject.quote(cursor) + "}"), StandardCharsets.UTF_8));

        HttpClientContext context = FMEServerHttpUtils.configureContext(post_, proxyConfig);

        try (CloseableHttpClient httpClient = HttpClients.createDefault();
            CloseableHttpResponse response = httpClient.execute(post_, context)) {
            HttpEntity entity = response.getEntity();
            // A response without a body yields a default PollResult rather than an error.
            if (entity == null) return new PollResult();
            String json = EntityUtils.toString(entity);
            JSONObject jsonResult = new JSONObject(json);
    
            PollResult pollResult = new PollResult();
            pollResult.changes = (Boolean) jsonResult.get("changes");
            // backoff is present only when Dropbox asks the client to wait that many seconds
            // before polling again.
            if (jsonResult.has("backoff")) {
                pollResult.backoff = jsonResult.getLong("backoff");
            }
    
            return pollResult;
        } catch (SocketException se) {
            return new PollResult();
        } catch (IOException e) {    
            throw new FMEDropboxException(e);
        }       
    }

    @Override
    public void abortHttpPost() {
        if (post_ != null) {
            post_.abort();
        }
    }

    public void setThreadId(long threadId) {
        threadId_ = threadId;
    }

    /**
     * Removes just one trailing slash, so "/a//" becomes "/a/". A null path throws
     * NullPointerException.
     */
    private static String sanitizePath(String path) {
        return ((path.endsWith("/")) ? path.substring(0, path.lastIndexOf("/")) : path);
    }

    private static boolean isRootFolder(String path) {
        return (path.equals("/") || path.equals(""));
    }
}
