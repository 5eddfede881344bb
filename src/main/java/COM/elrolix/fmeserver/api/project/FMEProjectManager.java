/*
 * Turns project operations into server requests. Apart from the two createProject factories, each
 * method builds a request message on the shared channel with a named command and appends named
 * parameters. It then sends the message with genericRequest and, where a result is expected, reads
 * one typed value from the response. The channel and resource helper are fixed at construction and
 * shared by every call. Two private helpers add optional parameters, and the icon methods also
 * attach a file and turn on CRC checking.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEIdentity;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FMEProjectManager implements IFMEProjectManager, IFMEServerMessageConstants
{
	/**
	 * Carries every server request made here; the class keeps no other state between calls, so
	 * calls need no particular order.
	 */
	private final IFMEServerChannel channel_;
	/**
	 * Used only to build the localized text of the invalid-parameter exceptions thrown by the icon
	 * methods.
	 */
	private final FMEServerResourceHelper resourceHelper_;
	
	/**
	 * Both references are stored as given with no null check, so a null channel fails only at the
	 * first request.
	 */
	public FMEProjectManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
	{
		resourceHelper_ = resourceHelper;
		channel_ = channelHelper;
	}

	/**
	 * Builds the object in memory only; nothing reaches the server until it is passed to
	 * addProject. The uid, publisher uid, readme and version are left null.
	 */
	@Override
	public IFMEProject createProject(String name, String description)
	{
		return new FMEProject(name, null, null, description, null, null);
	}

	@Override
	public IFMEProject createProject(String name, String uid, String fmeHubPublisherUid, String description, String readme, String version)
	{
		return new FMEProject(name, uid, fmeHubPublisherUid, description, readme, version);
	}

	@Override
	public void addProject(IFMEProject project) throws FMEServerException
	{
		// The whole project goes as one parameter, projectObject; the response is discarded, so
		// returning normally is the only sign of success.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_ADDPROJECT"); //$NON-NLS-1$
		requestMsg.append("projectObject", project); //$NON-NLS-1$
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateProject(String originalName, IFMEProject project) throws FMEServerException
	{
		// originalName selects the stored project and the object supplies the new values, so a
		// rename passes the old name here and the new name inside project.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_UPDATEPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", originalName); //$NON-NLS-1$
		requestMsg.append("projectObject", project); //$NON-NLS-1$
		channel_.genericRequest(requestMsg);
	}

	@Override
	public IFMEProject getProject(String name) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProject();
	}

	@Override
	public boolean removeProject(String name) throws FMEServerException
	{
		// Same command as deepRemoveProject but with projectDeleteItems false. Only the
		// project-deleted flag of the returned result is kept, so the undeleted-item and
		// deleted-automation sets are dropped.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_REMOVEPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$
		requestMsg.appendBool("projectDeleteItems", false); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProjectDeleteResult().isProjectDeleted();
	}

	@Override
	public IFMEProjectDeleteResult deepRemoveProject(String name) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_REMOVEPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$
		// True asks for the project's items to be removed as well. The full delete result is
		// returned so callers can see which items remained and which automation IDs were deleted.
		requestMsg.appendBool("projectDeleteItems", true); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProjectDeleteResult();
	}

	@Override
	public IFMEProjectDeleteResult deepRemoveProject(String name, IFMEIdentity delegatedIdentity) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_REMOVEPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$
		// Identical to the one-argument deep removal except for this delegatedUserIdentity
		// parameter, appended before the delete flag.
		requestMsg.append("delegatedUserIdentity", delegatedIdentity); //$NON-NLS-1$
		requestMsg.appendBool("projectDeleteItems", true); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProjectDeleteResult();
	}

	@Override
	public boolean projectExists(String name) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_EXISTSPROJECT"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getBoolean();
	}

	@Override
	public List<IFMEProject> getProjects(Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETPROJECTS"); //$NON-NLS-1$
		// A null map sends no directives; a non-null map contributes only the two keys handled in
		// extractListProjectsDirectives.
		if(directives != null)
			extractListProjectsDirectives(directives, requestMsg);
		return channel_.genericRequest(requestMsg).getProjects();
	}

	@Override
	public List<IFMEProject> getProjectsOwned(String userName, Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETPROJECTSBYOWNER"); //$NON-NLS-1$
		// A null user name leaves the username parameter out of the request entirely rather than
		// sending it empty.
		appendUserName(requestMsg, userName);
		if(directives != null)
			extractListProjectsDirectives(directives, requestMsg);
		return channel_.genericRequest(requestMsg).getProjects();
	}

	@Override
	public long getNumProjects(Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETNUMPROJECTS"); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public long getNumProjectsOwned(String userName, Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETNUMPROJECTSBYOWNER"); //$NON-NLS-1$
		appendUserName(requestMsg, userName);
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public List<IFMEProject> getProjectsRecent(String userName, Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETRECENTPROJECTSBYUSER"); //$NON-NLS-1$
		// Same shape as getProjectsOwned under a different command: optional user name first, then
		// optional directives.
		appendUserName(requestMsg, userName);
		if(directives != null)
			extractListProjectsDirectives(directives, requestMsg);
		return channel_.genericRequest(requestMsg).getProjects();
	}

	@Override
	public long getNumProjectsRecent(String userName, Map<String, String> directives) throws FMEServerException
	{
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETNUMRECENTPROJECTSBYUSER"); //$NON-NLS-1$
		appendUserName(requestMsg, userName);
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public IFMEProjectStatus testProject(IFMEProject project) throws FMEServerException
	{
		// Sends the project without storing it and returns the server's verdict, decoded into a
		// success flag and messages by FMEProjectStatus.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_TESTPROJECT"); //$NON-NLS-1$
		requestMsg.append("projectObject", project); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProjectStatus();
	}

	@Override
	public void updateProjectIcon(String name, String iconFilePath) throws FMEServerException
	{
		java.io.File iconFile = new java.io.File(iconFilePath);
		// Checked locally before any request is built: a missing path or a directory throws at
		// once and nothing is sent. For example, a path naming an existing directory passes
		// exists() but fails isFile(), so it is rejected.
		if (iconFile.exists() && iconFile.isFile())
		{
			IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_UPDATEPROJECTICON"); //$NON-NLS-1$
			requestMsg.appendString("projectName", name); //$NON-NLS-1$ 
			// CRC checking is requested twice, as a string parameter for the server and as a flag
			// on the message itself, and both are set before the file is attached and sent.
			requestMsg.appendString("projectIconCRCCheckingEnabled", "true"); //$NON-NLS-1$ //$NON-NLS-2$ 
		   	requestMsg.setCRCChecking(true);
		    requestMsg.appendFile(IFMEServerRequestMessage.FileDirection.SEND, iconFile);
		    channel_.genericRequest(requestMsg);
		} 
		else
		{
		    // The message key is filled with the parameter name and the rejected path.
		    throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "iconFilePath", iconFilePath)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public void getProjectIcon(String name, String iconFilePath) throws FMEServerException
	{
		// isEmpty treats null and "" alike, so either one throws before a File is made, while a
		// blank " " passes. Unlike in updateProjectIcon, the path need not exist yet, because it
		// names where the icon is to be saved.
		if (StringUtils.isEmpty(iconFilePath)) 
		{
		    throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object [] {"iconFilePath", iconFilePath })); //$NON-NLS-1$ //$NON-NLS-2$ 
		}
		
		java.io.File iconFile = new java.io.File(iconFilePath);

		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETPROJECTICON"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$ 
		requestMsg.appendString("projectIconCRCCheckingEnabled", "true"); //$NON-NLS-1$ //$NON-NLS-2$ 
		requestMsg.setCRCChecking(true);
		// RECEIVE marks the file as the destination for data returned with the response, the
		// reverse of the SEND used when uploading.
		requestMsg.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, iconFile);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeProjectIcon(String name) throws FMEServerException
	{
		// No file or CRC setup is needed here because nothing is transferred, and the response is
		// not read.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_REMOVEPROJECTICON"); //$NON-NLS-1$
		requestMsg.appendString("projectName", name); //$NON-NLS-1$ 
		channel_.genericRequest(requestMsg);
	
	}
	
	@Override
	public List<IFMEProjectDependencyItem> getProjectDependencies(String rootType, String name, String scope) throws FMEServerException
	{
		// rootType goes as a raw string rather than an enum, so it is not checked locally. The
		// returned list is the top level of the tree, and each item carries its own children.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("PROJ_GETDEPENDENCIES"); //$NON-NLS-1$
		requestMsg.appendString("projectItemType", rootType); //$NON-NLS-1$ 
		requestMsg.appendString("projectItemName", name); //$NON-NLS-1$ 
		requestMsg.appendString("projectItemScope", scope); //$NON-NLS-1$
		return channel_.genericRequest(requestMsg).getProjectDependencyItems();
	}
	
	/**
	 * Copies only PROJECT_LIMIT and PROJECT_INCLUDE_ITEMS, renamed to projectLimit and
	 * projectIncludeItems, and skips every other key and any null value. Values are sent as
	 * strings without parsing: for example, {PROJECT_LIMIT=10, SORT=name} adds only
	 * projectLimit=10.
	 */
	private void extractListProjectsDirectives(Map<String, String> directives, IFMEServerRequestMessage requestMsg)
	{
		String directiveValue = directives.get("PROJECT_LIMIT"); //$NON-NLS-1$
		if (directiveValue != null)
			requestMsg.appendString("projectLimit", directiveValue); //$NON-NLS-1$
		
		directiveValue = directives.get("PROJECT_INCLUDE_ITEMS"); //$NON-NLS-1$
		if (directiveValue != null)
			requestMsg.appendString("projectIncludeItems", directiveValue); //$NON-NLS-1$
	}
	
    /**
     * Shared by the owned and recent queries and their counts, so a null user name omits the
     * parameter the same way in all four.
     */
    private void appendUserName(IFMEServerRequestMessage request, String userName)
    {
    	if (userName != null)
    		request.appendString("username", userName); //$NON-NLS-1$
    }
}
