package COM.elrolix.utility;

import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEStringArray;

import com.amazonaws.ClientConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applies the network proxy of the FME session to the AWS clients.
 * <p>
 * The session property {@value #kNetworkProxyProperty} holds name/value pairs. The proxy is the URL under
 * {@value #kHttpProxy} ({@code http://[user:password@]host[:port]}, user and password URL-encoded); the hosts reached
 * without it are listed under {@value #kNoProxy}, separated by commas, semicolons, bars or spaces.
 */
public class AwsNetworkProxyHelper {

    public static final String kNetworkProxyProperty = "fme_session_prop_network_proxy";
    public static final String kHttpProxy = "http_proxy";
    public static final String kNoProxy = "no_proxy";

    /**
     * Makes the client configuration for the session's proxy.
     *
     * @param session the FME session
     * @return a configuration with the proxy host, port, user, password and non-proxy hosts; a default configuration
     *         when the session has no usable proxy; never null
     * @throws FMEException if the session property cannot be read
     */
    public static ClientConfiguration getClientConfiguration(IFMESession session) throws FMEException {
        ClientConfiguration configuration = new ClientConfiguration();
        Map<String, String> map = getSessionPropertyToMap(session, kNetworkProxyProperty);
        String proxy = map.get(kHttpProxy);
        if (proxy == null || proxy.isEmpty()) {
            return configuration;
        }

        try {
            URL url = new URL(proxy);
            configuration.setProxyHost(url.getHost());
            configuration.setProxyPort(url.getPort());
            String userInfo = url.getUserInfo();
            if (userInfo != null) {
                String[] parts = userInfo.split(":", 2);
                configuration.setProxyUsername(URLDecoder.decode(parts[0], "UTF-8"));
                if (parts.length == 2) {
                    configuration.setProxyPassword(URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
            List<String> nonProxyHosts = getNonProxyHosts(map);
            if (!nonProxyHosts.isEmpty()) {
                configuration.setNonProxyHosts(String.join("|", nonProxyHosts));
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // an unusable proxy setting means no proxy
            return new ClientConfiguration();
        }
        return configuration;
    }

    /**
     * Reads a session property made of name/value pairs.
     *
     * @param session the FME session
     * @param propertyName the name of the session property
     * @return the pairs, by name; empty when the session has none
     * @throws FMEException if the session property cannot be read
     */
    public static Map<String, String> getSessionPropertyToMap(IFMESession session, String propertyName) throws FMEException {
        IFMEStringArray values = session.createStringArray();
        session.getProperties(propertyName, values);

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < values.entries(); i += 2) {
            map.put(values.getElement(i), values.getElement(i + 1));
        }
        return map;
    }

    /**
     * @param proxyMap the pairs of the network proxy session property
     * @return the hosts to reach without the proxy; empty when there are none
     */
    public static List<String> getNonProxyHosts(Map<String, String> proxyMap) {
        List<String> hosts = new ArrayList<>();
        String value = proxyMap.get(kNoProxy);
        if (value != null) {
            for (String host : value.split("[,;|\\s]+")) {
                if (!host.isEmpty()) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }
}
