package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.FMEServerUtils;

/**
 * For subscribers to implement and pass to the subscriber manager so that the subscriber
 * manager knows how to connect to the FME Server API.
 */
public class FMESubscriberManagerConnectionInfo implements IFMESubscriberManagerConnectionInfo {
	/**
	 * Host and token are returned through FMEServerUtils.prettyUpString rather than as stored. The
	 * port is returned unchanged.
	 */
	private String host_;
	private int port_;
	private String token_;
	
	public FMESubscriberManagerConnectionInfo(String host, int port, String token) {
		host_ = host;
		port_ = port;
		token_ = token;
	}
	
	@Override
	public String getHost() {
		return FMEServerUtils.prettyUpString(host_);
	}

	@Override
	public int getPort() {
		return port_;
	}

	@Override
	public String getToken() {
		return FMEServerUtils.prettyUpString(token_);
	}
}
