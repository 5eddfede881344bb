package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Information about an FME Server process.
 * <p>
 * Please note that the name of a process may be different then its type.
 * </p>
 *
 */
public class FMEProcessInfo implements IFMEProcessInfo, IFMEServerMessageConstants {
	
	private String name_;
	private String description_;
	private FMEProcessState state_;
	private String statusMsg_;
	private FMEProcessType type_;
	private FMEEngineType engineType_;
	
	/**
	 * The licenseType argument is stored as the engine type returned by getEngineType.
	 */
	public FMEProcessInfo(String name, String description, FMEProcessState state, String statusMessage, FMEProcessType type, FMEEngineType licenseType) {
		super();
		this.name_ = name;
		this.description_ = description;
		this.state_ = state;
		this.statusMsg_ = statusMessage;
		this.type_ = type;
		this.engineType_ = licenseType;
	}

	/**
	 * The state, type and enginetype attributes must be exact constant names, e.g. "DYNAMIC". The
	 * "Dynamic" text from asSystemPropertyString or the integer code is not accepted. A mismatch
	 * makes valueOf throw IllegalArgumentException, and an absent attribute throws
	 * NullPointerException.
	 */
	public FMEProcessInfo(Element node) {
		this(node.attributeValue(kXmlProcessInfo_Name),
				node.attributeValue(kXmlProcessInfo_Description),
				FMEProcessState.valueOf(node.attributeValue(kXmlProcessInfo_State)),
				node.attributeValue(kXmlProcessInfo_StatusMsg),
				FMEProcessType.valueOf(node.attributeValue(kXmlProcessInfo_Type)),
				FMEEngineType.valueOf(node.attributeValue(kXmlProcessInfo_EngineType)));
	}

	@Override
	public String getName() {
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getDescription() {
		return FMEServerUtils.prettyUpString(description_);
	}

	@Override
	public FMEProcessState getState() {
		return state_;
	}

	@Override
	public String getStatusMessage() {
		// The status message goes through prettyUpString like the name and description, and that
		// form is what gets encoded.
		return FMEServerUtils.prettyUpString(statusMsg_);
	}

	@Override
	public FMEProcessType getType() {
		return type_;
	}

	@Override
	public FMEEngineType getEngineType() {
		return engineType_;
	}

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into POJO instances.
	 * 
	 * @param processInfoNode
	 * 			the node to parse
	 * @return process info, null if the node has no such child
	 */
	public static IFMEProcessInfo getProcessInfoFromNode(Element processInfoNode) {
		// Only the first PROCESSINFO child is parsed, and this returns null when there is none.
		return Optional.ofNullable(processInfoNode.element(kXmlProcessInfo_Element))
		.map(FMEProcessInfo::new)
		.orElse(null);
	}
	

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into lists of POJO instances.
	 * 
	 * @param processInfosNode
	 * 			the node to parse
	 * @return process infos
	 */
	@SuppressWarnings("unchecked")
	public static List<IFMEProcessInfo> getProcessInfosFromNode(Element processInfosNode) {
		// Each direct PROCESSINFO child is parsed in document order; no matching child gives an
		// empty list. One bad enum attribute makes the whole call throw.
		return  processInfosNode.elements(kXmlProcessInfo_Element).stream()
				.map(FMEProcessInfo::new)
				.collect(Collectors.toList());
	}
	
	private static final String kXmlProcessInfo_Element = "PROCESSINFO";
	private static final String kXmlProcessInfo_Name = "name";
	private static final String kXmlProcessInfo_Description = "description";
	private static final String kXmlProcessInfo_State = "state";
	private static final String kXmlProcessInfo_StatusMsg = "statusmsg";
	private static final String kXmlProcessInfo_Type = "type";
	private static final String kXmlProcessInfo_EngineType = "enginetype";
	
	private static void addElement(IFMEProcessInfo processInfo, Element root) {
		// create the element
		Element elem = root.addElement(kXmlProcessInfo_Element);
		
		// add the attributes
		elem.addAttribute(kXmlProcessInfo_Name, processInfo.getName());
		elem.addAttribute(kXmlProcessInfo_Description, processInfo.getDescription());
		// The state, type and engine type must all be non-null. They are written as constant names
		// so the Element constructor can read them back with valueOf.
		elem.addAttribute(kXmlProcessInfo_State, processInfo.getState().toString());
		elem.addAttribute(kXmlProcessInfo_StatusMsg, processInfo.getStatusMessage());
		elem.addAttribute(kXmlProcessInfo_Type, processInfo.getType().toString());
		elem.addAttribute(kXmlProcessInfo_EngineType, processInfo.getEngineType().toString());
    }

	@Override
	public void encodeTo(Element root) {
		FMEProcessInfo.addElement(this, root);
	}
}
