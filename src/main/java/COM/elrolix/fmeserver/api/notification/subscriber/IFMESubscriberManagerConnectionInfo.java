package COM.elrolix.fmeserver.api.notification.subscriber;

/**
 * The session uses host, port and token for the registration channel. The transaction channel
 * reuses only host and token.
 */
public interface IFMESubscriberManagerConnectionInfo {

	/**
	 * @return FME Server node name
	 */
	public String getHost();
	
	/**
	 * @return FME Server TCP/IP port number
	 */
	public int getPort();
	
	/**
	 * @return FME Server security token
	 */
	public String getToken();
}
