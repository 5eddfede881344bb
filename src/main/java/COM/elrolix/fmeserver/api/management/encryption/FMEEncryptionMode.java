/*
 * Lists the two encryption modes carried by the mode attribute of ENCRYPTION_INFO.
 */
package COM.elrolix.fmeserver.api.management.encryption;

public enum FMEEncryptionMode
{
	RESTRICTED, SECURE
}
