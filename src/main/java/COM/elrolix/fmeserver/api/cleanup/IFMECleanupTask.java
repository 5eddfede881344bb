/*
 * Defines what every cleanup task shares: a type, a category, a name, a description and an enabled
 * flag, which is the only value with a setter.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMECleanupTask extends IEncodable
{
	enum Type
	{
		ArchiveFile,
		ArchiveJob,
		DeleteExpiredTokens,
		DeleteFiles,
		DeleteJobs,
		DeleteSystemEvents,
		DeleteAutomationLogs,
		DeleteExpiredClientSessions
	}

	Type getType();
	String getCategory();
	String getName();
	String getDescription();
	boolean getIsEnabled();

	void setIsEnabled(boolean isEnabled);
}
