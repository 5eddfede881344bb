/*
 * Describes a job history archive task with destinations, a compression flag and a maximum job
 * age.
 */
package COM.elrolix.fmeserver.api.cleanup;

import java.util.List;

public interface IFMEArchiveJobHistoryTask extends IFMECleanupTask
{
	List<IFMELocation> getDestinations();
	boolean getCompressFiles();
	long getMaxJobAge();
}
