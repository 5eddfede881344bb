package COM.elrolix.fme.plugin;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.utility.ILogger;

import okhttp3.OkHttpClient;

/**
 * Static factory for DropboxClient instances, plus a byte formatter used by the transfer progress
 * logs.
 */
public class Dropbox {
    private static OkHttpClient okHttpClient_;

    /**
     * Lazily creates one base OkHttp client that all proxied DropboxClients start from. It is
     * synchronized so two concurrent first calls cannot each build one. Callers apply their own
     * proxy settings through newBuilder() and never modify this instance.
     */
    static synchronized OkHttpClient getProxyOkHttpClientSingleton() {
        if (okHttpClient_ == null) {
            okHttpClient_ = new OkHttpClient();
        }
        return okHttpClient_;
    }

    /**
     * Get the FME Server configured Dropbox client associated with the runtime permissions
     *
     * @param msgLogger The logger to be used.
     * @param accessToken The OAuth access token representing the runtime authorization to access a Dropbox account.
     * @return The configured Dropbox client associated with the runtime permissions.
     */
    public static DropboxClient createClient(ILogger msgLogger, String accessToken) {
        // With no proxy config the client connects directly, and its thread id stays 0.
        return new DropboxClient(msgLogger, accessToken, null);
    }

    /**
     * Get the FME Server configured Dropbox client associated with the runtime permissions
     *
     * @param msgLogger The logger to be used.
     * @param accessToken The OAuth access token representing the runtime authorization to access a Dropbox account.
     * @param threadId The threadId to associate with log messages.
     * @return The configured Dropbox client associated with the runtime permissions.
     */
    public static DropboxClient createClient(ILogger msgLogger, String accessToken, long threadId) {
        return new DropboxClient(msgLogger, accessToken, threadId, null);
    }

    /**
     * Get the FME Server configured Dropbox client associated with the runtime permissions
     *
     * @param msgLogger The logger to be used.
     * @param accessToken The OAuth access token representing the runtime authorization to access a Dropbox account.
     * @param proxyConfig The proxy configuration to be used.
     * @return The configured Dropbox client associated with the runtime permissions.
     */
    public static DropboxClient createClient(ILogger msgLogger, String accessToken, IFMEProxyConfig proxyConfig) {
        return new DropboxClient(msgLogger, accessToken, proxyConfig);
    }

    /**
     * Get the FME Server configured Dropbox client associated with the runtime permissions
     *
     * @param msgLogger The logger to be used.
     * @param accessToken The OAuth access token representing the runtime authorization to access a Dropbox account.
     * @param threadId The threadId to associate with log messages.
     * @param proxyConfig The proxy configuration to be used.
     * @return The configured Dropbox client associated with the runtime permissions.
     */
    public static DropboxClient createClient(ILogger msgLogger, String accessToken, long threadId, IFMEProxyConfig proxyConfig) {
        return new DropboxClient(msgLogger, accessToken, threadId, proxyConfig);
    }

    /**
     * Uses decimal (SI) units with one decimal place. Values below 1000, including negatives, come
     * back as plain bytes. 1500 gives exp 1 and "1.5 kB"; 2,500,000 gives exp 2 and "2.5 MB". For
     * a long, exp never exceeds 6 ("E").
     */
    public static String humanReadableByteCount(long bytes) {
        if(bytes < 1000) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(1000));
        String pre = (""+"kMGTPE".charAt(exp-1));
        return String.format("%.1f %sB", bytes / Math.pow(1000, exp), pre);
    }
}
