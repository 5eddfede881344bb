package COM.elrolix.fmeserver.api.management.transformation;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implements the IFMEHealthInfo interface. It holds whether the health check passed and a status message.
 */
public class FMEHealthInfo implements IFMEHealthInfo {

	/**
	 * Only the constructors assign these, so an instance does not change after creation.
	 */
	private boolean isHealthy_;	// whether the health check passed
	private String status_;		// status message for the health check

	/**
	 * Construct the IFMEHealthInfo object from constituent components
	 * 
	 * @param isHealthy - whether the health status is good (true)
	 * @param status - status message for the health check
	 */
	public FMEHealthInfo(boolean isHealthy, String status) {
		isHealthy_ = isHealthy;
		status_ = status;
	}

	/** Construct the IFMEHealthInfo from XML Element node **/
	private FMEHealthInfo(Element node) {
		// Boolean.valueOf gives false for a missing attribute or any text other than "true", so an
		// unreadable element reports unhealthy.
		isHealthy_ = Boolean.valueOf(node.attributeValue(kXml_Attr_IsHealthy));
		status_ = node.attributeValue(kXml_Attr_Status);
	}

	/**
	 * Whether the health status is good (true).
	 * 
	 * @return whether healthy or not
	 */
	@Override
	public boolean isHealthy() {
		return isHealthy_;
	}
	
	/**
	 * Gets the status message for the health check.
	 * 
	 * @return the health status message
	 */
	@Override
	public String getStatus() {
		return status_;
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

	/**
	 * Transfers encodable object into the Element.
	 * 
	 * @param healthInfo - the IFMEHealthInfo object
	 * @param root - the Element to transfer the object into
	 * @return the added Element
	 */
	public static Element addElement(IFMEHealthInfo healthInfo, Element root) {
		// Public, and returns the new element so the caller can add to it. isHealthy is always
		// written as "true" or "false".
		Element elem = root.addElement(kXml_Element);
		elem.addAttribute(kXml_Attr_IsHealthy, String.valueOf(healthInfo.isHealthy()));
		elem.addAttribute(kXml_Attr_Status, healthInfo.getStatus());
		return elem;
	}

	/**
	 * Null when the HEALTHINFO child is absent, so callers must check before use.
	 */
	public static IFMEHealthInfo decodeFrom(Element healthInfoNode) {
		return Optional.ofNullable(healthInfoNode.element(kXml_Element))
				.map(FMEHealthInfo::new)
				.orElse(null);
	}

	/** The following XML constants are used to define the HealthInfo object sent encoded over the wire **/
	private static final String kXml_Element = "HEALTHINFO";
	private static final String kXml_Attr_IsHealthy = "ishealthy";
	private static final String kXml_Attr_Status = "status";
}
