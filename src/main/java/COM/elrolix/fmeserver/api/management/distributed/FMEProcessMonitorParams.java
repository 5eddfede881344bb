/*
 * Holds six process monitoring settings, one boolean and five ints, and converts them to and from
 * a PROCESSMONITORINGPARAMS XML element whose attributes use the same names as the fields.
 * FMEProcessConfig reads it through getProcessMonitorParamsFromNode and, only when the result is
 * non-null, writes it back through addElement. Values go out through String.valueOf and come in
 * through Boolean.valueOf or Integer.valueOf, so a value written by addElement parses back to the
 * same value. Setters accept any int; no range is checked here.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Process monitoring parameters.
 * 
 */
public class FMEProcessMonitorParams implements IFMEProcessMonitorParams, IFMEServerMessageConstants {
	
	/**
	 * When parsed from an element, this is false if the attribute is missing or holds anything
	 * other than a case-insensitive true.
	 */
	private boolean logProcessOutput_;
	/**
	 * When parsed, each int field needs its attribute to hold a decimal int.
	 */
	private int maxNumStartAttempts_;
	private int noRestartReturnValue_;
	private int monitorPort_;
	private int waitForStartupTimeout_;
	private int continualAttempts_;
	
	/**
	 * Plain value constructor; nothing is validated.
	 */
	public FMEProcessMonitorParams(boolean logProcessOutput, int maxNumStartAttempts, int noRestartReturnValue,
			int monitorPort, int waitForStartupTimeout, int continualAttempts) {
		super();
		logProcessOutput_ = logProcessOutput;
		maxNumStartAttempts_ = maxNumStartAttempts;
		noRestartReturnValue_ = noRestartReturnValue;
		monitorPort_ = monitorPort;
		waitForStartupTimeout_ = waitForStartupTimeout;
		continualAttempts_ = continualAttempts;
	}

	/**
	 * Takes the PROCESSMONITORINGPARAMS element itself, not its parent.
	 */
	private FMEProcessMonitorParams(Element node) {
		logProcessOutput_ = Boolean.valueOf(node.attributeValue(kXmlProcessMonitoringParams_LogProcessOutput));
		// Integer.valueOf throws NumberFormatException for a missing or non-numeric attribute, so
		// all five int attributes must be present; each result is unboxed into its int field.
		maxNumStartAttempts_ = Integer.valueOf(node.attributeValue(kXmlProcessMonitoringParams_MaxNumStartAttempts));
		noRestartReturnValue_ = Integer.valueOf(node.attributeValue(kXmlProcessMonitoringParams_NoRestartReturnValue));
		// A value such as 7070 parses to 7070; a value outside the int range, such as 3000000000,
		// throws rather than wrapping.
		monitorPort_ = Integer.valueOf(node.attributeValue(kXmlProcessMonitoringParams_MonitorPort));
		waitForStartupTimeout_ = Integer.valueOf(node.attributeValue(kXmlProcessMonitoringParams_WaitForStartupTimeout));
		continualAttempts_ = Integer.valueOf(node.attributeValue(kXmlProcessMonitoringParams_ContinualAttempts));
	}

	/**
	 * The getters return the stored primitives.
	 */
	@Override
	public int getMaxNumStartAttempts() {
		return maxNumStartAttempts_;
	}

	@Override
	public boolean getLogProcessOutput() {
		return logProcessOutput_;
	}
	
	@Override
	public int getNoRestartReturnValue() {
		return noRestartReturnValue_;
	}

	@Override
	public int getMonitorPort() {
		return monitorPort_;
	}

	@Override
	public int getWaitForStartupTimeout() {
		return waitForStartupTimeout_;
	}

	@Override
	public int getContinualAttempts() {
		return continualAttempts_;
	}

	/**
	 * Each setter overwrites one field and changes only this object.
	 */
	@Override
	public void setMaxNumStartAttempts(int value) {
		maxNumStartAttempts_ = value;
	}

	@Override
	public void setLogProcessOutput(boolean value) {
		logProcessOutput_ = value;
	}
	
	@Override
	public void setNoRestartReturnValue(int value) {
		noRestartReturnValue_ = value;
	}

	@Override
	public void setMonitorPort(int value) {
		monitorPort_ = value;
	}

	@Override
	public void setWaitForStartupTimeout(int value) {
		waitForStartupTimeout_ = value;
	}

	@Override
	public void setContinualAttempts(int value) {
		continualAttempts_ = value;
	}

	/**
	 * Convenience method for inner static parsing of XML nodes
	 * into POJO instances.
	 * 
	 * @param processExecParamNode
	 * 			the node to parse
	 * @return process monitor params, null if the node has no such child
	 */
	public static IFMEProcessMonitorParams getProcessMonitorParamsFromNode(Element processExecParamNode) {
		// Despite the parameter name, this takes the parent element, for example a PROCESSCONFIG
		// node, and returns null when it has no PROCESSMONITORINGPARAMS child.
		return Optional.ofNullable(processExecParamNode.element(kXmlProcessMonitoringParams_Element))
		.map(FMEProcessMonitorParams::new)
		.orElse(null);
	}
	
	/**
	 * These names are shared by the parser and addElement; changing one side alone breaks round
	 * trips.
	 */
	private static final String kXmlProcessMonitoringParams_Element = "PROCESSMONITORINGPARAMS";
	private static final String kXmlProcessMonitoringParams_LogProcessOutput = "logProcessOutput";
	private static final String kXmlProcessMonitoringParams_MaxNumStartAttempts = "maxNumStartAttempts";
	private static final String kXmlProcessMonitoringParams_NoRestartReturnValue = "noRestartReturnValue";
	private static final String kXmlProcessMonitoringParams_MonitorPort = "monitorPort";
	private static final String kXmlProcessMonitoringParams_WaitForStartupTimeout = "waitForStartupTimeout";
	private static final String kXmlProcessMonitoringParams_ContinualAttempts = "continualAttempts";
	
	/**
	 * Static method to add process monitoring parameters as XML subelement to parent element
	 * @param processMonitoringParams process monitoring params whose data will populate node
	 * @param root parent XML element
	 * @return produced node
	 */
	public static Element addElement(IFMEProcessMonitorParams processMonitoringParams, Element root) {
		// create the element
		Element elem = root.addElement(kXmlProcessMonitoringParams_Element);
		
		// add the attributes
		elem.addAttribute(kXmlProcessMonitoringParams_LogProcessOutput, String.valueOf(processMonitoringParams.getLogProcessOutput()));
		// Each int is written in decimal, so a monitorPort of 7070 becomes the attribute value
		// 7070 and the node constructor reads it back unchanged.
		elem.addAttribute(kXmlProcessMonitoringParams_MaxNumStartAttempts, String.valueOf(processMonitoringParams.getMaxNumStartAttempts()));
		elem.addAttribute(kXmlProcessMonitoringParams_NoRestartReturnValue, String.valueOf(processMonitoringParams.getNoRestartReturnValue()));
		elem.addAttribute(kXmlProcessMonitoringParams_MonitorPort, String.valueOf(processMonitoringParams.getMonitorPort()));
		elem.addAttribute(kXmlProcessMonitoringParams_WaitForStartupTimeout, String.valueOf(processMonitoringParams.getWaitForStartupTimeout()));
        elem.addAttribute(kXmlProcessMonitoringParams_ContinualAttempts, String.valueOf(processMonitoringParams.getContinualAttempts()));
        
		// Returned for callers that want the new node; FMEProcessConfig.addElement ignores it.
		return elem;
	}
}
