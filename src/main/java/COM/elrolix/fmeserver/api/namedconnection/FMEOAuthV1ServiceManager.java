/*
 * Sends OAuth 1.0 service-info operations over a server channel. Each method builds a request
 * message with a fixed command name, adds its arguments and calls genericRequest. The resource
 * helper is used only to build the error message when a required argument is null, and that check
 * runs before any request is created. createServiceInfo is the exception: it builds an
 * FMEOAuthV1ServiceInfo locally and sends nothing. Its result reaches the server only when passed
 * to addServiceInfo or updateServiceInfo.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

public class FMEOAuthV1ServiceManager implements IFMEOAuthV1ServiceManager, IFMEServerMessageConstants {
    
    private IFMEServerChannel channel = null;
    private FMEServerResourceHelper resource = null;
    
    public FMEOAuthV1ServiceManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) 
            throws FMEServerException {
        // Only stores the two helpers; no request is made here.
        resource = resourceHelper;
        channel = channelHelper;
    }
    
    @Override
    public IFMEOAuthV1ServiceInfo createServiceInfo(String requestToken, String requestSecret, String connectionName, String returnURI, long expiration) {
        return new FMEOAuthV1ServiceInfo(requestToken, requestSecret, connectionName, returnURI, expiration);
    }

    @Override
    public IFMEOAuthV1ServiceInfo getServiceInfo(String requestToken) throws FMEServerException {
        if (requestToken == null) {
            // A null token is rejected locally with a QSInvalidParameter message naming
            // requestOAuthToken, so no request is sent.
            throw new FMEServerException(resource.getMessage("QSInvalidParameter", "requestOAuthToken", null));
        }
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1_GETSERVICEINFO");
        request.appendString("requestToken", requestToken);
        // The result is whatever service info the response message carries; this method does not
        // construct it.
        return channel.genericRequest(request).getOAuthV1ServiceInfo();
    }

    @Override
    public void addServiceInfo(IFMEOAuthV1ServiceInfo serviceInfo) throws FMEServerException {
        if (serviceInfo == null) {
            throw new FMEServerException(resource.getMessage("QSInvalidParameter", "serviceInfo", null));
        }
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1_ADDSERVICEINFO");
        // The whole object is appended under one name rather than field by field, unlike the
        // string arguments of the token-based calls.
        request.append("oauthV1ServiceInfoObject", serviceInfo);
        channel.genericRequest(request);
    }

    @Override
    public void updateServiceInfo(IFMEOAuthV1ServiceInfo serviceInfo) throws FMEServerException {
        if (serviceInfo == null) {
            throw new FMEServerException(resource.getMessage("QSInvalidParameter", "serviceInfo", null));
        }
        // Same message shape as addServiceInfo; only the command name tells the two operations
        // apart.
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1_UPDATESERVICEINFO");
        request.append("oauthV1ServiceInfoObject", serviceInfo);
        channel.genericRequest(request);
    }
    
    @Override
    public void deleteServiceInfo(String requestToken) throws FMEServerException {
        if (requestToken == null) {
            throw new FMEServerException(resource.getMessage("QSInvalidParameter", "requestOAuthToken", null));
        }
        // The two deleteServiceInfo overloads use different command names: this one is keyed by
        // request token, the other by expiration.
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1_DELETESERVICEINFO_TOKEN");
        request.appendString("requestToken", requestToken);
        channel.genericRequest(request);
    }

    @Override
    public void deleteServiceInfo(long expiration) throws FMEServerException {
        // No null check is needed because expiration is a primitive long. It is sent as its
        // decimal string; for example, 0 becomes "0".
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1_DELETESERVICEINFO_EXPIRATION");
        request.appendString("expiration", String.valueOf(expiration));
        channel.genericRequest(request);
    }
    
}
