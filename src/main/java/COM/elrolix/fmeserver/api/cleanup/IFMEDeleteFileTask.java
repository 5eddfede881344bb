/*
 * Adds a source location, a file filter and a maximum file age to the task.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMEDeleteFileTask extends IFMECleanupTask
{
	IFMELocation getSource();
	String getFileFilter();
	long getMaxFileAge();
}
