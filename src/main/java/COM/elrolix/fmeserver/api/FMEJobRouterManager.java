/*
 * Provides the job router tag operations and a routing refresh by turning each call into a request
 * message on the shared channel. Each method validates its inputs, asks the channel for a request
 * with an operation code, appends named fields, sends it with genericRequest and reads a typed
 * result (boolean, tag, tag list or number) from the reply. Overloads delegate to the fullest form
 * with defaults: -1 for offset and limit means no paging, and null engine or repository means no
 * filter. Both helpers are set once in the constructor and shared by all calls.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;

/**
 * This class implements the IFMEJobRouterManager interface
 */
public class FMEJobRouterManager implements IFMEJobRouterManager, IFMEServerMessageConstants
{
	/**
	 * Used both to create every request message and to send it, so all operations depend on this
	 * one channel.
	 */
	private final IFMEServerChannel channelHelper_;
	/**
	 * Only used to build the error text when a name parameter is rejected.
	 */
	private final FMEServerResourceHelper resourceHelper_;
	
	/**
	 * Constructor for FMEJobRouterManager object
	 */
	public FMEJobRouterManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
		resourceHelper_ = resourceHelper;
		channelHelper_ = channelHelper;
	}

	@Override
	public void createTag(IFMEJobRouterTag tag) throws FMEServerException {
		// A null tag fails here with a NullPointerException; a null or empty name is rejected by
		// checkParameters, so no request is built or sent.
		String name = tag.getName();
		checkParameters(name, "name");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_ADDTAG");
    	// The whole tag object is appended, not just its name, so the request carries the tag's
    	// full data.
    	request.append("tagObject", tag);
    	channelHelper_.genericRequest(request);		
	}

	@Override
	public boolean tagExists(String name) throws FMEServerException {
		checkParameters(name, "name");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_TAGEXISTS");
    	request.appendString("tagName", name);
    	return channelHelper_.genericRequest(request).getBoolean();
	}	

	@Override
	public boolean removeTag(String name) throws FMEServerException {
		// Delegates with canRemoveStreamTag false, and the next overload adds
		// assignRepoEngineToDefaultTag true.
		return removeTag(name, false);
	}
	
	@Override
	public boolean removeTag(String name, boolean canRemoveStreamTag) throws FMEServerException {
		return removeTag(name, canRemoveStreamTag, true);
	}
	
	@Override
	public boolean removeTag(String name, boolean canRemoveStreamTag, boolean assignRepoEngineToDefaultTag) throws FMEServerException {
		checkParameters(name, "name");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_REMOVETAG");
    	request.appendString("tagName", name);
    	request.appendBool("canRemoveStreamTag", canRemoveStreamTag);
    	request.appendBool("assignRepoEngineToDefaultTag", assignRepoEngineToDefaultTag);
    	return channelHelper_.genericRequest(request).getBoolean();
	}
	
	@Override
	public boolean assignEngineExclusivelyToTag(String tagName, String engineName) throws FMEServerException {
		// The tag name is reported under the label "name" in the error message, not "tagName".
		checkParameters(tagName, "name");
		checkParameters(engineName, "engineName");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_ASSIGNENGINEEXCLUSIVETOTAG");
    	request.appendString("tagName", tagName);
    	request.appendString("engineName", engineName);
    	return channelHelper_.genericRequest(request).getBoolean();
	}

	@Override
	public IFMEJobRouterTag getTag(String name) throws FMEServerException {
		checkParameters(name, "name");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_GETTAG");
    	request.appendString("tagName", name);
    	return channelHelper_.genericRequest(request).getTag();
	}	
	
	@Override
	public IFMEJobRouterTag getDefaultTag() throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_GETDEFAULTTAG");
    	return channelHelper_.genericRequest(request).getTag();
	}

	@Override
	public List<IFMEJobRouterTag> getTags() throws FMEServerException {
		// Passing -1 for both offset and limit and null filters makes extractListTagsDirectives
		// append no fields at all.
		return getTags(-1, -1, null, null);
	}
	
	@Override
	public List<IFMEJobRouterTag> getTags(int offset, int limit) throws FMEServerException {
		return getTags(offset, limit, null, null);
	}

	@Override
	public List<IFMEJobRouterTag> getTags(String engine, String repository) throws FMEServerException {
		return getTags(-1, -1, engine, repository);
	}

	@Override
	public List<IFMEJobRouterTag> getTags(int offset, int limit, String engine, String repository) throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_GETALLTAGS");
    	// Example: offset 0, limit 10, engine null, repository "r" appends offset "0", limit "10"
    	// and repositoryName "r", with no engineName.
    	extractListTagsDirectives(offset, limit, engine, repository, request);
    	return channelHelper_.genericRequest(request).getTags();	    	
	}

	@Override
	public List<IFMEJobRouterTag> getAllTagSummaries() throws FMEServerException { 
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_GETALLTAGSUMMARIES");
    	return channelHelper_.genericRequest(request).getTags();
	}
	
	@Override
	public long getNumTags() throws FMEServerException {
		return getNumTags(null, null);
	}
	
	@Override
	public long getNumTags(String engine, String repository) throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_GETNUMTAGS");
    	// Paging is always suppressed here by passing -1, so only the engine and repository
    	// filters can reach the count request.
    	extractListTagsDirectives(-1, -1, engine, repository, request);
    	return channelHelper_.genericRequest(request).getNumber();	    	
	}

	@Override
	public void updateTag(IFMEJobRouterTag tag) throws FMEServerException {
		// Defaults assignRepoEngineToDefaultTag to true, matching the removeTag default.
		updateTag(tag, true); 
	}
	
	@Override
	public void updateTag(IFMEJobRouterTag tag, boolean assignRepoEngineToDefaultTag) throws FMEServerException {

		String name = tag.getName();
		checkParameters(name, "name");
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_UPDATETAG");
    	request.append("tagObject", tag);
    	request.appendBool("assignRepoEngineToDefaultTag", assignRepoEngineToDefaultTag); 
    	channelHelper_.genericRequest(request);
	}
	
	@Override
	public void refreshJobRouting() throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("JR_REFRESH");
		channelHelper_.genericRequest(request);
	}	
	
	/**
	 * Check parameters and throw exception if necessary
	 * @param providedName String containing the name of some field
	 * @param parameterName String containing to tell the user which field has an error
	 * @throws FMEServerException 
	 */
	private void checkParameters(String providedName, String parameterName) throws FMEServerException {
		// Null and the empty string are both rejected; the message gets the parameter label and
		// the provided value as its arguments.
		if (providedName == null || providedName.length() == 0) {
			// The provided name is either zero length or null, which is not allowed.
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {parameterName, providedName}));
		}
	}
	
	private void extractListTagsDirectives(int offset, int limit, String engine, String repository, IFMEServerRequestMessage request) {
		// offset and limit
		if (limit != -1 && offset != -1) {
			request.appendString("offset", Integer.toString(offset));
			request.appendString("limit", Integer.toString(limit));
		}
		// Engine
		if (engine != null) {
			request.appendString("engineName", engine);
		}
		// Repository
		if (repository != null) {
			request.appendString("repositoryName", repository);
		}
	}
}
