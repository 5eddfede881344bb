package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.configuration.FMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.relay.FMEPublication;
import COM.elrolix.fmeserver.api.relay.FMEPublisher;
import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMEPublisher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.dom4j.Element;

/**
 * FMEPublisherConfig is FME Server's send back its configuration to its publishers via
 * an FMEPublisherConfig object.
 *
 */
public class FMEPublisherConfig implements IFMEPublisherConfig,IFMEServerMessageConstants{

	private IFMEPublisher publisher_;
	private List<IFMEPublication> publications_;
	private IFMEProxyConfig proxyConfig_;

	/**
	 * Element names shared by the node constructor and addElement, so a rename on one side breaks
	 * reading what the other side wrote.
	 */
	private static final String kXml_Element = "PUBLISHERCONFIG";
	private static final String kXml_PublicationsElement = "CONFIGS";
	
	/**
	 * Starts with an empty, modifiable publication list and no proxy configuration.
	 */
	public FMEPublisherConfig(IFMEPublisher publisher){
		this(publisher,new ArrayList<IFMEPublication>(),null);
	}
	
	public FMEPublisherConfig(IFMEPublisher publisher, List<IFMEPublication> publications, IFMEProxyConfig proxyConfig){
		publisher_ = publisher;
		publications_ = publications;
		proxyConfig_ = proxyConfig;
	}
	
	/**
	 * Reached only through getPublisherConfigFromNode; node here is the PUBLISHERCONFIG element
	 * itself, not its parent.
	 */
	private FMEPublisherConfig(Element node){
		publisher_ = FMEPublisher.getPublisherFromNode(node);
		Element configsNode = node.element(kXml_PublicationsElement);
		publications_ = FMEPublication.getPublicationsFromNode(configsNode);
		proxyConfig_ = FMEProxyConfig.decodeFrom(node);
	}
	
	/**
	 * Get the IFMEPublisher object.
	 * 
	 * @return IFMEPublisher object
	 */
	public IFMEPublisher getPublisher(){
		return publisher_;
	}
	
	/**
	 * Get the list of publications.
	 * 
	 * @return List<IFmePublication> 
	 */
	public List<IFMEPublication> getPublications(){
		// Returns the stored list itself, so changes made by a caller are seen by this object.
		return publications_;
	}

	/**
	 * Get the IFMEProxyConfig object.
	 * 
	 * @return IFMEProxyConfig
	 */
	public IFMEProxyConfig getProxyConfig(){
		return proxyConfig_;
	}

	/**
	 * Internally used by the PublisherManager class. When a response is returned from the
	 * FME Server this method is used to convert the response into an actual object.
	 * 
	 * @param objNode node containing the FMEPublisherConfig response
	 * @return FMEPublisherConfig object
	 */
	static FMEPublisherConfig getPublisherConfigFromNode(Element objNode){
		// Looks for a PUBLISHERCONFIG child of objNode rather than testing objNode itself; returns
		// null when that child is absent.
		return Optional.ofNullable(objNode.element(kXml_Element))
				.map(FMEPublisherConfig::new)
				.orElse(null);
	}
	
	/**
	 * Internally used by the PublisherManagerSession. When a client connects to the PublisherManager
	 * it returns the current configuration of the PublisherManager within this objects XML
	 * representation.
	 *  
	 * @param obj FMEPublisherConfig object to add.
	 * @param root Parent node
	 * @return FMEPublisherConfig node added.
	 */
	public static Element addElement(IFMEPublisherConfig obj,Element root){
		// Writes publisher, then CONFIGS, then proxy configuration. The publication list must not
		// be null, or the loop throws NullPointerException.
		Element elem = root.addElement(kXml_Element);
		FMEPublisher.addElement(obj.getPublisher(),elem);
		Element publicationsElem = elem.addElement(kXml_PublicationsElement);
		List<IFMEPublication> publications = obj.getPublications();
		for(IFMEPublication publication:publications){
			FMEPublication.addElement(publication,publicationsElem);
		}
		FMEProxyConfig.addElement(obj.getProxyConfig(),elem);
		return elem;
	}
}
