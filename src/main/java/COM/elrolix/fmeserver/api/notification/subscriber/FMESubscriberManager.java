package COM.elrolix.fmeserver.api.notification.subscriber;

/**
 * Entry point that hands out a new, uninitialised session on every call.
 */
public class FMESubscriberManager {

	/**
	 * Create a IFMESubscriberManagerSession object
	 * @return a new subscriber manager session
	 */
	public static IFMESubscriberManagerSession createSubscriberManagerSession() {
		return new FMESubscriberManagerSession();
	}
}
