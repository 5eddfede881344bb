/*
 * Describes an archive task that reads from one source location and writes to a list of
 * destinations.
 */
package COM.elrolix.fmeserver.api.cleanup;

import java.util.List;

public interface IFMEArchiveFileTask extends IFMECleanupTask
{
	IFMELocation getSource();
	List<IFMELocation> getDestinations();
	boolean getCompressFiles();
	String getFileFilter();
	long getMaxFileAge();
}
