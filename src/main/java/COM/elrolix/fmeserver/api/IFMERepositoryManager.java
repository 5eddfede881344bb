/*
 * Declares the operations for querying and changing services and repositories: existence checks,
 * filtered listings, single lookups, adds (optionally with an owner UUID), updates and removals,
 * plus per-user listings of recent, favorite and owned items. Most listing methods have a count
 * method with the same arguments, so a caller can page through one and show a total. Every method
 * may throw FMEServerException.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Manages the repositories and services of FME Server
 */
public interface IFMERepositoryManager {
    boolean serviceExists(String name) throws FMEServerException;

    List<IFMEService> getServices(Map<String, String> filters) throws FMEServerException;

    IFMEService getService(String name) throws FMEServerException;

    void addService(IFMEService service) throws FMEServerException;

    /**
     * Takes the same service as addService plus an explicit owner UUID.
     */
    void addServiceWithOwner(IFMEService service, UUID ownerID) throws FMEServerException;

    void updateService(IFMEService service) throws FMEServerException;

    boolean removeService(String name) throws FMEServerException;

    boolean repositoryExists(String name) throws FMEServerException;

    List<IFMERepository> getRepositories(Map<String, String> filters) throws FMEServerException;

    long getNumRepositories(Map<String, String> filters) throws FMEServerException;

    IFMERepository getRepository(String name) throws FMEServerException;

    void addRepository(String repositoryName, String description) throws FMEServerException;

    void addRepositoryWithOwner(String repositoryName, String description, UUID ownerID) throws FMEServerException;

    void updateRepository(String repositoryName, String description) throws FMEServerException;

    boolean removeRepository(String repositoryName) throws FMEServerException;

    /**
     * The user-scoped queries here take the user ID as a String, whereas the add-with-owner
     * methods take a UUID.
     */
    List<IFMEItemSummary> getRecentWorkspaceSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    /**
     * Takes the same user ID and filter map as getRecentWorkspaceSummaries.
     */
    long getNumRecentWorkspaceSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    List<IFMEItemSummary> getFavoriteItemSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    long getNumFavoriteItemSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    List<IFMERepository> getRepositoriesOwned(String userIDString, Map<String, String> filters) throws FMEServerException;

    long getNumRepositoriesOwned(String userIDString, Map<String, String> filters) throws FMEServerException;

    IFMEWorkspace getWorkspaceNullable(String repositoryName, String workspaceName) throws FMEServerException;
}
