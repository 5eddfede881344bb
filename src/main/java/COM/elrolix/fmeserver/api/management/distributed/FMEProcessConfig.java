package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * The configuration of an FME Server process.
 * <p>
 * Please note that the name of a process may be different then its type.
 * </p>
 */
public class FMEProcessConfig implements IFMEProcessConfig, IFMEServerMessageConstants {
	
	private String name_;
	private String description_;
	private FMEProcessType type_;
	private IFMEProcessExecParams execParams_;
	private IFMEProcessMonitorParams monitoringParams_;
	
	public FMEProcessConfig(String name, String description, FMEProcessType type, IFMEProcessExecParams execParams, IFMEProcessMonitorParams monitoringParams) {
		super();
		name_ = name;
		description_ = description;
		type_ = type;
		execParams_ = execParams;
		monitoringParams_ = monitoringParams;
	}

	/**
	 * The type attribute must be the exact constant name, such as "ENGINE", because valueOf throws
	 * IllegalArgumentException on any other text and NullPointerException when it is absent.
	 * Missing name or description attributes leave those fields null. Exec and monitoring params
	 * stay null when their child elements are missing.
	 */
	public FMEProcessConfig(Element node) {
		this(
				node.attributeValue(kXmlProcessConfig_Name),
				node.attributeValue(kXmlProcessConfig_Description),
				FMEProcessType.valueOf(node.attributeValue(kXmlProcessConfig_Type)),
				FMEProcessExecParams.getProcessExecParamsFromNode(node), // can return null
				FMEProcessMonitorParams.getProcessMonitorParamsFromNode(node) // can return null
				);
	}

	@Override
	public String getName() {
		// Encoding reads through these getters, so the XML holds the prettyUpString form rather
		// than the stored field.
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getDescription() {
		return FMEServerUtils.prettyUpString(description_);
	}

	@Override
	public FMEProcessType getType() {
		return type_;
	}

	@Override
	public IFMEProcessExecParams getExecParams() {
		return execParams_;
	}

	@Override
	public IFMEProcessMonitorParams getMonitoringParams() {
		return monitoringParams_;
	}

	@Override
	public void setName(String value) {
		name_ = value;
	}

	@Override
	public void setDescription(String value) {
		description_ = value;
	}

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into POJO instances.
	 * 
	 * @param processConfigNode
	 * 			the node to parse
	 * @return process configuration, null if the node has no such child
	 */
	public static IFMEProcessConfig getProcessConfigFromNode(Element processConfigNode) {
		// Only the first PROCESSCONFIG child is parsed; any later siblings are ignored here.
		return Optional.ofNullable(processConfigNode.element(kXmlProcessConfig_Element))
		.map(FMEProcessConfig::new)
		.orElse(null);
	}
	

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into lists of POJO instances.
	 * 
	 * @param processConfigsNode
	 * 			the node to parse
	 * @return process configurations
	 */
	@SuppressWarnings("unchecked")
	public static List<IFMEProcessConfig> getProcessConfigsFromNode(Element processConfigsNode) {
		// Every direct PROCESSCONFIG child becomes one entry in document order; no matching child
		// gives an empty list, not null.
		return  processConfigsNode.elements(kXmlProcessConfig_Element).stream()
				.map(FMEProcessConfig::new)
				.collect(Collectors.toList());
	}
	
	private static final String kXmlProcessConfig_Element = "PROCESSCONFIG";
	private static final String kXmlProcessConfig_Name = "name";
	private static final String kXmlProcessConfig_Description = "description";
	private static final String kXmlProcessConfig_Type = "type";
	
	private static void addElement(IFMEProcessConfig processConfig, Element root) {
		// create the element
		Element elem = root.addElement(kXmlProcessConfig_Element);
		
		// add the attributes
		elem.addAttribute(kXmlProcessConfig_Name, processConfig.getName());
		elem.addAttribute(kXmlProcessConfig_Description, processConfig.getDescription());
		// The type must be non-null or this throws NullPointerException; it is written as the
		// constant name, which the Element constructor reads back with valueOf.
		elem.addAttribute(kXmlProcessConfig_Type, processConfig.getType().toString());
	    
		// add the subnodes
		if (processConfig.getExecParams() != null)
			FMEProcessExecParams.addElement(processConfig.getExecParams(), elem);
		// Null sub-params are left out of the XML, which matches the parsers returning null when
		// those child elements are missing.
		if (processConfig.getMonitoringParams() != null)
			FMEProcessMonitorParams.addElement(processConfig.getMonitoringParams(), elem);
    }
	
	@Override
	public void encodeTo(Element root) {
		FMEProcessConfig.addElement(this, root);
	}
}
