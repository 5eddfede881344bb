package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Represents a name and description of an FME Server deployment.
 *
 */
public class FMEServerDeploymentInfo implements IFMEServerDeploymentInfo, IFMEServerMessageConstants {
	
	private String name_;
	private String description_;
	
	public FMEServerDeploymentInfo(String name, String description) {
		super();
		name_ = name;
		description_ = description;
	}

	/**
	 * Missing attributes simply leave the fields null. Unlike the enum-parsing classes, no
	 * attribute value here can make parsing throw.
	 */
	public FMEServerDeploymentInfo(Element node) {
		this(node.attributeValue(kXmlDeploymentInfo_Name),
				node.attributeValue(kXmlDeploymentInfo_Description));
	}

	@Override
	public String getName() {
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getDescription() {
		return FMEServerUtils.prettyUpString(description_);
	}

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into POJO instances.
	 * 
	 * @param deploymentInfoNode
	 * 			the node to parse
	 * @return deployment info, null if the node has no such child
	 */
	public static IFMEServerDeploymentInfo getDeploymentInfoFromNode(Element deploymentInfoNode) {
		// Only the first DEPLOYMENTINFO child is parsed, and this returns null when there is none.
		return Optional.ofNullable(deploymentInfoNode.element(kXmlDeploymentInfo_Element))
		.map(FMEServerDeploymentInfo::new)
		.orElse(null);
	}
	
	private static final String kXmlDeploymentInfo_Element = "DEPLOYMENTINFO";
	private static final String kXmlDeploymentInfo_Name = "name";
	private static final String kXmlDeploymentInfo_Description = "description";
		
	/**
	 * Values are taken through the getters, so the prettyUpString form of the name and description
	 * is written, not the raw fields.
	 */
	private static void addElement(IFMEServerDeploymentInfo deploymentInfo, Element root) {
		// create the element
		Element elem = root.addElement(kXmlDeploymentInfo_Element);
		
		// add the attributes
		elem.addAttribute(kXmlDeploymentInfo_Name, deploymentInfo.getName());
		elem.addAttribute(kXmlDeploymentInfo_Description, deploymentInfo.getDescription());
    }

	@Override
	public void encodeTo(Element root) {
		FMEServerDeploymentInfo.addElement(this, root);
	}
}
