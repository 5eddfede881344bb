package COM.elrolix.fmeserver.api.relay.publisher;

/**
 * FMEPublisherManager is used by publisher processing plugins to create an FMEPublisherManagerSession.
 *
 */
public class FMEPublisherManager {

	/**
	 * Create a new publisher session.
	 * 
	 * @return FME Publisher Manager Session
	 */
	public static IFMEPublisherManagerSession createPublisherManagerSession(){
		// Every call returns a new session; sessions share no state.
		return new FMEPublisherManagerSession();
	}
}
