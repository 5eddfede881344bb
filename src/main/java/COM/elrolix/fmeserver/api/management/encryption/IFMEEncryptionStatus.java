/*
 * Exposes a completion flag and a message, encodable to XML through IEncodable.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEEncryptionStatus extends IEncodable
{
	boolean isComplete();

	String getMessage();
}
