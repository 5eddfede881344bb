/*
 * Read side of the encryption mode, encodable to XML through IEncodable.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEEncryptionInfo extends IEncodable
{
	FMEEncryptionMode getMode();
}
