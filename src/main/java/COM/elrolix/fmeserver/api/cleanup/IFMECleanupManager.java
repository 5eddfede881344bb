/*
 * Defines the entry point for cleanup: factory methods that build locations, tasks and configs,
 * plus calls that list, look up, add, update, remove and run tasks and that read, change or reset
 * the configuration. The factory methods declare no FMEServerException, while every lookup,
 * change, run and config call declares it.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;

public interface IFMECleanupManager
{
	// Factory Methods
	IFMELocation createSpecificLocation(String fullPath);

	/**
	 * Factory methods take no isEnabled flag, unlike the task constructors, so the enabled state
	 * of the result is left to the implementation.
	 */
	IFMEDeleteFileTask createDeleteFileTask(
		String category,
		String name,
		String description,
		IFMELocation source,
		String fileFilter,
		long maxFileAge
	);

	IFMEDeleteJobHistoryTask createJobHistoryTask(
		String category,
		String name,
		String description,
		long maxJobAge
	);

	IFMEDeleteExpiredTokenTask createExpiredTokenTask(
		String category,
		String name,
		String description,
		long maxExpiredTokenAge
	);

	IFMEDeleteExpiredClientSessionTask createExpiredClientSessionTask(
		String category,
		String name,
		String description,
		long maxExpiredClientSessionAge
	);

	IFMEDeleteSystemEventHistoryTask createSystemEventTask(
		String category,
		String name,
		String description,
		long maxSystemEventAge
	);

	// Cleanup Task Management
	IFMECleanupTask getTask(String category, String name) throws FMEServerException;
	/**
	 * Tasks are addressed by the pair of category and name, here as in getTask and removeTask.
	 */
	boolean taskExists(String category, String name) throws FMEServerException;
	List<IFMECleanupTask> getTasks() throws FMEServerException;
	List<IFMECleanupTask> getTasks(IFMECleanupTask.Type type) throws FMEServerException;
	void addTask(IFMECleanupTask task) throws FMEServerException;
	void updateTask(IFMECleanupTask task) throws FMEServerException;
	boolean removeTask(String category, String name) throws FMEServerException;

	// Cleanup Task Invocation
	void doCleanup() throws FMEServerException;

	// Cleanup Resource Checks
	void doResourceCheck() throws FMEServerException;

	// Cleanup Configuration Management
	IFMECleanupConfig createCleanupConfig(
		long watchInterval,
		long taskInterval,
		String warningNotificationTopic,
		long warningMinDiskSizeGigabyte,
		long warningMinDiskSizePercent,
		IFMECleanupConfig.CleanupConfigOp warningOp,
		String criticalNotificationTopic,
		long criticalMinDiskSizeGigabyte,
		long criticalMinDiskSizePercent,
		IFMECleanupConfig.CleanupConfigOp criticalOp
	);
	IFMECleanupConfig getCleanupConfig() throws FMEServerException;
	void updateCleanupConfig(IFMECleanupConfig config) throws FMEServerException;
	void resetCleanupConfig() throws FMEServerException;
}
