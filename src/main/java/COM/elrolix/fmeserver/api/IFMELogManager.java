package COM.elrolix.fmeserver.api;

import java.util.Map;

/**
 * Interface to manage log resources.
 */
public interface IFMELogManager {

    /**
     * Delete logs based on a set of filters.
     *
     * @param filters A map of (key, value) pairs for the following criteria: "StartJobID", "EndJobID", "jobStatus",
     *                "userName", "repository", "path", "sourceName", "recursive"
     *                <li>"StartJobID" - The start range of job IDs to match (min: 0, max: 9223372036854775807)
     *                <li>"EndJobID" - The end range of job IDs to match (min: 0, max: 9223372036854775807)
     *                <li>"jobStatus" - Matches job status codes
     *                <li>"userName" - Matches user names associated with the job
     *                <li>"repository" - Matches repositories for the job
     *                <li>"path" - Matches paths for the job
     *                <li>"sourceName" - Matches source names associated with the job
     *                <li>"recursive" - Matches path field recursively to include subfolders (default: false)
     * @throws FMEServerException
     */
    void deleteLogs(Map<String, String> filters) throws FMEServerException;
}
