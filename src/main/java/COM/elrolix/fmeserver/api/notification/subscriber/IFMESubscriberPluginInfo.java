package COM.elrolix.fmeserver.api.notification.subscriber;

/**
 * Used internally by FME Server subscriber manager to identify
 * various subscriber implementation.
 */
public interface IFMESubscriberPluginInfo {
	
	/**
	 * Used to identify the name of the subscriber.
	 * @return name of the subscriber
	 */
	public String getName();
	
	/**
	 * Used to identify the host on which the subscriber operates.
	 * @return name of the host on which the subscriber is running.
	 */
	public String getHost();

}
