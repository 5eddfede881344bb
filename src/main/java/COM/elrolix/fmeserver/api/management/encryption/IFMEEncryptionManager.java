/*
 * Lists the encryption administration operations, each of which may throw FMEServerException:
 * reading mode, keys and status, moving the key file to or from a local path, generating a key and
 * resetting.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;

public interface IFMEEncryptionManager
{
	IFMEEncryptionInfo getInfo() throws FMEServerException;

	List<IFMEEncryptionKeyInfo> getKeyInfos() throws FMEServerException;

	void downloadKeyFile(String filePath) throws FMEServerException;

    void uploadKeyFile(String filePath) throws FMEServerException;

    void generateKey() throws FMEServerException;

    void reset() throws FMEServerException;

    IFMEEncryptionStatus getStatus() throws FMEServerException;
}
