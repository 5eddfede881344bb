package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Map;

/**
 * A relay for an event
 */
public interface IFMERelay extends IEncodable {
	/**
	 * Returns the name of the publisher that this relay is meant to be processed by
	 * @return name of publisher
	 */
	public String getPublisherName();

	/**
	 * Returns the message associated with the event
	 * @return a map containing the message content
	 */
	public Map<String, String> getMessage();
}
