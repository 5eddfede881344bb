/*
 * Implements relay management by turning each call into a named request message, sending it over
 * the injected channel and reading a typed value from the reply. The create methods only build
 * local publication, publisher or relay objects and send nothing. Most other methods check their
 * arguments, append named fields to a fresh message and call genericRequest once. Testing a
 * publication and reading its status take two steps: the first reply is a status id, which
 * waitForStatus then polls every 500 ms until a status arrives. The resource helper and channel
 * are set in the constructor and used by every request method.
 */
package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FMERelayManager implements IFMERelayManager, IFMEServerMessageConstants {

	/**
	 * Neither argument is checked here, so a null channel only shows up when a request method
	 * first calls it.
	 */
	public FMERelayManager(FMEServerResourceHelper resourceHelper_, IFMEServerChannel channel) {
		this.resourceHelper_ = resourceHelper_;
		channel_=channel;
	}

	private FMEServerResourceHelper resourceHelper_;
	private IFMEServerChannel channel_;

	/* IFMERelayManager interface implementation */

	public IFMEPublication createPublication(String pubCfgName, String pubName, List<String> topics) {
		// Only the assigned topics come from the caller; the success and failure notification
		// lists each start as a new empty list.
		return new FMEPublication(pubCfgName, pubName, topics, 
				new ArrayList<String> () /*no topic*/, new ArrayList<String>() /*no topic*/);
	}

	public IFMEPublisher createPublisher(String name, String displayName){
		return new FMEPublisher( name, displayName);
	}

	public IFMERelay createRelay(String pubName, Map<String,String> params) {
		return new FMERelay(pubName,params);
	}

	public boolean publicationExists(String name) throws FMEServerException {		
		// Null and empty names are both rejected before any request is built, unlike
		// getPublication, whose null-only check lets an empty name reach the server.
		if ( name == null || name.length() == 0) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"name", name}));
		}

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_PUBLISHERCONFIG_EXISTS");
		msg.appendString("publisherConfigName", name);
		return (channel_.genericRequest(msg).getBoolean());
	}

	public List<IFMEPublication> getPublications(Map<String,String> dir) throws FMEServerException {
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHERERCONFIGS");
		// Directive rule: a null map sends an empty limit, and a map holding
		// PUBLISHER_CONFIG_LIMIT sends its value, e.g. {"PUBLISHER_CONFIG_LIMIT":"10"} sends "10".
		// A non-null map without that key, even an empty map, throws. A key mapped to null also
		// throws.
		if (dir == null) {
			msg.appendString("publisherConfigLimit", "");
		} else if (dir.containsKey("PUBLISHER_CONFIG_LIMIT")) {
			String limit=dir.get("PUBLISHER_CONFIG_LIMIT");
			if (limit==null) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
			} else {
				msg.appendString("publisherConfigLimit", limit);
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
		}

		return (channel_.genericRequest(msg).getPublications());	
	}

	public long getNumPublications(Map<String,String> dir) throws FMEServerException {				
		// The directives map is ignored; the count request carries no fields.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_NUMPUBLISHERCONFIGS");
		return (channel_.genericRequest(msg).getNumber());		
	}

	public IFMEPublication getPublication( String name) throws FMEServerException {
		// Only null is rejected here, so an empty name is still sent.
		ensureParameterExist(name, "name");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHERCONFIG");
		msg.appendString("publisherConfigName", name);
		return (channel_.genericRequest(msg).getPublication());
	}

	public void addPublication(IFMEPublication pub) throws FMEServerException {
		ensureParameterExist(pub, "publication");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_ADD_PUBLISHERCONFIG");
		// The whole publication object is appended; the reply is not read, so the method returns
		// nothing beyond what genericRequest throws.
		msg.append("publisherConfigObject", pub);
		channel_.genericRequest(msg);
	}


	public void updatePublication(IFMEPublication pub) throws FMEServerException {
		ensureParameterExist(pub, "publication");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_UPDATE_PUBLISHERCONFIG");
		// Same shape as addPublication; only the request name differs.
		msg.append("publisherConfigObject", pub);
		channel_.genericRequest(msg);
	}

	public boolean removePublication( String name) throws FMEServerException {
		if ( name == null || name.length() == 0) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"name", name}));
		}

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_REMOVE_PUBLISHERCONFIG");
		msg.appendString("publisherConfigName", name);
		return (channel_.genericRequest(msg).getBoolean());
	}

	public boolean publisherExists(String name) throws FMEServerException {		
		// Same null-or-empty check as publicationExists, applied to a publisher name.
		if ( name == null || name.length() == 0) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"name", name}));
		}

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_PUBLISHER_EXISTS");
		msg.appendString("publisherName", name);
		return (channel_.genericRequest(msg).getBoolean());	
	}

	public List<IFMEPublisher> getPublishers(Map<String,String> dir) throws FMEServerException {
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHERS");
		// Same directive rule as getPublications, but the key is PUBLISHER_LIMIT and the field is
		// publisherLimit.
		if (dir == null) {
			msg.appendString("publisherLimit", "");
		} else if (dir.containsKey("PUBLISHER_LIMIT")) {
			String limit=dir.get("PUBLISHER_LIMIT");
			if (limit==null) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
			} else {
				msg.appendString("publisherLimit", limit);
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
		}

		return (channel_.genericRequest(msg).getPublishers());
	}

	public long getNumPublishers(Map<String,String> dir) throws FMEServerException {
		// As with getNumPublications, the directives map is not used.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_NUMPUBLISHERS");
		return (channel_.genericRequest(msg).getNumber());
	}

	public IFMEPublisher getPublisher( String name) throws FMEServerException {
		// Null-only check, so an empty publisher name is passed through to the request.
		ensureParameterExist(name, "name");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHER");
		msg.appendString("publisherName", name);
		return (channel_.genericRequest(msg).getPublisher());		
	}

	public void addPublisher(IFMEPublisher publisher) throws FMEServerException {
		ensureParameterExist(publisher, "publisher");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_ADD_PUBLISHER");
		msg.append("publisherObject", publisher);
		channel_.genericRequest(msg);
	}

	public void updatePublisher(IFMEPublisher publisher) throws FMEServerException {
		ensureParameterExist(publisher, "publisher");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_UPDATE_PUBLISHER");
		msg.append("publisherObject", publisher);
		channel_.genericRequest(msg);
	}

	public boolean removePublisher( String name) throws FMEServerException {
		if ( name == null || name.length() == 0) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"name", name}));
		}

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_REMOVE_PUBLISHER");
		msg.appendString("publisherName", name);
		return (channel_.genericRequest(msg).getBoolean());
	}

	public void relayMessage(IFMERelay relay) throws FMEServerException {
		ensureParameterExist(relay, "relay");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_RELAY_MESSAGE");
		// The relay is sent whole; any reply value is discarded.
		msg.append("relayObject", relay);
		channel_.genericRequest(msg);
	}

	public IFMEPublicationStatus testPublication(IFMEPublication p)throws FMEServerException {
		ensureParameterExist(p, "publication");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_TEST_PUBLISHERCONFIG");
		msg.append("publisherConfigObject", p);
		// The reply to the test request is a status id string, not the status itself; it becomes
		// the key for polling.
		String statusId = channel_.genericRequest(msg).getString();

		return waitForStatus(statusId);
	}

	private IFMEPublicationStatus waitForStatus(String statusId) throws FMEServerException {
		// One message is built and resent on every round of the loop, since the status id it
		// carries does not change.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_POLL_PUBLISHERCONFIG_STATUS");
		msg.appendString("publicationStatusRequestId", statusId);

		while (true) {
			// A null status means the result is not ready yet. The loop ends only on a non-null
			// status, an exception from the channel, or an interrupt during the sleep.
			IFMEPublicationStatus result = channel_.genericRequest(msg).getPublicationStatus();
			if ( result != null) return result;

			try {
				// wait for a while, then try again
				Thread.sleep( 500);
			} catch( InterruptedException e) {
				// keep the interrupt status and stop waiting
				Thread.currentThread().interrupt();
				// The interrupt flag is set again before the exception is wrapped, so callers
				// further up can still see that the thread was interrupted.
				throw new FMEServerException(e.toString());
			}
		}
	}

	public IFMEPublicationStatus getPublicationStatus(String name) throws FMEServerException {
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHERCONFIG_STATUS");
		// The name is not validated here; a null or empty value goes straight into the request.
		msg.appendString("publisherConfigName", name);
		String statusId = channel_.genericRequest(msg).getString();

		return waitForStatus(statusId);
	}

	public List<IFMEPublication> getPublicationsOwned(String owner, Map<String,String> dir) throws FMEServerException {
		// Builds the same request as getPublications, plus an optional username field added first.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_PUBLISHERERCONFIGS_BYOWNER");
		appendUserName(msg, owner);

		// Same directive rule as getPublications: a null map sends an empty limit, and a non-null
		// map needs PUBLISHER_CONFIG_LIMIT with a non-null value.
		if (dir == null) {
			msg.appendString("publisherConfigLimit", "");
		} else if (dir.containsKey("PUBLISHER_CONFIG_LIMIT")) {
			String limit=dir.get("PUBLISHER_CONFIG_LIMIT");
			if (limit==null) {
				throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
			} else {
				msg.appendString("publisherConfigLimit", limit);
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",	new Object[] {"directives", dir}));
		}

		return (channel_.genericRequest(msg).getPublications());
	}

	public long getNumPublicationsOwned(String owner, Map<String,String> dir) throws FMEServerException {
		// Only the owner is sent; the directives map is ignored.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_GET_NUMPUBLISHERCONFIGS_BYOWNER");
		appendUserName(msg, owner);
		return (channel_.genericRequest(msg).getNumber());
	}

	public void addPublicationToDB(IFMEPublication p) throws FMEServerException {
		ensureParameterExist(p, "publication");

		// Sends the whole publication under the same field name that addPublication uses, with a
		// different request name.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_ADDTODB_PUBLISHERCONFIG");
		msg.append("publisherConfigObject", p);
		channel_.genericRequest(msg);		
	}

	public void enablePublication(IFMEPublication publication) throws FMEServerException {
		ensureParameterExist(publication, "publication");

		// Enable and disable differ only in request name; both send the whole publication and
		// ignore the reply.
		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_ENABLE_PUBLISHERCONFIG");
		msg.append("publisherConfigObject", publication);
		channel_.genericRequest(msg);		
	}


	public void disablePublication(IFMEPublication publication) throws FMEServerException {
		ensureParameterExist(publication, "publication");

		IFMEServerRequestMessage msg = channel_.createRequestMessage("RM_DISABLE_PUBLISHERCONFIG");
		msg.append("publisherConfigObject", publication);
		channel_.genericRequest(msg);		
	}

	//utilities

	private void appendUserName(IFMEServerRequestMessage msg, String user) {
		// A null user adds no username field at all, rather than sending an empty value.
		if (user != null)
			msg.appendString("username", user);
	}


	/**
	 * Rejects only null, so empty strings pass. The error message comes from getMessage with the
	 * parameter name, not from the getMessageResourceString form used by the name checks.
	 */
	private void ensureParameterExist(Object param, String paramName) throws FMEServerException {
		if (param == null)
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", paramName, null));
	}
}
