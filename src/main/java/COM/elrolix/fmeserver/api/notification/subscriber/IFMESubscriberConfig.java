package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.notification.IFMESubscriber;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;

import java.util.List;

/**
 * Informs subscriber of the subscriptions that come from a particular subscriber implementation.
 */
public interface IFMESubscriberConfig {

	/**
	 * 
	 * @return the instance of IFMESubscriber, which represents the subscriber
	 */
	public IFMESubscriber getSubscriber();
	
	/**
	 * 
	 * @return the list of IFMESubscription instances
	 */
	public List<IFMESubscription> getSubscriptions();

	/**
	 *
	 * @return the proxy configurations for the subscriber
	 */
	public IFMEProxyConfig getProxyConfig();
}
