/*
 * Exposes a key's name and its encryption and decryption roles, encodable to XML.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEEncryptionKeyInfo extends IEncodable
{
	String name();

	boolean usedForEncryption();

	boolean usedForDecryption();
}
