/*
 * Manages server apps, app suites, suite links and automation apps by turning each call into one
 * request message on the shared channel. Each request method asks the channel for a message tagged
 * with an operation code, appends named fields, sends it with genericRequest, and reads back at
 * most one typed value from the reply (a list, a single object, a count, a boolean or image
 * metadata). Apps and suites are addressed by name as plain strings; automation apps are addressed
 * by UUID through appendId, except for the case-insensitive lookup, which sends a name. The create
 * methods only build local value objects and never contact the server. The channel is the only
 * state, set once in the constructor and used by every request method, with no call order required
 * between methods.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import java.util.List;
import java.util.UUID;

/**
 * This class implements the CRUD operations for FME Server Apps, app suites
 * and automation apps.
 */
public class FMEServerAppManager implements IFMEServerAppManager,
		IFMEServerMessageConstants {

	/**
	 * Sole collaborator: builds every request message and performs every round trip; the manager
	 * holds no other state, so instances differ only by the channel they were given.
	 */
	private final IFMEServerChannel channel_;

	/**
	 * Constructor.
	 * 
	 * @param channelHelper channel used to send the requests
	 */
	public FMEServerAppManager(IFMEServerChannel channelHelper) {
		// Stored as given with no null check, so a null channel only surfaces later, when the
		// first request method calls createRequestMessage.
		channel_ = channelHelper;
	}

	@Override
	public IFMEServerAppParameter createAppParameter(final String name,
			final String value, final boolean showInApp,
			final boolean useDefaultValue) {
		// Pure factory: builds the parameter locally and sends nothing; it exists so callers can
		// assemble parameters for createServerApp through the interface.
		return new FMEServerAppParameter(name, value, showInApp,
				useDefaultValue);
	}

	@Override
	public IFMEServerAppStyling createAppStyling(
			final String backgroundColor, final String browserTitle,
			final String footerText) {
		// Local construction only; the styling reaches the server only as part of an app or
		// automation app passed to a create or update request.
		return new FMEServerAppStyling(backgroundColor, browserTitle, footerText);
	}

	@Override
	public IFMEServerApp createServerApp(final String name,
			final String description, final String repository,
			final String workspace, final String service, final String tokenName,
			final String tokenValue, final boolean requireAuth,
			final boolean runImmediately, final List<String> authorizedRoles,
			final List<IFMEServerAppParameter> parameters,
			final IFMEServerAppStyling styling) {
		// Only builds the app object; nothing is stored until it is passed to addServerApp or
		// updateServerApp.
		return new FMEServerApp(name, description, repository, workspace,
				service, tokenName, tokenValue, requireAuth, runImmediately,
				authorizedRoles, parameters, styling);
	}

	@Override
	public List<IFMEServerApp> getServerApps() throws FMEServerException {
		// Same operation code as the paged overload, but sent without offset and limit fields, so
		// the server decides how many apps come back.
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GET_LIST");

		return channel_.genericRequest(requestMsg).getServerApps();
	}

	@Override
	public List<IFMEServerApp> getServerApps(int offset, int limit) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GET_LIST");
		// Offset and limit travel as decimal text, e.g. offset 20 and limit 10 become the strings
		// "20" and "10"; no range check happens here, so negative values are sent unchanged.
		requestMsg.appendString("offset", Integer.toString(offset));
		requestMsg.appendString("limit", Integer.toString(limit));

		return channel_.genericRequest(requestMsg).getServerApps();
	}

	@Override
	public long getNumServerApps() throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GET_LIST_COUNT");

		// The total comes from a separate count operation, so it can be paired with the paged list
		// to work out page counts, e.g. a total of 45 with limit 10 gives five pages.
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public void checkNewServerAppNameValid(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_CHECKNEWNAME");
		requestMsg.appendString("serverAppName", name);
		// The reply is discarded and the method returns void, so an invalid name can only be
		// reported to the caller through a thrown FMEServerException.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void addServerApp(final IFMEServerApp app)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_CREATE");
		// The whole app object is appended rather than its name, so the reply carries no data back
		// and is ignored.
		requestMsg.append("serverAppObject", app);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerApp(final IFMEServerApp app)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_UPDATE");
		// Uses the same field key as creation; only the operation code tells the server to update
		// instead of create.
		requestMsg.append("serverAppObject", app);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public IFMEServerApp getServerApp(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GET");
		requestMsg.appendString("serverAppName", name);
		return channel_.genericRequest(requestMsg).getServerApp();
	}

	@Override
	public IFMEServerApp getServerAppCaseInsensitiveDecryptToken(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GET_CI_DECRYPT_TOKEN");
		requestMsg.appendString("serverAppName", name);
		return channel_.genericRequest(requestMsg).getServerApp();
	}

	@Override
	public void isPermittedToRunServerApp(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_RUNPERMITTED");
		requestMsg.appendString("serverAppName", name);
		// Void result: permission is signalled only by whether FMEServerException is thrown, so
		// callers must treat a normal return as permitted.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerApp(final String name) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_REMOVE");
		requestMsg.appendString("serverAppName", name);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public boolean serverAppExists(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_EXISTS");
		requestMsg.appendString("serverAppName", name);

		// Unlike the permission check, existence comes back as a boolean value in the reply rather
		// than as an exception.
		return channel_.genericRequest(requestMsg).getBoolean();
	}

	@Override
	public IFMEImageMetadata getServerAppIconMetadata(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GETICONMETADATA");
		requestMsg.appendString("serverAppName", name);
		// Only the icon's metadata is read from the reply; no file is transferred by this call.
		return channel_.genericRequest(requestMsg).getImageMetadata();
	}

	@Override
	public void getServerAppFile(final String name,
			final IFMEServerApp.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_GETFILE");
		requestMsg.appendString("serverAppName", name);
		// The file type is sent as its toString() text; a null fileType throws
		// NullPointerException here, before any request is sent.
		requestMsg.appendString("serverAppFileType",
				fileType.toString());
		// The app file methods reuse the suite field keys for the shared resource and path, so the
		// server reads the target location under the same names for apps and suites.
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		// The path is appended as an object, not as text, so how it is encoded is left to the
		// message implementation.
		requestMsg.append("serverAppSuitePath", path);

		// Nothing is returned: the file moves between the server app and the given shared resource
		// location, and the caller learns of failure only through an exception.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAppFile(final String name,
			final IFMEServerApp.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_UPDATEFILE");
		requestMsg.appendString("serverAppName", name);
		requestMsg.appendString("serverAppFileType",
				fileType.toString());
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		requestMsg.append("serverAppSuitePath", path);
		// Same fields as getServerAppFile; only the operation code decides the direction of the
		// transfer.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAppFile(final String name,
			final  IFMEServerApp.FileType fileType) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_REMOVEFILE");
		// Removal needs no shared resource or path, only the app name and which file type to drop.
		requestMsg.appendString("serverAppName", name);
		requestMsg.appendString("serverAppFileType",
				fileType.toString());
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAppOwner(final String name, final String owner)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_UPDATEOWNER");
		requestMsg.appendString("serverAppName", name);
		// Owner is sent as a plain string alongside the name; the reply is ignored.
		requestMsg.appendString("serverAppOwner", owner);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public List<IFMEServerAppSuite> getServerAppSuites()
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GET_LIST");

		// Unpaged suite list, mirroring getServerApps with the suite operation code and suite
		// reply accessor.
		return channel_.genericRequest(requestMsg).getServerAppSuites();
	}

	@Override
	public List<IFMEServerAppSuite> getServerAppSuites(final int offset, final int limit)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GET_LIST");
		// Paging works as for apps: both values are sent as decimal text with no check on their
		// range.
		requestMsg.appendString("offset", Integer.toString(offset));
		requestMsg.appendString("limit", Integer.toString(limit));

		return channel_.genericRequest(requestMsg).getServerAppSuites();
	}

	@Override
	public long getNumServerAppSuites() throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GET_LIST_COUNT");

		// Separate count operation for suites, returned as a long from the reply's number.
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public void addServerAppSuite(final IFMEServerAppSuite suite)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_CREATE");
		// The full suite object is sent under its own key, distinct from the key used for apps.
		requestMsg
				.append("serverAppSuiteObject", suite);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAppSuite(final IFMEServerAppSuite suite)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_UPDATE");
		requestMsg.append("serverAppSuiteObject",
				suite);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAppSuite(final String name) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_REMOVE");
		// Suites are addressed by name under a suite-specific key, so an app and a suite can share
		// a name without the requests colliding.
		requestMsg.appendString("serverAppSuiteName", name);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public IFMEServerAppSuite getServerAppSuite(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GET");
		requestMsg.appendString("serverAppSuiteName", name);
		return channel_.genericRequest(requestMsg).getServerAppSuite();
	}

	@Override
	public IFMEServerAppSuite getServerAppSuiteCaseInsensitive(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GET_CI");
		requestMsg.appendString("serverAppSuiteName", name);
		// Case-insensitive lookup uses its own operation code; the name is still sent unchanged.
		return channel_.genericRequest(requestMsg).getServerAppSuite();
	}

	@Override
	public void isPermittedToRunServerAppSuite(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_RUNPERMITTED");
		requestMsg.appendString("serverAppSuiteName", name);
		// As with apps, permission is reported only by whether an exception is thrown.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public boolean serverAppSuiteExists(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_EXISTS");
		requestMsg.appendString("serverAppSuiteName", name);

		// Existence is read as a boolean from the reply.
		return channel_.genericRequest(requestMsg).getBoolean();
	}

	@Override
	public IFMEImageMetadata getServerAppSuiteIconMetadata(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GETICONMETADATA");
		requestMsg.appendString("serverAppSuiteName", name);

		// Reads only the suite icon's metadata from the reply.
		return channel_.genericRequest(requestMsg).getImageMetadata();
	}

	@Override
	public void getServerAppSuiteFile(final String name,
			final IFMEServerAppSuite.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_GETFILE");
		requestMsg.appendString("serverAppSuiteName", name);
		// File type text comes from the suite file type's toString(); a null value fails before
		// the request is sent.
		requestMsg.appendString("serverAppSuiteFileType",
				fileType.toString());
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		requestMsg.append("serverAppSuitePath", path);
		// The void result means the transfer outcome is seen only through an exception.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAppSuiteFile(final String name,
			final IFMEServerAppSuite.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_UPDATEFILE");
		requestMsg.appendString("serverAppSuiteName", name);
		requestMsg.appendString("serverAppSuiteFileType",
				fileType.toString());
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		requestMsg.append("serverAppSuitePath", path);
		// Same fields as getServerAppSuiteFile; the operation code alone makes this an upload
		// rather than a download.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAppSuiteFile(
			final String name,
			final IFMEServerAppSuite.FileType fileType)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_REMOVEFILE");
		requestMsg.appendString("serverAppSuiteName", name);
		requestMsg.appendString("serverAppSuiteFileType",
				fileType.toString());
		// Like app file removal, only the suite name and file type are needed.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void getServerAppSuiteLinkFile(final String suiteName, final UUID linkID,
			final IFMEServerAppSuiteLink.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_LINK_GETFILE");
		requestMsg.appendString("serverAppSuiteName", suiteName);
		// A link is identified by its suite name plus the link UUID, sent as the UUID's standard
		// hyphenated text; a null linkID throws NullPointerException before the request is sent.
		requestMsg.appendString("serverAppSuiteLinkID", linkID.toString());
		requestMsg.appendString("serverAppSuiteLinkFileType",
				fileType.toString());
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		// Links reuse the suite shared resource and path keys, so the location fields look the
		// same as for suite files.
		requestMsg.append("serverAppSuitePath", path);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAppSuiteLinkFile(final String suiteName, final UUID linkID,
			final IFMEServerAppSuiteLink.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_LINK_UPDATEFILE");
		requestMsg.appendString("serverAppSuiteName", suiteName);
		requestMsg.appendString("serverAppSuiteLinkID", linkID.toString());
		requestMsg.appendString("serverAppSuiteLinkFileType",
				fileType.toString());
		requestMsg.appendString("serverAppSuiteSharedResource",
				sharedResourceName);
		requestMsg.append("serverAppSuitePath", path);
		// Same fields as the link get-file request; only the operation code differs.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAppSuiteLinkFile(final String suiteName, final UUID linkID,
			final IFMEServerAppSuiteLink.FileType fileType) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_SUITE_LINK_REMOVEFILE");
		requestMsg.appendString("serverAppSuiteName", suiteName);
		requestMsg.appendString("serverAppSuiteLinkID", linkID.toString());
		requestMsg.appendString("serverAppSuiteLinkFileType",
				fileType.toString());
		// Removing a link file sends the suite name, link id and file type, with no location
		// fields.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public IFMEServerAutomationApp createServerAutomationApp(final UUID id,
			final String name,
			final String description, final UUID automationID,
			final String token, final String tokenValue,
			final IFMEServerAppStyling styling,
			final List<String> authorizedRoles, final boolean runImmediately,
			final List<IFMEServerAutomationAppParameter> parameters) {
		// Local construction only, with the id supplied by the caller; the object reaches the
		// server only through the add or update methods.
		return new FMEServerAutomationApp(id, name, description,
				automationID, token, tokenValue, styling, authorizedRoles,
				runImmediately, parameters);
	}

	@Override
	public List<IFMEServerAutomationApp> getServerAutomationApps()
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GET_LIST");

		// Unpaged automation app list, read with the automation-specific reply accessor.
		return channel_.genericRequest(requestMsg)
				.getServerAutomationApps();
	}

	@Override
	public List<IFMEServerAutomationApp> getServerAutomationApps(final int offset, final int limit)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GET_LIST");
		// Paging values are sent as decimal text with no range check, as for apps and suites.
		requestMsg.appendString("offset", Integer.toString(offset));
		requestMsg.appendString("limit", Integer.toString(limit));

		return channel_.genericRequest(requestMsg)
				.getServerAutomationApps();
	}

	@Override
	public long getNumServerAutomationApps() throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GET_LIST_COUNT");

		// Count of automation apps, from its own count operation.
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public void checkNewServerAutomationAppNameValid(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_CREATE_CHECKNEWNAME");
		requestMsg.appendString("serverAutomationAppName", name);
		// Create-time name check sends only the name, since a new automation app has no id yet
		// that could be excluded from the clash check.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void checkNewServerAutomationAppNameValid(final UUID id, final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_UPDATE_CHECKNEWNAME");
		requestMsg.appendString("serverAutomationAppName", name);
		// Update-time check also sends the id through appendId, so the server can tell the app
		// being renamed apart from others that hold the name; the operation code differs from the
		// create-time check.
		requestMsg.appendId("serverAutomationAppID", id);
		channel_.genericRequest(requestMsg);
	}
	@Override
	public void addServerAutomationApp(
			final IFMEServerAutomationApp automationApp) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_CREATE");
		// Whole automation app object under its own key; the reply is ignored.
		requestMsg.append("serverAutomationAppObject",
				automationApp);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAutomationApp(
			final IFMEServerAutomationApp automationApp) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_UPDATE");
		// Same key as creation; the operation code marks this as an update.
		requestMsg.append("serverAutomationAppObject",
				automationApp);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public IFMEServerAutomationApp getServerAutomationApp(final UUID id)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GET");
		// Automation apps are looked up by UUID sent through appendId, not by name as with apps
		// and suites.
		requestMsg.appendId("serverAutomationAppID", id);
		return channel_.genericRequest(requestMsg)
				.getServerAutomationApp();
	}

	@Override
	public IFMEServerAutomationApp getServerAutomationAppCaseInsensitiveDecryptToken(final String name)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GET_CI_DECRYPT_TOKEN");
		// The one automation request keyed by name instead of id, with its own operation code for
		// the case-insensitive, token-decrypting lookup.
		requestMsg.appendString("serverAutomationAppName", name);
		return channel_.genericRequest(requestMsg)
				.getServerAutomationApp();
	}

	@Override
	public void isPermittedToRunServerAutomationApp(final UUID id)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_RUNPERMITTED");
		requestMsg.appendId("serverAutomationAppID", id);
		// Void result: permission is signalled only through a thrown FMEServerException.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAutomationApp(final UUID id)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_REMOVE");
		requestMsg.appendId("serverAutomationAppID", id);
		// Removal is by id; the reply is ignored.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public boolean serverAutomationAppExists(final UUID id) throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_EXISTS");
		requestMsg.appendId("serverAutomationAppID", id);

		// Existence by id, read as a boolean from the reply.
		return channel_.genericRequest(requestMsg).getBoolean();
	}

	@Override
	public void getServerAutomationAppFile(final UUID id,
			final IFMEServerAutomationApp.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_GETFILE");
		// Automation file requests carry the id instead of a name, plus the file type text from
		// toString().
		requestMsg.appendId("serverAutomationAppID", id);
		requestMsg.appendString("serverAutomationAppFileType",
				fileType.toString());
		// Automation app file methods use their own shared resource and path keys, unlike app
		// files, which use the suite keys.
		requestMsg.appendString("serverAutomationAppSharedResource",
				sharedResourceName);
		requestMsg.append("serverAutomationAppPath", path);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void updateServerAutomationAppFile(final UUID id,
			final IFMEServerAutomationApp.FileType fileType,
			final String sharedResourceName, final IFMEPath path)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_UPDATEFILE");
		requestMsg.appendId("serverAutomationAppID", id);
		requestMsg.appendString("serverAutomationAppFileType",
				fileType.toString());
		requestMsg.appendString("serverAutomationAppSharedResource",
				sharedResourceName);
		requestMsg.append("serverAutomationAppPath", path);
		// Same fields as the get-file request; the operation code sets the direction of the
		// transfer.
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void removeServerAutomationAppFile(final UUID id,
			final IFMEServerAutomationApp.FileType fileType)
			throws FMEServerException {
		final IFMEServerRequestMessage requestMsg = channel_
				.createRequestMessage("APP_AUTOMATION_REMOVEFILE");
		requestMsg.appendId("serverAutomationAppID", id);
		requestMsg.appendString("serverAutomationAppFileType",
				fileType.toString());
		// Removal sends only id and file type, with no location, and the reply is ignored.
		channel_.genericRequest(requestMsg);
	}
}
