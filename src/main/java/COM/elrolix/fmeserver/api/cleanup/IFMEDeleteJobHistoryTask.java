/*
 * Adds a maximum job age to the common task fields.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteJobHistoryTask extends IFMECleanupTask
{
	long getMaxJobAge();
}
