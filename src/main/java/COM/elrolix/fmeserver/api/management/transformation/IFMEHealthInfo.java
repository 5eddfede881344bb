package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * The interface for a IFMEHealthInfo. This interface holds whether a health check passed and a status message.
 */
public interface IFMEHealthInfo extends IEncodable {

	/**
	 * The constant names are sent as the health check type, so renaming one changes the requests
	 * sent.
	 */
	public static enum Type {
		READY, LIVE
	}
	
	/**
	 * Whether the health status is good (true).
	 * 
	 * @return whether healthy or not.
	 */
	public boolean isHealthy();

	/**
	 * Gets the status message for the health check.
	 * 
	 * @return the health status message.
	 */
	public String getStatus();
	
}
