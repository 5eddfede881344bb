package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.notification.IFMENotification;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;

/**
 * Interface a subscriber implementation must implement so the subscriber manager
 * may pipe notifications to appropriate locations in the subscriber logic.
 */
public interface IFMESubscriberListener {
	
	/**
	 * Called by the FME Server subscriber manager when the subscriber manager is
	 * initializing.
	 * @param subscriberConfig The global configuration for the subscriber.
	 * @return A status of the startup
	 */
	public FMESubscriberStatus onStartup(IFMESubscriberConfig subscriberConfig);
	
	/**
	 * Called by the FME Server subscriber manager when API event notification that the subscriber
	 * may be interested is ready to processed.
	 * @param notification The notification on which to take action.
	 * @return A status of how the notification was processed.
	 */
	public FMESubscriberStatus onNotification(IFMENotification notification);
	
	/**
	 * Called by the FME Server subscriber manager when FME Server is asking for testing of the configuration.
	 * @param subscriptionConfiguration The configuration to test.
	 * @return A status of the test.
	 */
	public FMESubscriberStatus onTest(IFMESubscription subscriptionConfiguration);
	
	/**
	 * Called by the FME Server subscriber manager when FME Server is asking for the subscriber to shutdown
	 * or restart. The subscriber manager disconnects and exits the process after this call returns,
	 * so any undone work handled by the subscriber must be cleaned up here.
	 * @return A status of the shutdown
	 */
	public FMESubscriberStatus onShutdown();
	
	/**
	 * Called by the FME Server subscriber manager when FME Server is asking the subscriber to refresh its proxy config
	 * so that changes are in effect without shutting the subscriber down.
	 * @param config IFMEProxyConfig instance
	 * @return A status of the refresh.
	 */
	public FMESubscriberStatus onRefresh(IFMEProxyConfig config);

}
