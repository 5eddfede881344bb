/*
 * Adds a maximum system event age to the common task fields.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteSystemEventHistoryTask extends IFMECleanupTask
{
	long getMaxSystemEventAge();
}
