package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implements the IFMEQueueNodeStatus interface. It stores the result of testing a queue node's connectivity.
 */
public class FMEQueueNodeStatus implements IFMEQueueNodeStatus, IFMEServerMessageConstants {

	private boolean isSuccess_;
	private String statusMsg_;
	
	/**
	 * Constructs the IFMEQueueNodeStatus object. This stores whether the queue node test succeeded (true) or not (false) along with a status message.
	 * 
	 * @param isSuccess - whether the queue node is up and running
	 * @param statusMsg - the status message
	 */
	public FMEQueueNodeStatus(boolean isSuccess, String statusMsg) {
		isSuccess_ = isSuccess;
		statusMsg_ = statusMsg;
	}

	/**
	 * Constructs the IFMEQueueNodeStatus object from its Element representation.
	 * 
	 * @param node - Element representation of an IFMEQueueNodeStatus object
	 */
	private FMEQueueNodeStatus(Element node) {
		// A missing or unrecognised issuccess value reads as false, so a bare element decodes as a
		// failed test.
		isSuccess_ = Boolean.valueOf(node.attributeValue(kXml_IsSuccess));
		statusMsg_ = node.attributeValue(kXml_StatusMsg);
	}
	
	@Override
	public boolean isSuccess() {return isSuccess_;}
	
	@Override
	public String getStatusMsg() {return statusMsg_;}
	
	/**
	 * Null when the QUEUENODE_STATUS child is absent, so callers must check before use.
	 */
	public static IFMEQueueNodeStatus getStatusFromNode(Element objectNode) {
		return Optional.ofNullable(objectNode.element(kXml_Element))
				.map(FMEQueueNodeStatus::new)
				.orElse(null);
	}

	/**
	 * Private, so encodeTo is the only way to write a status element.
	 */
	private static void addElement(IFMEQueueNodeStatus obj, Element root) {
		Element elem = root.addElement(kXml_Element);
		elem.addAttribute(kXml_IsSuccess, String.valueOf(obj.isSuccess()));
		elem.addAttribute(kXml_StatusMsg, obj.getStatusMsg());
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

	/* The following XML constants are used to define the QueueNodeStatus object sent encoded over the wire **/
	private static final String kXml_Element = "QUEUENODE_STATUS";
	/**
	 * Written by addElement and read by the XML constructor, so both must stay in step.
	 */
	private static final String kXml_IsSuccess = "issuccess";
	private static final String kXml_StatusMsg = "statusmsg";
}
