/*
 * Adds a maximum expired client session age to the common task fields.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteExpiredClientSessionTask extends IFMECleanupTask
{
	long getMaxExpiredClientSessionAge();
}
