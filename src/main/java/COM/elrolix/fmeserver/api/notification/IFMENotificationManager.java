/*
 * Declares the operations on the notification system: factories for topics, subscriptions,
 * subscribers and notifications, publishing, and management of stored topics, subscriptions and
 * subscribers. Topics, subscriptions and subscribers each get exists, list, count, get, add,
 * update and remove calls keyed by name, and the list and count calls take the same filter map.
 * Further calls cover owner-based queries, subscription testing and aggregator bookkeeping. Every
 * call beyond the factory methods declares FMEServerException.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface IFMENotificationManager {

	/**
	 * Factory methods declare no exception, unlike the storage calls below.
	 */
	IFMETopic createTopic( String name, String description );
    IFMESubscription createSubscription( String name, String subscriberName, List<String> assignedTopics );
	IFMESubscriber createSubscriber( String name, String displayName );
	IFMENotification createNotification( String topicName, Map<String,String> data );
	/**
	 * Overload for one data map aimed at several topics at once.
	 */
	IFMENotification createNotification( List<String> topicNames, Map<String,String> data );
	void publishNotification( IFMENotification notification ) throws FMEServerException;
	/**
	 * The overload with a boolean lets the caller ask for synchronous publishing.
	 */
	void publishNotification( IFMENotification notification, boolean synchronous ) throws FMEServerException;

	boolean topicExists( String name ) throws FMEServerException;
	List<IFMETopic> getTopics( Map<String,String> filter ) throws FMEServerException;
    long getNumTopics(Map<String, String> filter) throws FMEServerException;
	IFMETopic getTopic( String name ) throws FMEServerException;
	void addTopic( IFMETopic topic ) throws FMEServerException;
	/**
	 * Add variant that takes an explicit owner id alongside the topic.
	 */
	void addTopicWithOwner( IFMETopic topic, UUID ownerId ) throws FMEServerException;
	void updateTopic( IFMETopic topic ) throws FMEServerException;
	boolean removeTopic( String name ) throws FMEServerException;

	boolean subscriptionExists( String name ) throws FMEServerException;
	List<IFMESubscription> getSubscriptions( Map<String,String> filter ) throws FMEServerException;
    long getNumSubscriptions(Map<String, String> filter) throws FMEServerException;
	IFMESubscription getSubscription( String name ) throws FMEServerException;
	void addSubscription( IFMESubscription subscription ) throws FMEServerException;
	void addSubscriptionWithOwner( IFMESubscription subscription, UUID ownerId ) throws FMEServerException;
	void updateSubscription( IFMESubscription subscription ) throws FMEServerException;
	boolean removeSubscription( String name ) throws FMEServerException;

	boolean subscriberExists( String name ) throws FMEServerException;
	List<IFMESubscriber> getSubscribers( Map<String,String> filter ) throws FMEServerException;
	long getNumSubscribers( Map<String,String> filter ) throws FMEServerException;
	IFMESubscriber getSubscriber( String name ) throws FMEServerException;
	void addSubscriber( IFMESubscriber subscriber ) throws FMEServerException;
	void updateSubscriber( IFMESubscriber subscriber ) throws FMEServerException;
	boolean removeSubscriber( String name ) throws FMEServerException;

	/**
	 * Returns a status object rather than a plain flag, so a test can report InProgress as well as
	 * Valid or Invalid, with a message.
	 */
	IFMESubscriptionStatus testSubscription( IFMESubscription subscription ) throws FMEServerException;

	/**
	 * Owner queries take the owner as a string plus the usual filter map, each with a matching
	 * count call.
	 */
	List<IFMETopic> getTopicsOwned( String owner, Map<String,String> filter )  throws FMEServerException;
	long getNumTopicsOwned(String owner, Map<String,String> filter) throws FMEServerException;
	List<IFMESubscription> getSubscriptionsOwned( String owner, Map<String,String> filter ) throws FMEServerException;
	long getNumSubscriptionsOwned(String owner, Map<String,String> filter) throws FMEServerException;
	/**
	 * Lookup by subscriber name, with no filter map.
	 */
	List<IFMESubscription> getSubscriptionsSubscriber(String subscriberName) throws FMEServerException;
	long getNumSubscriptionsSubscriber(String subscriberName) throws FMEServerException;

	void addAggregator( IFMEAggregator aggregator ) throws FMEServerException;
	long getAggregatorCount( UUID aggregatorId ) throws FMEServerException;
	void removeAggregators( UUID aggregatorId ) throws FMEServerException;
	/**
	 * Takes the correlation, topic, event and aggregator ids plus a correlation id list, the same
	 * id kinds IFMENotification exposes through getEventId, getCorrelationId and
	 * getCorrelationIds.
	 */
	void checkMergeGroupCompletion( UUID correlationId, String topicName, UUID eventId, UUID aggregatorId, List<UUID> correlationIds ) throws FMEServerException;
}
