/*
 * Adds a maximum expired token age to the common task fields.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteExpiredTokenTask extends IFMECleanupTask
{
	long getMaxExpiredTokenAge();
}
