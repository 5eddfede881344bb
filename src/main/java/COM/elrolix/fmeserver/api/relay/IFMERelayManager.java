package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;

/**
 * The IFMERelayManager class provides methods that manage the FME Server message
 * relay. Publishers and publications can be added, removed or updated from the
 * relay via the methods in this class.
 * 
 */
public interface IFMERelayManager {

	/**
	 * Create a new publication.
	 * 
	 * @param pubCfgName
	 *            - the publication name
	 * @param publisherName
	 *            - the publisher name
	 * @param topicNames
	 *            - list of the topic names
	 * @return - the publication.
	 */
	public IFMEPublication createPublication(String pubCfgName, String publisherName, List<String> topicNames);

	/**
	 * Creates a new publisher
	 * 
	 * @param name
	 *            - name of publisher
	 * @param displayName
	 *            - user friendly publisher name
	 * @return the newly created publisher
	 */
	public IFMEPublisher createPublisher(String name, String displayName);

	/**
	 * Creates a new relay
	 * 
	 * @param publisherName
	 *            - name of publisher responsible
	 * @param message
	 *            - message content
	 * @return newly created relay
	 */
	public IFMERelay createRelay(String publisherName, Map<String,String> message);

	/**
	 * Checks whether the specified publication config exists.
	 * 
	 * @param pubCfgName
	 *            - the publication name.
	 * @return - true if the specified publication config exists; false
	 *         otherwise.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public boolean publicationExists(String pubCfgName) throws FMEServerException;

	/**
	 * Retrieves the list of publications configured in the relay.
	 * 
	 * @param dir
	 *            - directives; may contain 'PUBLISHER_CONFIG_LIMIT': Number of
	 *            items to return.
	 * @return returns a list of publication objects configured in the relay
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public List<IFMEPublication> getPublications(Map<String,String> dir) throws FMEServerException;

	/**
	 * returns number of publication configured in the relay
	 * 
	 * @param dir
	 *            - directives
	 * @return number of publications
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public long getNumPublications(Map<String,String> dir) throws FMEServerException;

	/**
	 * retrieves a publication by name.
	 * 
	 * @param pubCfgName
	 *            - the publication name.
	 * @return publication with requested name.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public IFMEPublication getPublication(String pubCfgName) throws FMEServerException;

	/**
	 * Adds a new publication configurator instance.
	 * 
	 * @param pub
	 *            - the new publication.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public void addPublication(IFMEPublication pub) throws FMEServerException;

	/**
	 * Updates a publication configurator instance.
	 * 
	 * @param pub
	 *            - the publication to update.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public void updatePublication(IFMEPublication pub) throws FMEServerException;

	/**
	 * Removes a publication configs instance.
	 * 
	 * @param pubCfgName
	 *            - the publication to remove.
	 * @return - true if the specified publication was removed from the relay;
	 *         false otherwise.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public boolean removePublication(String pubCfgName) throws FMEServerException;

	/**
	 * Checks whether the specified publisher config exists.
	 * 
	 * @param publisherName
	 *            - the publisher name.
	 * @return - true if the specified publisher config exists; false otherwise.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public boolean publisherExists(String publisherName) throws FMEServerException;

	/**
	 * Retrieves the list of publishers configured in the relay.
	 * 
	 * @param dir
	 *            - directives; may contain 'PUBLISHER_LIMIT': Number of items to
	 *            return.
	 * @return returns a list of publisher objects configured in the relay
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public List<IFMEPublisher> getPublishers(Map<String,String> dir) throws FMEServerException;

	/**
	 * returns number of publishers configured in the relay
	 * 
	 * @param dir
	 *            - directives
	 * @return number of publishers
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public long getNumPublishers(Map<String,String> dir) throws FMEServerException;

	/**
	 * retrieves a publisher by name.
	 * 
	 * @param publisherName
	 *            - the publisher name.
	 * @return publisher with requested name.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public IFMEPublisher getPublisher(String publisherName) throws FMEServerException;

	/**
	 * Adds a new publisher configurator instance.
	 * 
	 * @param publisher
	 *            - the new publisher.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public void addPublisher(IFMEPublisher publisher) throws FMEServerException;

	/**
	 * Updates a publisher configurator instance.
	 * 
	 * @param publisher
	 *            - the publisher to update.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public void updatePublisher(IFMEPublisher publisher) throws FMEServerException;

	/**
	 * Removes a publisher configs instance.
	 * 
	 * @param publisherName
	 *            - the publisher to remove.
	 * @return - true if the specified publisher was removed from the relay;
	 *         false otherwise.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public boolean removePublisher(String publisherName) throws FMEServerException;

	/**
	 * Adds a message relay to the server.
	 * 
	 * @param relay
	 *            - the message relay
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing
	 */
	public void relayMessage(IFMERelay relay) throws FMEServerException;

	/**
	 * Tests the configuration of a publication and waits for its status.
	 * 
	 * @param publication
	 *            - the publication to test.
	 * @return the status of the published object.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing
	 */
	public IFMEPublicationStatus testPublication(IFMEPublication publication) throws FMEServerException;

	/**
	 * Returns status of a publication.
	 * 
	 * @param publicationName
	 *            - the publication name.
	 * @return status of the published object.
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing
	 */
	public IFMEPublicationStatus getPublicationStatus(String publicationName) throws FMEServerException;

	/**
	 * Retrieves the list of publications owned by an user.
	 * 
	 * @param owner
	 *            - The owning user. Null if current user.
	 * @param dir
	 *            - directives; may contain 'PUBLISHER_CONFIG_LIMIT': Number of
	 *            items to return.
	 * @return returns a list of publication objects configured in the relay
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public List<IFMEPublication> getPublicationsOwned(String owner, Map<String,String> dir) throws FMEServerException;

	/**
	 * returns number of publications owned by an user.
	 * 
	 * @param owner
	 *            - The owning user. Null if current user.
	 * @param dir
	 *            - directives
	 * @return - number of owned publications configured in the relay
	 * @throws FMEServerException
	 *             thrown if there is an error in the channel processing.
	 */
	public long getNumPublicationsOwned(String owner, Map<String,String> dir) throws FMEServerException;

	/**
	 * Adds a new publication configuration to the database.
	 * 
	 * @param publication
	 *            : the publication to add to the database.
	 * @throws FMEServerException
	 *             if an error occurs
	 */
	public void addPublicationToDB(IFMEPublication publication) throws FMEServerException;

	/**
	 * Starts a publication
	 * 
	 * @param publication
	 *            to start
	 * @throws FMEServerException
	 *             if an error occurs
	 */
	public void enablePublication(IFMEPublication publication) throws FMEServerException;

	/**
	 * Stops a publication.
	 * 
	 * @param publication
	 *            to stop
	 * @throws FMEServerException
	 *             if an error occurs
	 */
	public void disablePublication(IFMEPublication publication) throws FMEServerException;
}
