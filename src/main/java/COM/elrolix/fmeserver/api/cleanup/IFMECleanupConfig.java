/*
 * Describes the cleanup configuration: a watch interval and a task interval, then two parallel
 * threshold levels, warning and critical. Each level has a notification topic, a minimum disk size
 * in gigabytes, a minimum percent and an operator. Every getter has a matching setter, so a config
 * object is changed in place.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMECleanupConfig extends IEncodable
{
	enum CleanupConfigOp
	{
		AND,
		OR
	}

	long getWatchInterval();
	long getTaskInterval();

	String getWarningNotificationTopic();
	long getWarningMinDiskSizeGigabyte();
	long getWarningMinDiskSizePercent();
	CleanupConfigOp getWarningOp();

	String getCriticalNotificationTopic();
	long getCriticalMinDiskSizeGigabyte();
	long getCriticalMinDiskSizePercent();
	CleanupConfigOp getCriticalOp();

	void setWatchInterval(long watchInterval);
	void setTaskInterval(long taskInterval);

	void setWarningNotificationTopic(String warningNotificationTopic);
	void setWarningMinDiskSizeGigabyte(long warningMinDiskSizeGigabyte);
	void setWarningMinDiskSizePercent(long warningMinDiskSizePercent);
	void setWarningOp(CleanupConfigOp warningOp);

	void setCriticalNotificationTopic(String criticalNotificationTopic);
	void setCriticalMinDiskSizeGigabyte(long criticalMinDiskSizeGigabyte);
	void setCriticalMinDiskSizePercent(long criticalMinDiskSizePercent);
	void setCriticalOp(CleanupConfigOp criticalOp);
}
