/*
 * Describes a cleanup task for automation logs with one maximum age limit.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteAutomationLogsTask extends IFMECleanupTask
{
	long getMaxAge();
}
