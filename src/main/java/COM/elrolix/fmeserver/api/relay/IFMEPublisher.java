package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

/**
 * A publisher interface
 */
public interface IFMEPublisher extends IEncodable {
	/**
	 * @return name of publisher
	 */
	public String getName();

	/**
	 * @return the user friendly name of the publisher
	 */
	public String getDisplayName();

	/**
	 * @return the property accessor associated with the publisher
	 */
	public IFMEPropertyAccessor getPropertyAccessor();
}
