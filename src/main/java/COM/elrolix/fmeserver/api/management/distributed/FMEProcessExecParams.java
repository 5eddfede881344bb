/*
 * Holds the name-to-value parameter maps used to start and stop a process, and converts them to
 * and from a PROCESSEXECPARAMS XML element. FMEProcessConfig builds one through
 * getProcessExecParamsFromNode when it parses its own element, and writes it back through
 * addElement, which nests a STARTPARAMS and a STOPPARAMS block of name/value entries. The maps are
 * held by reference: constructors, setters and getters all pass the same Map objects, so edits a
 * caller makes to a returned map change this object.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.Map;
import java.util.Optional;

import org.dom4j.Element;

/**
 * Process execution params.
 * 
 */
public class FMEProcessExecParams implements IFMEProcessExecParams, IFMEServerMessageConstants {
	
	/**
	 * Both maps must be non-null before addElement is called, since it iterates their key sets
	 * directly.
	 */
	private Map<String,String> startParams_;
	private Map<String,String> stopParams_;
	
	/**
	 * Stores the given maps without copying them.
	 */
	public FMEProcessExecParams(Map<String, String> startParams, Map<String, String> stopParams) {
		super();
		startParams_ = startParams;
		stopParams_ = stopParams;
	}

	/**
	 * Takes the PROCESSEXECPARAMS element itself and needs both a STARTPARAMS and a STOPPARAMS
	 * child; dom4j returns null for a missing child, so the stream call below would then throw a
	 * NullPointerException. An empty STARTPARAMS gives an empty map.
	 */
	private FMEProcessExecParams(Element node) {
		Element startParamsNode = node.element(kXml_StartParamsElement);
		// Each STARTPARAM entry adds one pair, with its name and value attributes both passed
		// through FMEParsableTextDecode before they are stored.
		startParams_ = startParamsNode.elements(kXml_StartParamElement).stream()
				.collect(FMEServerUtils.toHashMap(
						startParamNode -> FMEParsableTextUtil.FMEParsableTextDecode(startParamNode.attributeValue(kXml_StartParamName)),
						startParamNode -> FMEParsableTextUtil.FMEParsableTextDecode(startParamNode.attributeValue(kXml_StartParamValue))));
				
		// The stop side follows the same rule as the start side above.
		Element stopParamsNode = node.element(kXml_StopParamsElement);
		stopParams_ = stopParamsNode.elements(kXml_StopParamElement).stream()
				.collect(FMEServerUtils.toHashMap(
						stopParamNode -> FMEParsableTextUtil.FMEParsableTextDecode(stopParamNode.attributeValue(kXml_StopParamName)),
						stopParamNode -> FMEParsableTextUtil.FMEParsableTextDecode(stopParamNode.attributeValue(kXml_StopParamValue))));
	}

	/**
	 * Returns the stored map itself, not a copy.
	 */
	@Override
	public Map<String, String> getStartParams() {
		return startParams_;
	}

	@Override
	public Map<String, String> getStopParams() {
		return stopParams_;
	}
	
	@Override
	public void setStartParams(Map<String,String> value) {
		startParams_ = value;
	}

	@Override
	public void setStopParams(Map<String,String> value) {
		stopParams_ = value;
	}

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into POJO instances.
	 * 
	 * @param processExecParamNode
	 * 			the node to parse
	 * @return process exec params, null if the node has no such child
	 */
	public static IFMEProcessExecParams getProcessExecParamsFromNode(Element processExecParamNode) {
		// Takes the parent element, for example a PROCESSCONFIG node, and looks for a
		// PROCESSEXECPARAMS child; when there is none the Optional stays empty and the result is
		// null, which FMEProcessConfig then keeps as its exec params.
		return Optional.ofNullable(processExecParamNode.element(kXmlProcessExecParams_Element))
		.map(FMEProcessExecParams::new)
		.orElse(null);
	}
	
	/**
	 * These names are shared by the parser and addElement; renaming one side alone breaks round
	 * trips.
	 */
	private static final String kXmlProcessExecParams_Element = "PROCESSEXECPARAMS";
	private static final String kXml_StartParamsElement = "STARTPARAMS";
	private static final String kXml_StartParamElement = "STARTPARAM";
	private static final String kXml_StartParamName = "name";
	private static final String kXml_StartParamValue = "value";
	private static final String kXml_StopParamsElement = "STOPPARAMS";
	private static final String kXml_StopParamElement = "STOPPARAM";
	private static final String kXml_StopParamName = "name";
	private static final String kXml_StopParamValue = "value";
		
	/**
	 * Static method to add process exec parameters as XML subelement to parent element
	 * @param processExecParams process exec params whose data will populate node
	 * @param root parent XML element
	 * @return produced node
	 */
	public static Element addElement(IFMEProcessExecParams processExecParams, Element root) {
		// Both container elements are always written, even for empty maps, so the node constructor
		// can find them when reading back.
		Element elem = root.addElement(kXmlProcessExecParams_Element);
		
		// add start parameter sub elements
		Element startParamsElem = elem.addElement(kXml_StartParamsElement);

		Map<String,String> startParams = processExecParams.getStartParams();
		// Child order follows the map's iteration order. A start map holding a to 1 adds one
		// STARTPARAM with name a and value 1; an empty stop map leaves STOPPARAMS with no
		// children.
		for(String paramName : startParams.keySet()) {
			String paramValue = startParams.get(paramName);
			Element startParamElem = startParamsElem.addElement(kXml_StartParamElement);
			startParamElem.addAttribute(kXml_StartParamName, paramName);
			startParamElem.addAttribute(kXml_StartParamValue, paramValue);
		}
		
		// add stop parameter sub elements
		Element stopParamsElem = elem.addElement(kXml_StopParamsElement);

		Map<String,String> stopParams = processExecParams.getStopParams();
		for(String paramName : stopParams.keySet()) {
			String paramValue = stopParams.get(paramName);
			Element stopParamElem = stopParamsElem.addElement(kXml_StopParamElement);
			stopParamElem.addAttribute(kXml_StopParamName, paramName);
			stopParamElem.addAttribute(kXml_StopParamValue, paramValue);
		}
	    
		// The new element is returned for callers that need it; FMEProcessConfig.addElement
		// ignores it.
		return elem;
	}

}
