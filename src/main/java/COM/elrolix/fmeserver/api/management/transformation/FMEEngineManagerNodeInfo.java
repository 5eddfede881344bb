/*
 * Holds one engine manager node's state, fixed at construction, and converts it to and from a
 * dom4j element whose attributes carry each field as text. It is built either from explicit values
 * or by parsing an element's attributes. encodeTo writes through the getters, so the name, status
 * and both queue node names are written after FMEServerUtils.prettyUpString is applied, not as
 * stored. decodeFrom reads the first matching child or returns null, and decodeListFrom reads
 * every matching child in document order.
 */
package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEEngineManagerNodeInfo implements IFMEEngineManagerNodeInfo, IFMEServerMessageConstants {

	/**
	 * Text fields keep the raw values given or parsed, and the getters apply prettyUpString on
	 * each read.
	 */
	private final String _name;
	private final Date _modifiedDate;
	private final Date _expiryDate;
	private final String _status;
	private final int _timeout;
	private final long _expiry;
	private final boolean _isLeader;
	private final int _numStandardEngines;
	private final int _numDynamicEngines;
	private final String _currentJobRouterQueueNodeName;		// Name of current job router queue node
	private final String _currentJobQueueQueueNodeName;		// Name of current job queue queue node

	public FMEEngineManagerNodeInfo(String name, Date modifiedDate, Date expiryDate, String status,
									int timeout, long expiry, boolean isLeader, int numStandardEngines,
									int numDynamicEngines, String currentJobRouterQueueNodeName,
									String currentJobQueueQueueNodeName) {
		_name = name;
		_modifiedDate  = modifiedDate;
		_expiryDate = expiryDate;
		_status = status;
		_timeout = timeout;
		_expiry = expiry;
		_isLeader = isLeader;
		_numStandardEngines = numStandardEngines;
		_numDynamicEngines = numDynamicEngines;
		_currentJobRouterQueueNodeName = currentJobRouterQueueNodeName;
		_currentJobQueueQueueNodeName = currentJobQueueQueueNodeName;
	}

	/**
	 * The element must carry timeout, expiry and both engine counts as parseable numbers. dom4j
	 * returns null for an absent attribute, and parsing that throws NumberFormatException, so one
	 * missing number aborts the whole decode.
	 */
	public FMEEngineManagerNodeInfo(Element node) {
		_name = node.attributeValue(kXml_Name);
		_modifiedDate = FormattedDate.toDate(node.attributeValue(kXml_ModifiedDate));
		_expiryDate = FormattedDate.toDate(node.attributeValue(kXml_ExpiryDate));
		_status = node.attributeValue(kXml_Status);
		_timeout = Integer.parseInt(node.attributeValue(kXml_Timeout));
		_expiry = Long.parseLong(node.attributeValue(kXml_Expiry));
		// parseBoolean never throws: an absent value or any text other than "true" (in any case)
		// gives false, so a value like "yes" reads as not the leader.
		_isLeader = Boolean.parseBoolean(node.attributeValue(kXml_IsLeader));
		_numStandardEngines = Integer.parseInt(node.attributeValue(kXml_NumStandardEngines));
		_numDynamicEngines = Integer.parseInt(node.attributeValue(kXml_NumDynamicEngines));
		_currentJobRouterQueueNodeName = node.attributeValue(kXml_CurrentJobRouterQueueNodeName);
		_currentJobQueueQueueNodeName = node.attributeValue(kXml_CurrentJobQueueQueueNodeName);
	}

	@Override
	public String getName() { return FMEServerUtils.prettyUpString(_name); }

	@Override
	public Date getModifiedDate() { return _modifiedDate; }

	@Override
	public Date getExpiryDate() { return _expiryDate; }

	@Override
	public String getStatus() { return FMEServerUtils.prettyUpString(_status); }

	@Override
	public int getTimeout() { return _timeout; }

	@Override
	public long getExpiry() { return _expiry; }

	@Override
	public boolean isLeader() { return _isLeader; }

	@Override
	public int getNumStandardEngines() { return _numStandardEngines; }

	@Override
	public int getNumDynamicEngines() { return _numDynamicEngines; }
	
	@Override
	public String getCurrentJobRouterQueueNodeName() { return FMEServerUtils.prettyUpString(_currentJobRouterQueueNodeName); }

	@Override
	public String getCurrentJobQueueQueueNodeName() { return FMEServerUtils.prettyUpString(_currentJobQueueQueueNodeName); }
	
	@Override
	public void encodeTo(Element root) {
		// Delegates to the static writer, which reads only through the interface getters, so the
		// element holds the prettied strings rather than the raw fields.
		addElement(this, root);
	}

	private static void addElement(IFMEEngineManagerNodeInfo ni, Element root) {
		// A new child is appended on every call, so encoding twice into one root leaves two
		// elements, and decodeListFrom would return both.
		Element elem = root.addElement(kXml_Element);
		elem.addAttribute(kXml_Name, ni.getName());
		elem.addAttribute(kXml_ModifiedDate, FormattedDate.fromDate(ni.getModifiedDate()));
		elem.addAttribute(kXml_ExpiryDate, FormattedDate.fromDate(ni.getExpiryDate()));
		elem.addAttribute(kXml_Status, ni.getStatus());
		elem.addAttribute(kXml_Timeout, String.valueOf(ni.getTimeout()));
		elem.addAttribute(kXml_Expiry, String.valueOf(ni.getExpiry()));
		elem.addAttribute(kXml_IsLeader, String.valueOf(ni.isLeader()));
		elem.addAttribute(kXml_NumStandardEngines, String.valueOf(ni.getNumStandardEngines()));
		elem.addAttribute(kXml_NumDynamicEngines, String.valueOf(ni.getNumDynamicEngines()));
		elem.addAttribute(kXml_CurrentJobRouterQueueNodeName, String.valueOf(ni.getCurrentJobRouterQueueNodeName()));
		elem.addAttribute(kXml_CurrentJobQueueQueueNodeName, String.valueOf(ni.getCurrentJobQueueQueueNodeName()));
	}

	/**
	 * Only the first child with the element name is used, and a missing child gives null rather
	 * than an exception. objectNode itself must be non-null.
	 */
	public static IFMEEngineManagerNodeInfo decodeFrom(Element objectNode) {
		return Optional.ofNullable(objectNode.element(kXml_Element))
				.map(FMEEngineManagerNodeInfo::new)
				.orElse(null);
	}

	/**
	 * Returns an empty list when no child matches, and one object per matching child otherwise.
	 * Any malformed child makes the whole call throw.
	 */
	public static List<IFMEEngineManagerNodeInfo> decodeListFrom(Element objectNode) {
		return objectNode.elements(kXml_Element).stream()
				.map(FMEEngineManagerNodeInfo::new)
				.collect(Collectors.toList());
	}

	/** The following XML constants are used to define the EngineManagerNodeInfo object sent encoded over the wire **/
	private static final String kXml_Element = "ENGINEMGRNODEINFO";
	/**
	 * These attribute names are shared by encoding and decoding, so renaming one stops elements
	 * written under the old name from decoding.
	 */
	private static final String kXml_Name = "name";
	private static final String kXml_ModifiedDate = "modifiedDate";
	private static final String kXml_ExpiryDate = "expiryDate";
	private static final String kXml_Status = "status";
	private static final String kXml_Timeout = "timeout";
	private static final String kXml_Expiry = "expiry";
	private static final String kXml_IsLeader = "isLeader";
	private static final String kXml_NumStandardEngines = "numStandardEngines";
	private static final String kXml_NumDynamicEngines = "numDynamicEngines";
	private static final String kXml_CurrentJobRouterQueueNodeName = "currJobRouterQNodeName";
	private static final String kXml_CurrentJobQueueQueueNodeName = "currJobQueueQNodeName";

}
