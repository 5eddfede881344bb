package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

/**
 * <b>IFMEProxyConfig</b> exposes the proxy configuration that FME Server uses for outgoing connections.
 *
 * <p>The basic properties that an implementor must return with get methods are:</p>
 * <ul>
 * <li>Is this proxy configuration enabled for FME Server</li>
 * <li>What is the http proxy host</li>
 * <li>What is the http proxy port</li>
 * <li>Authentication credentials.</li>
 * </ul>
 */
public interface IFMEProxyConfig extends IEncodable
{
    /**
     * Returns true if the global proxy has been enabled for FME Server.
     *
     * @return true if the global proxy has been enabled for FME Server.
     */
    boolean getIsProxyEnabled();

    /**
     * Returns The host name of the proxy server to use in order to access URLs over HTTP.
     *
     * @return The host name of the proxy server to use in order to access URLs over HTTP.
     */
    String getHost();

    /**
     * Returns the hosts and/or subnets to be exempt from the proxy server.
     *
     * @return the hosts and/or subnets to be exempt from the proxy server.
     */
    List<String> getNonProxyHosts();

    /**
     * Returns The port number of the proxy server to use in order to access URLs over HTTP.
     *
     * @return The port number of the proxy server to use in order to access URLs over HTTP.
     */
    int getPort();

    /**
     * Returns The type of destination connections behind the proxy.
     *
     * @return The type of destination connections behind the proxy.
     */
    String getScheme();

    /**
     * Returns whether proxy Authentication Requirement is set.
     *
     * @return whether proxy Authentication Requirement is set.
     */
    boolean getRequiresAuthentication();

    /**
     * The credentials object associated with this proxy configuration.
     *
     * @return the credentials object associated with this proxy configuration.
     */
    IFMEProxyCredentials getAuthenticationCredentials();

    /**
     * Returns true if the proxy can be bypassed for a particular host/subnet (see 'non proxy hosts' property).
     *
     * @param url the host or subnet name.
     * @return true if the proxy can be bypassed for a particular host/subnet (see 'non proxy hosts' property).
     */
    boolean bypassProxy(String url);

}
