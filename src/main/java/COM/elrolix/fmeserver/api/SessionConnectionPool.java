package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.IUtilityConstants;
import COM.elrolix.utility.MessageLogger;

import java.util.Map;

/**
 * SessionConnectionPool is a container in order to manage Sessions. A SessionConnectionPool object manages a pool of
 * sessions so that they can be reused by clients. Clients can call SessionConnectionPool.checkout to obtain a new
 * Session and call SessionConnectionPool.checkIn to return a Session to the pool once they are done. The
 * FMEServerObjectPool manages the lifetime of pooled Sessions.
 * <p>
 * A SessionConnectionPool constructed using this API can accept any type of IFMEServerBaseSession.
 * <p>
 */
public abstract class SessionConnectionPool<T extends IFMEServerBaseSession> extends FMEServerObjectPool<T, SessionParameters, FMEServerException> implements IUtilityConstants {
    // message logger to log messages
    protected MessageLogger msgLogger_ = null;

    /**
     * Constructs a SessionConnectionPool specifying the duration Sessions remain idle before being expired.
     *
     * @param connectionExpiryInSeconds the duration in seconds a Session should be cached idle before being expired
     */
    public SessionConnectionPool(long connectionExpiryInSeconds) {
        // With a null logger, expire prints stack traces to standard error and validate logs
        // nothing.
        this(connectionExpiryInSeconds, null);
    }

    /**
     * Constructs a SessionConnectionPool specifying the duration Sessions remain idle before being expired and the
     * message logger to be used to log any exceptions.
     *
     * @param connectionExpiryInSeconds the duration in seconds a Session should be cached idle before being expired
     * @param msgLogger                 the message logger to log messages
     */
    public SessionConnectionPool(long connectionExpiryInSeconds, MessageLogger msgLogger) {
        super(connectionExpiryInSeconds);
        msgLogger_ = msgLogger;
    }

    /**
     * Creates a new instance of IFMEServerBaseSession.
     *
     * @return the new IFMEServerBaseSession instance
     */
    protected abstract T create();

    /**
     * Checks whether the Session can satisfy the host and port.
     *
     * @param session the Session to check
     * @param host    the FME Server host name or IP address to check for
     * @param port    the FME Server listener port to check for
     *
     * @return true if the session can be re-used for operations on the given host and port;false otherwise.
     */
    private boolean suitable(T session, String host, int port) {
        // Connection info is null for a session that has not yet been assigned to any server.
        IFMEServerConnectionInfo info = session.getServerConnectionInfo();

        // If the session has no connection info, every request (engine and connection-less session)
        // should use this session.
        boolean unassigned = info == null;

        // An unassigned session matches any host and port. An assigned one must match the host
        // ignoring case and the port exactly. The host must be non-null once the session has info,
        // or equalsIgnoreCase throws.
        if (unassigned) {
            return true;
        } else if (host.equalsIgnoreCase(info.getHost()) && port == info.getPort()) {
            // If the session's already connected to the request's host:port, use this session.
            return true;
        }

        return false;
    }

    /**
     * Initialize the specified Session instance with the connection info and directives.
     *
     * @param session    the Session instance
     * @param connection the IFMEServerConnectionInfo instance
     * @param properties the directives for the session
     *
     * @throws FMEServerException
     */
    private void init(T session, IFMEServerConnectionInfo connection, Map<String, String> properties) throws FMEServerException {
        session.init(connection, properties);
    }

    /**
     * Disconnect and release all resources associated with this session instance
     *
     * @param session the session instance
     *
     * @throws FMEServerException
     */
    private void disconnect(T session) throws FMEServerException {
        session.disconnect();
    }

    /**
     * Creates a new instance of the Session.
     */
    @Override
    protected final T create(SessionParameters params) throws FMEServerException {
        // The new session is initialised before it is returned, so callers never receive one
        // without connection info applied.
        T session = create();

        try {
            init(session, params.info, params.directives);
        } catch (FMEServerException e) {
            // If we failed to initialize the newly minted Session, disconnect it and bubble up the exception.
            disconnect(session);
            throw e;
        }

        return session;
    }

    /**
     * Checks if the Session can be used for the underlying host name and port.
     */
    @Override
    protected final boolean suitable(T session, SessionParameters params) {
        // params.info must be non-null here, or getHost throws.
        return suitable(session, params.info.getHost(), params.info.getPort());
    }

    /**
     * Validates the underlying Session by re-initializing it.
     */
    @Override
    protected final boolean validate(T session, SessionParameters params) {
        try {
            // Validation re-runs init with this request's info and directives, so a reused session
            // takes on the current settings.
            init(session, params.info, params.directives);
            return true;
        } catch (FMEServerException e) {
            // PASSIVECOREREQUEST failures still reject the session but are not logged.
            if (msgLogger_ != null && e.getExceptionType() != FMEServerException.FMEServerExceptionType.PASSIVECOREREQUEST) {
                msgLogger_.error(e.getLocalizedMessage());
                msgLogger_.logStackTrace(e);
            }

            // The exception is swallowed, and only the false result reports the failure.
            return false;
        }
    }

    /**
     * Expires the Session by disconnecting it.
     */
    @Override
    protected final void expire(T session) {
        try {
            // Disconnect errors are logged and never thrown, since expire declares no checked
            // exception.
            disconnect(session);
        } catch (FMEServerException e) {
            if (msgLogger_ == null) {
                e.printStackTrace();
            } else {
                msgLogger_.error(e.getLocalizedMessage());
                msgLogger_.logStackTrace(e);
            }
        }
    }

    /**
     * Checks out a Session.
     *
     * @param serverConnectionInfo the IFMEServerConnectionInfo containing the host, port, and timeout values that the
     *                             Session should use
     * @param directives           a table of name/value pairs to specify directives for the session
     *
     * @return the Session checked out from the pool or a newly created Session.
     *
     * @throws FMEServerException
     */
    public final T checkOut(IFMEServerConnectionInfo serverConnectionInfo, Map<String, String> directives) throws FMEServerException {
        // Wraps both arguments in one SessionParameters, the form that create, suitable and
        // validate receive.
        return checkOut(new SessionParameters(serverConnectionInfo, directives));
    }
}
