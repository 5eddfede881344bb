package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implements the IFMEQueueNodeInfo interface. It stores information about a queue node.
 */
public class FMEQueueNodeInfo implements IFMEQueueNodeInfo, IFMEServerMessageConstants {

	private String name_;
	private String host_;
	private int port_;
	/**
	 * Defaults used by the three-argument constructor: inactive, with -1 meaning no failover order
	 * is defined.
	 */
	private boolean isActive_ = false;
	private int failoverOrder_ = -1;

	/**
	 * Constructs the IFMEQueueNodeInfo object.
	 * 
	 * @param name - the queue node name
	 * @param host - the queue node host
	 * @param port - the queue node port
	 */
	public FMEQueueNodeInfo(String name, String host, int port) {
		name_ = name;
		host_ = host;
		port_ = port;
	}
	
	/**
	 * Constructs the IFMEQueueNodeInfo object.
	 * 
	 * @param name - the queue node name
	 * @param host - the queue node host
	 * @param port - the queue node port
	 * @param isActive - whether the queue node is active
	 * @param failoverOrder - the failover order for the queue node
	 */
	public FMEQueueNodeInfo(String name, String host, int port, boolean isActive, int failoverOrder) {
		name_ = name;
		host_ = host;
		port_ = port;
		isActive_ = isActive;
		failoverOrder_ = failoverOrder;
	}
	
	/**
	 * Constructs the IFMEQueueNodeInfo object from its Element representation.
	 * 
	 * @param node - Element representation of an IFMEQueueNodeInfo object
	 */
	public FMEQueueNodeInfo(Element node) {
		name_ = node.attributeValue(kXmlNodeInfo_Name);
		host_ = node.attributeValue(kXmlNodeInfo_Host);
		// Port and failoverorder are required here. A missing or non-numeric value throws
		// NumberFormatException instead of falling back to the -1 default.
		port_ = Integer.valueOf(node.attributeValue(kXmlNodeInfo_Port));
		// A missing or unrecognised isactive value reads as false.
		isActive_ = Boolean.valueOf(node.attributeValue(kXmlNodeInfo_IsActive));
		failoverOrder_ = Integer.valueOf(node.attributeValue(kxmlNodeInfo_FailoverOrder));
	}
	
	@Override
	public String getName() {return FMEServerUtils.prettyUpString(name_);}

	@Override
	public String getHost() {return FMEServerUtils.prettyUpString(host_);}

	@Override
	public int getPort() {return port_;}
	
	@Override
	public boolean getIsActive() {return isActive_;}
	
	@Override
	public int getFailoverOrder() {return failoverOrder_;}

	/**
	 * Reads only the first QUEUENODEINFO child and returns null when there is none.
	 */
	public static IFMEQueueNodeInfo getNodeInfoFromNode(Element nodeInfoNode) {
		return Optional.ofNullable(nodeInfoNode.element(kXmlNodeInfo_Element))
				.map(FMEQueueNodeInfo::new)
				.orElse(null);
	}

	/**
	 * Empty list when there are no QUEUENODEINFO children.
	 */
	public static List<IFMEQueueNodeInfo> getNodeInfosFromNode(Element nodeInfosNode) {
		return nodeInfosNode.elements(kXmlNodeInfo_Element).stream()
				.map(FMEQueueNodeInfo::new)
				.collect(Collectors.toList());
	}

	/**
	 * Name and host are written through the getters, so the prettied strings are what get encoded.
	 */
	private static void addElement(IFMEQueueNodeInfo nodeInfo, Element root) {
		Element elem = root.addElement(kXmlNodeInfo_Element);
		elem.addAttribute(kXmlNodeInfo_Name, nodeInfo.getName());
		elem.addAttribute(kXmlNodeInfo_Host, nodeInfo.getHost());
		elem.addAttribute(kXmlNodeInfo_Port, String.valueOf(nodeInfo.getPort()));
		elem.addAttribute(kXmlNodeInfo_IsActive, String.valueOf(nodeInfo.getIsActive()));
		elem.addAttribute(kxmlNodeInfo_FailoverOrder, String.valueOf(nodeInfo.getFailoverOrder()));
	}

	/**
	 * Transfers encodable object into the Element.
	 * 
	 * @param root - the Element to transfer the object into
	 */
	@Override
	public void encodeTo(Element root) {
		addElement(this, root);
	}

	/* The following XML constants are used to define the QueueNodeInfo Object sent encoded over the wire **/
	private static final String kXmlNodeInfo_Element = "QUEUENODEINFO";
	/**
	 * Shared by addElement and the XML constructor, so renaming one side alone breaks
	 * round-tripping.
	 */
	private static final String kXmlNodeInfo_Name = "name";
	private static final String kXmlNodeInfo_Host = "host";
	private static final String kXmlNodeInfo_Port = "port";
	private static final String kXmlNodeInfo_IsActive = "isactive";
	private static final String kxmlNodeInfo_FailoverOrder = "failoverorder";
}
