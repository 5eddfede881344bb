/*
 * Client-side entry point for cleanup operations, with two kinds of methods. The create methods
 * only build local task, location or config objects, and every task they make starts enabled;
 * nothing reaches the server until such an object is passed to addTask, updateTask or
 * updateCleanupConfig. The other methods each build a request named by a CU_ command on the shared
 * channel, append their arguments, send it with genericRequest and, where there is a result, read
 * it from the response. FMEServerException from the channel propagates to the caller unchanged.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.FMEDeleteSystemEventHistoryTask;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;

/**
 * Implementation of IFMECleanupManager that communicates with the FME Server Core for cleanup related operations.
 * 
 */
public class FMECleanupManager implements IFMECleanupManager, IFMEServerMessageConstants {
    /**
     * The only state; every server call goes through this one channel.
     */
    private final IFMEServerChannel channel_;
    
    public FMECleanupManager(IFMEServerChannel channel) {
        channel_ = channel;
    }

    /**
     * Purely local: wraps the path in a new FMELocation without checking it on the server.
     */
    @Override
    public IFMELocation createSpecificLocation(String fullPath) {
        return new FMELocation(fullPath);
    }

    /**
     * The task is created with isEnabled true and is not stored anywhere until addTask sends it.
     */
    @Override
    public IFMEDeleteFileTask createDeleteFileTask(String category, String name, String description, IFMELocation source, String fileFilter, long maxFileAge) {
        return new FMEDeleteFileTask(category, name, description, true, source, fileFilter, maxFileAge);
    }

    @Override
    public IFMEDeleteJobHistoryTask createJobHistoryTask(String category, String name, String description, long maxJobAge) {
        return new FMEDeleteJobHistoryTask(category,name, description, true, maxJobAge);
    }

    @Override
    public IFMEDeleteExpiredTokenTask createExpiredTokenTask(String category, String name, String description, long maxExpiredTokenAge) {
        return new FMEDeleteExpiredTokenTask(category,name, description, true, maxExpiredTokenAge);
    }
    
    @Override
    public IFMEDeleteExpiredClientSessionTask createExpiredClientSessionTask(String category, String name, String description, long maxExpiredClientSessionAge) {
        return new FMEDeleteExpiredClientSessionTask(category, name, description, true, maxExpiredClientSessionAge);
    }

    @Override
    public IFMEDeleteSystemEventHistoryTask createSystemEventTask(String category, String name, String description, long maxAge) {
        return new FMEDeleteSystemEventHistoryTask(category, name, description, true, maxAge);
    }

    /**
     * Category and name together identify the task on the server; the response is decoded into a
     * task object by getCleanupTask.
     */
    @Override
    public IFMECleanupTask getTask(String category, String name) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_GETTASK");
        requestMsg.appendString("category", category);
        requestMsg.appendString("name", name);
        
        return channel_.genericRequest(requestMsg).getCleanupTask();
    }

    /**
     * Sends the same category and name pair as getTask but reads only a boolean from the response.
     */
    @Override
    public boolean taskExists(String category, String name) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_TASKEXISTS");
        requestMsg.appendString("category", category);
        requestMsg.appendString("name", name);
        
        return channel_.genericRequest(requestMsg).getBoolean();
    }

    /**
     * Sends CU_GETTASKS without a type parameter; the overload below sends the same command with
     * one.
     */
    @Override
    public List<IFMECleanupTask> getTasks() throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_GETTASKS");
        
        return channel_.genericRequest(requestMsg).getCleanupTasks();
    }

    /**
     * The type is sent as its toString text, for example a Type.ArchiveFile argument is sent as
     * the string produced by toString on that constant.
     */
    @Override
    public List<IFMECleanupTask> getTasks(IFMECleanupTask.Type type) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_GETTASKS");
        requestMsg.appendString("type", type.toString());
        
        return channel_.genericRequest(requestMsg).getCleanupTasks();
    }

    /**
     * addTask and updateTask send the task object under the same cuTaskObject key and differ only
     * in the command name.
     */
    @Override
    public void addTask(IFMECleanupTask task) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_ADDTASK");
        requestMsg.append("cuTaskObject", task);
        
        channel_.genericRequest(requestMsg);
    }

    @Override
    public void updateTask(IFMECleanupTask task) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_UPDATETASK");
        requestMsg.append("cuTaskObject", task);
        
        channel_.genericRequest(requestMsg);
    }

    /**
     * The boolean comes from the server response, not from a local check.
     */
    @Override
    public boolean removeTask(String category, String name) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_REMOVETASK");
        requestMsg.appendString("category", category);
        requestMsg.appendString("name", name);
        
        return channel_.genericRequest(requestMsg).getBoolean();
    }

    /**
     * No result is read, so success means only that genericRequest returned without throwing.
     */
    @Override
    public void doCleanup() throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_DOCLEANUP");
        channel_.genericRequest(requestMsg);
    }

    /**
     * Like doCleanup, this only triggers the server operation and ignores the response body.
     */
    @Override
    public void doResourceCheck() throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_DORESOURCECHECK");
        channel_.genericRequest(requestMsg);
    }

	/**
	 * Local only: the new config is not sent until it is passed to updateCleanupConfig.
	 */
	@Override
	public IFMECleanupConfig createCleanupConfig(long watchInterval, long taskInterval, String warningNotificationTopic,
			long warningMinDiskSizeGigabyte, long warningMinDiskSizePercent, IFMECleanupConfig.CleanupConfigOp warningOp,
			String criticalNotificationTopic, long criticalMinDiskSizeGigabyte, long criticalMinDiskSizePercent,
			IFMECleanupConfig.CleanupConfigOp criticalOp) {
		return new FMECleanupConfig(watchInterval, taskInterval, warningNotificationTopic, warningMinDiskSizeGigabyte,
				warningMinDiskSizePercent, warningOp, criticalNotificationTopic, criticalMinDiskSizeGigabyte, criticalMinDiskSizePercent, criticalOp);
	}

	/**
	 * The response is decoded into a config object by getCleanupConfig.
	 */
	@Override
	public IFMECleanupConfig getCleanupConfig() throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_GETCLEANUPCONFIG");
        
        return channel_.genericRequest(requestMsg).getCleanupConfig();
	
	}

	/**
	 * The whole config object is sent under cuConfigObject, so every field replaces the server's
	 * value, not only those the caller changed.
	 */
	@Override
	public void updateCleanupConfig(IFMECleanupConfig config) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_UPDATECLEANUPCONFIG");
        requestMsg.append("cuConfigObject", config);
        
        channel_.genericRequest(requestMsg);
	}

	/**
	 * Sends no config; the server restores its own settings, and a later getCleanupConfig shows
	 * the result.
	 */
	@Override
	public void resetCleanupConfig() throws FMEServerException {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("CU_RESETCLEANUPCONFIG");
	    channel_.genericRequest(requestMsg);
	}
}
