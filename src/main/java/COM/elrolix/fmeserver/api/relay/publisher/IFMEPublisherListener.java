package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMERelay;

/**
 * The IFMEPublisherListener interface provides a set of functions that will be invoked
 * when the FME Server sends different FME Publisher request types.
 */
public interface IFMEPublisherListener {

	/**
	 * An onStartup call will issued by the FME Server when the a FME Publisher Process
	 * is first connected.
	 * 
	 * @param obj FMEPublisherConfig object
	 * @return FMEPublisherStatus
	 */
	public FMEPublisherStatus onStartup(IFMEPublisherConfig obj);
	
	/**
	 * An onRelay call is issued by the FME Server whenever a FME Server
	 * notification is relayed to the Publisher Process.
	 * 
	 * @param relay FMERelay representing the message.
	 * @return FMEPublisherStatus
	 */
	public FMEPublisherStatus onRelay(IFMERelay relay);
	
	/**
	 * An onAddPublication call is issued by the FME Server whenever an
	 * FMEPublication object is added through the FMEServerManager.
	 *  
	 * @param obj FMEPublication object representing the publication.
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onAddPublication(IFMEPublication obj);
	
	/**
	 * An onRemovePublication call is issued by the FME Server whenever an
	 * FMEPublication object is removed through the FMEServerManager.
	 * 
	 * @param obj FMEPublication object representing the publication.
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onRemovePublication(IFMEPublication obj);

	/**
	 * An onConfigure call is issued by the FME Server whenever an
	 * FMEPublisherConfig object changes.
	 * 
	 * @param obj FMEPublisherConfig object
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onConfigure(IFMEPublisherConfig obj);

	/**
	 * An onTest call is issued during to FME Server request by the end user
	 * to test the connectivity between the FME Server and the publication.
	 * 
	 * @param obj FMEPublication object 
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onTest(IFMEPublication obj);
	
	/**
	 * An onStatus call is issued regularly by the FME Server to inquire
	 * about the status of a particular publication.
	 * 
	 * @param obj FMEPublication object 
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onStatus(IFMEPublication obj);

	/**
	 * An onShutdown call is issued by the FME Server to shutdown the Publisher Process.
	 * 
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onShutdown();
	/**
	 * An onDisable call is issued by the FME Server to disable the
	 * the processing of messages on all publications contained by this
	 * publisher.
	 * 
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onDisableAll();
	/**
	 * An onEnableAll call is issued by the FME Server to enable the
	 * the processing of messages on all publications contained by this
	 * publisher.
	 * 
	 * @return FmePublisherStatus
	 */
	public FMEPublisherStatus onEnableAll();
}
