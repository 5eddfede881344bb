/*
 * Callbacks for the stages of connecting to a JMS provider, attaching listeners and looking up
 * objects; the methods returning String hand back an error text that callers forward with
 * dead-letter notifications.
 */
package COM.elrolix.fme.factory;

public interface IConsumerLogger {

	String onException(String message);
	void onProviderConnecting(String url, String initialContextFactory);
	void onProviderConnected();
	void onFailedProviderConnection(String url, String initialContextFactory);
	void onMessageListenerAdding(String destination);
	void onMessageListenerAdded(String destination);
	void onFailedMessageListenerAdd(String destination);
	String onFailedObjectInstantiation(String objectName, String typeName);
	String onFailedObjectLookup(String objectName);
	void onProviderDisconnecting();
	void onProviderDisconnected();
}
