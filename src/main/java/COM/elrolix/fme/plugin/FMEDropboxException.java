package COM.elrolix.fme.plugin;

import com.dropbox.core.BadRequestException;
import com.dropbox.core.DbxException;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.RateLimitException;

import java.io.IOException;

/**
 * Base exception for any Dropbox communication exception
 */
public class FMEDropboxException extends Exception {

    /**
     * Only DbxException and IOException causes can be wrapped, so the checks below see one of
     * those or no cause.
     */
    public FMEDropboxException (final DbxException cause) {
        super (cause);
    }

    public FMEDropboxException(final IOException cause) {
        super (cause);
    }

    /**
     * A message-only exception has no cause, so isBadRequest, isUnauthorized and isRateLimit all
     * return false.
     */
    public FMEDropboxException (final String msg) {
        super (msg);
    }

    /**
     * Returns true if the cause is a {@link BadRequestException}
     */
    public boolean isBadRequest() {
        return getCause() instanceof BadRequestException;
    }

    /**
     * Returns true if the cause is an {@link InvalidAccessTokenException}
     */
    public boolean isUnauthorized() {
        return getCause() instanceof InvalidAccessTokenException;
    }

    /**
     * Returns true if the cause is a {@link RateLimitException}
     */
    public boolean isRateLimit() {
        return getCause() instanceof RateLimitException;
    }

    /**
     * Returns the Dropbox-requestId returned from the request or null
     */
    public String getRequestId() {
        // Returns null when the cause is an IOException or there is no cause.
        return getCause() instanceof DbxException ? ((DbxException) getCause()).getRequestId() : null;
    }
}
