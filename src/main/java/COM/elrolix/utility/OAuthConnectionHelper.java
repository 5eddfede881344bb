/*
 * Looks up a named connection and returns its access token. The connection is found either by
 * name, through a connection manager, or from a format's parameters in a mapping file, using the
 * session. Both public methods throw IllegalStateException when no connection is found. Both then
 * share one private step that accepts only OAuth v2 and token connections and reads the token only
 * after calling getAuthorizationQueryString.
 */
package COM.elrolix.utility;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmewebservices.FMEWebServiceException;
import COM.elrolix.fmewebservices.FMEWebServices;
import COM.elrolix.fmewebservices.IFMENamedConnection;
import COM.elrolix.fmewebservices.IFMENamedConnectionManager;
import COM.elrolix.fmewebservices.IFMEOAuthV2Connection;
import COM.elrolix.fmewebservices.IFMETokenConnection;

public class OAuthConnectionHelper {

    /**
     * Used only by the format-parameter lookup; the by-name lookup ignores it.
     */
    private final IFMESession session;

    public OAuthConnectionHelper(IFMESession session) {
        this.session = session;
    }

    public String getValidAccessToken(String connectionName) throws Exception {
        // A new manager is created on each call, so nothing is cached between lookups.
        IFMENamedConnectionManager connectionManager = FMEWebServices.createFMENamedConnectionManager();
        IFMENamedConnection namedConnection = connectionManager.getNamedConnection(connectionName);
        if (namedConnection == null) {
            throw new IllegalStateException("Unable to find " + connectionName);
        }
        return getDecryptedAccessToken(namedConnection);
    }

    public String getValidAccessToken(String formatName, IFMEMappingFile m_mapFile) throws Exception {
        IFMENamedConnection connection = FormatConnectionHelper.getConnectionFromFormatParameters(session, m_mapFile, formatName);
        if (connection == null) {
            throw new IllegalStateException("Unable to find " + formatName + " connection properties");
        }
        return getDecryptedAccessToken(connection);
    }

    private String getDecryptedAccessToken(IFMENamedConnection namedConnection) throws FMEWebServiceException {
        if (namedConnection instanceof IFMEOAuthV2Connection) {
            IFMEOAuthV2Connection oauthConnection = (IFMEOAuthV2Connection)namedConnection;
            // This updates the token
            oauthConnection.getAuthorizationQueryString();
            // The query-string result is discarded; the call only has to run before the token is
            // read.
            return oauthConnection.getAccessToken();
        } else if (namedConnection instanceof IFMETokenConnection) {
            IFMETokenConnection tokenConnection = (IFMETokenConnection)namedConnection;
            // This updates the token
            tokenConnection.getAuthorizationQueryString();
            return tokenConnection.getAccessToken();
        } else {
            // Any other connection type ends here with an exception instead of a null token.
            throw new IllegalStateException("Connection is not an OAuthV2 or Token service connection");
        }
    }

}
