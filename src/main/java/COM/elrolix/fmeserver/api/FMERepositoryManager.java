/*
 * Builds server requests for repositories, services, workspaces and per-user item summaries, sends
 * them over an IFMEServerChannel, and turns the replies into results. A typical method first
 * checks its arguments and throws FMEServerException with a QSInvalidParameter message from the
 * resource helper. It then creates a request message named after the command, appends named
 * parameters, sends it with genericRequest and reads the reply with the getter for the expected
 * result type. Listing calls turn an optional directives map into a limit or filter parameter. The
 * channel and resource helper are final, set once in the constructor, and shared by every call;
 * the manager passes itself into repository replies and into new FMERepository objects.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FMERepositoryManager implements IFMERepositoryManager, IFMEServerMessageConstants
{
    /**
     * FMERepositoryManager constructor.
	 */
    public FMERepositoryManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
    {
        // Both collaborators are kept for the manager's lifetime and are returned unchanged by
        // getChannelHelper and getResourceHelper.
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    public boolean serviceExists(String name) throws FMEServerException 
    {
        // Null and empty names are both rejected before any request message is created, so no
        // request is sent for them.
        if (name == null || name.length() == 0)
        {
            // The parameter name and the rejected value are passed as the message arguments of the
            // QSInvalidParameter text.
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_SERVICEEXISTS");
        request.appendString("serviceName", name);
        // The reply is read as a single boolean result.
        return channelHelper_.genericRequest(request).getBoolean();
    }

    public List<IFMEService> getServices(Map<String, String> directives) throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_SERVICES");

        // A null map is sent as the "All" filter, the same as ENABLE_FILTER=ALL.
        if (directives == null)
        {
            request.appendString("enableFilter", "All");
        }
        else
        {
            // A non-null map without ENABLE_FILTER appends no enableFilter parameter at all,
            // unlike the null-map case.
            if (directives.containsKey("ENABLE_FILTER"))
            {
                String directiveValue = directives.get("ENABLE_FILTER");
                // Matching is case-sensitive and maps upper-case directive values to the server's
                // mixed-case values, e.g. ENABLED becomes "Enabled".
                switch (directiveValue)
                {
                    case "ALL":
                        request.appendString("enableFilter", "All");
                        break;
                    case "ENABLED":
                        request.appendString("enableFilter", "Enabled");
                        break;
                    case "DISABLED":
                        request.appendString("enableFilter", "Disabled");
                        break;
                    default:
                        // Any other value, such as "enabled" or an empty string, rejects the whole
                        // directives map.
                        throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
                }
            }
        }

        return channelHelper_.genericRequest(request).getServices();
    }

    public IFMEService getService(String name) throws FMEServerException 
    {
        // Only null is rejected here; an empty name is still sent, unlike serviceExists and
        // removeService.
        if (name == null)
        {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "name", null));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_SERVICE");
        request.appendString("serviceName", name);
        return channelHelper_.genericRequest(request).getService();
    }

    /**
     * Delegates with a null owner, so the request carries no ownerId parameter.
     */
    public void addService(IFMEService service) throws FMEServerException 
    {
        addServiceWithOwner(service, null);
    }

    public void addServiceWithOwner(IFMEService service, UUID owner) throws FMEServerException 
    {
        if (service == null)
        {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "service", null));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_SERVICE");
        // The service object itself is appended, not a name, so the request holds all of its data.
        request.append("serviceObject", service);
        // The owner id is optional; without it the request carries only the service object.
        if (owner != null)
        {
            request.appendId("ownerId", owner);
        }
        // The reply is not read; the method returns once genericRequest returns.
        channelHelper_.genericRequest(request);
    }

    public void updateService(IFMEService service) throws FMEServerException 
    {
        if (service == null)
        {
            // Only a null service is rejected; no other fields of the service are checked before
            // sending.
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "service", null));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_SERVICE");
        request.append("serviceObject", service);
        channelHelper_.genericRequest(request);
    }

    public boolean removeService(String name) throws FMEServerException 
    {
        if (name == null || name.length() == 0)
        {
            // Same null-or-empty rule as serviceExists, checked before the request is built.
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REMOVE_SERVICE");
        request.appendString("serviceName", name);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    public boolean repositoryExists(String name) throws FMEServerException 
    {
        if (name == null || name.length() == 0)
        {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REPOSITORYEXISTS");
        request.appendString("repositoryName", name);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    /**
     * Appends the repository limit directive value to the request to be sent to the FME Server.
     *
     * @param request The request to add this parameter to
     * @param directives The directives holding the repository limit, or null for no limit.
     * @throws FMEServerException
     */
    private void appendRepositoryLimitFilter(IFMEServerRequestMessage request, Map<String, String> directives) throws FMEServerException 
    {
        // Null directives still append repositoryLimit, with an empty value, rather than leaving
        // the parameter out.
        if (directives == null)
        {
            request.appendString("repositoryLimit", "");
        }
        else
        {
            // A non-null map must contain REPOSITORY_LIMIT; an empty map or one holding only other
            // keys is rejected.
            if (!directives.containsKey("REPOSITORY_LIMIT"))
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }

            String directiveValue = directives.get("REPOSITORY_LIMIT");
            // A key mapped to null is rejected too, so any appended limit is a non-null string.
            if (directiveValue == null)
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }
            else
            {
                // The value is passed on as text without parsing, e.g. {REPOSITORY_LIMIT=10} sends
                // repositoryLimit "10" and an empty value sends "".
                request.appendString("repositoryLimit", directiveValue);
            }
        }
    }

    public List<IFMERepository> getRepositories(Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_REPOSITORIES");
        // Applies the limit rules of appendRepositoryLimitFilter, so an empty directives map
        // throws before anything is sent.
        appendRepositoryLimitFilter(request, directives);
        // This manager is handed to the reply getter that builds the repository list.
        return channelHelper_.genericRequest(request).getRepositories(this);
    }

    public long getNumRepositories(Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage requestMsg = channelHelper_.createRequestMessage("REP_GET_NUMREPOSITORIES");
        return channelHelper_.genericRequest(requestMsg).getNumber();
    }

    public IFMERepository getRepository(String name) throws FMEServerException 
    {
        if (name == null || name.length() == 0)
        {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_REPOSITORY");
        request.appendString("repositoryName", name);
        return channelHelper_.genericRequest(request).getRepository(this);
    }

    public void addRepository(String name, String description) throws FMEServerException 
    {
        addRepositoryWithOwner(name, description, null);
    }

    public void addRepositoryWithOwner(String name, String description, UUID owner) throws FMEServerException 
    {
        // Validation runs before the request is created, so an invalid name or a null description
        // sends nothing.
        validateRepositoryParameters(name, description);
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_REPOSITORY");
        // A new FMERepository built from this manager, the name and the description is appended as
        // the repository object.
        request.append("repositoryObject", new FMERepository(this, name, description));
        if (owner != null)
        {
            request.appendId("ownerId", owner);
        }
        channelHelper_.genericRequest(request);
    }

    public void updateRepository(String name, String description) throws FMEServerException 
    {
        // These are the same checks as validateRepositoryParameters, built with
        // getMessageResourceString; an empty description is accepted and only null is rejected.
        if (name == null || name.length() == 0)
        {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        if (description == null)
        {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "description", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_REPOSITORY");
        // Update sends a full repository object built from the arguments, in the same form as
        // addRepositoryWithOwner.
        request.append("repositoryObject", new FMERepository(this, name, description));
        channelHelper_.genericRequest(request);
    }

    public boolean removeRepository(String name) throws FMEServerException 
    {
        if (name == null || name.length() == 0)
        {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REMOVE_REPOSITORY");
        request.appendString("repositoryName", name);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    public List<IFMEItemSummary> getRecentWorkspaceSummaries(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_RECENTWORKSPACESUMMARIES_BYUSER");
        // A null userName adds no username parameter; the request is still sent.
        appendUserName(request, userName);

        // The limit rules match appendRepositoryLimitFilter but use the ITEMSUMMARY_LIMIT key and
        // the itemSummaryLimit parameter.
        if (directives == null)
        {
            request.appendString("itemSummaryLimit", "");
        }
        else
        {
            // A non-null map must hold ITEMSUMMARY_LIMIT with a non-null value, e.g.
            // {ITEMSUMMARY_LIMIT=5} sends itemSummaryLimit "5", while an empty map throws.
            if (!directives.containsKey("ITEMSUMMARY_LIMIT"))
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }

            String directiveValue = directives.get("ITEMSUMMARY_LIMIT");
            if (directiveValue == null)
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }
            else
            {
                request.appendString("itemSummaryLimit", directiveValue);
            }
        }

        return channelHelper_.genericRequest(request).getItemSummaries();
    }

    public long getNumRecentWorkspaceSummaries(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_NUMRECENTWORKSPACESUMMARIES_BYUSER");
        appendUserName(request, userName);
        return channelHelper_.genericRequest(request).getNumber();
    }

    public List<IFMEItemSummary> getFavoriteItemSummaries(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_FAVORITEITEMSUMMARIES_BYUSER");
        appendUserName(request, userName);

        // Same limit handling as getRecentWorkspaceSummaries; a null map sends an empty
        // itemSummaryLimit.
        if (directives == null)
        {
            request.appendString("itemSummaryLimit", "");
        }
        else
        {
            if (!directives.containsKey("ITEMSUMMARY_LIMIT"))
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }

            String directiveValue = directives.get("ITEMSUMMARY_LIMIT");
            if (directiveValue == null)
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {  "directives", directives }));
            }
            else
            {
                request.appendString("itemSummaryLimit", directiveValue);
            }
        }

        return channelHelper_.genericRequest(request).getItemSummaries();
    }

    public long getNumFavoriteItemSummaries(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_NUMFAVORITEITEMSUMMARIES_BYUSER");
        appendUserName(request, userName);
        return channelHelper_.genericRequest(request).getNumber();
    }

    public List<IFMERepository> getRepositoriesOwned(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_REPOSITORIES_BYUSER");
        // The optional username is appended first, then the repository limit, using the same rules
        // as getRepositories.
        appendUserName(request, userName);
        appendRepositoryLimitFilter(request, directives);
        return channelHelper_.genericRequest(request).getRepositories(this);
    }

    public long getNumRepositoriesOwned(String userName, Map<String, String> directives) throws FMEServerException 
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_NUMREPOSITORIES_BYUSER");
        appendUserName(request, userName);
        return channelHelper_.genericRequest(request).getNumber();
    }

    public IFMEWorkspace getWorkspaceNullable(String repositoryName, String workspaceName) throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACEVIEW");
        // Neither name is checked here; null or empty names are appended as given.
        request.appendString("repositoryName", repositoryName);
        request.appendString("workspaceName", workspaceName);
        // Sets the nullable flag to true on every request built by this method.
        request.appendBool("nullable", true);
        return channelHelper_.genericRequest(request).getWorkspace();
    }
    
    public IFMEServerChannel getChannelHelper()
    {
        return channelHelper_;
    }

    public FMEServerResourceHelper getResourceHelper()
    {
        return resourceHelper_;
    }
    
    /**
     * Only null is skipped; an empty userName is still appended as an empty username parameter.
     */
    private void appendUserName(IFMEServerRequestMessage request, String userName)
    {
        if(userName != null)
        {
            request.appendString("username", userName);
        }
    }

    /**
     * Shared by addRepositoryWithOwner: the name must be non-null and non-empty, while the
     * description only needs to be non-null, so "" is a valid description.
     */
    private void validateRepositoryParameters(String name, String description) throws FMEServerException
    {
        if (name == null || name.length() == 0)
        {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "name", name));
        }

        if (description == null)
        {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "description", name));
        }
    }
    
    private final IFMEServerChannel channelHelper_;
    private final FMEServerResourceHelper resourceHelper_;
}
