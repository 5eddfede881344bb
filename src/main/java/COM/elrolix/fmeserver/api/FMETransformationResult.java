/*
 * Holds the properties of one transformation run in a single map and turns them into typed values
 * on request. Top-level properties are stored under keys with a "*" prefix. The fields parsed out
 * of the "result" value, including StatusNumber and StatusMessage, are stored as bare keys. The
 * map is filled in one of three ways: from typed arguments, from a raw string of NUL-separated
 * name=value pairs (through load), or from dom4j PROPERTY elements. The last two then split the
 * "|"-separated result string into the same map. Getters read the map and throw FMEServerException
 * when a key is missing or its text does not convert; addElement writes the properties back to
 * XML.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.dom4j.Element;

/**
 * <p> FMETransformationResult is the result of a transformation run.
 *
 * <p> FMETransformationResult maintains a list of keyword=value pairs that is
 * used for further processing on the FMEResult. These keywords are used as input for the
 * <code>getXYZ(...)</code> functions.  The result string that is obtained from
 * FMEEngine is parsed and cached using these keywords as well.
 *
 * <p> The keywords are defined by FME Server.
 */ 


public class FMETransformationResult implements IFMETransformationResult,
                                                IFMEServerAPIConstants,
                                                IFMEServerMessageConstants {
    /**
     * Raw response text as given or rebuilt; stays null after the no-argument or typed
     * constructor, or after load(null).
     */
    private String rawString_;
  
    /**
     * String.split takes a regex, so the pipe is escaped here, while the literal form below is
     * used with indexOf.
     */
    private static final String kFMEMsgDelimiterRegex = "\\|";
    private static final String kFMEMsgDelimiter = "|";  
    private static final String kNameValueDelimiter = "=";  
    /**
     * Marks top-level properties so they cannot collide with the bare keys parsed out of the
     * result string.
     */
    private static final String kQSPrefix = "*";
    /**
     * Shared by every parser and getter; a later put for an existing key overwrites the earlier
     * value.
     */
    private final Map<String, String> values_ = new HashMap<String, String>();
  
    private static final String kKey_JobID = "id";
    private static final String kKey_JobStatus = "jobStatus";
    private static final String kKey_Result = "result";
    private static final String kKey_ResultSuccess = "resultSuccess";
    private static final String kKey_ServiceMsg = "serviceMsg";
    private static final String kKey_ServiceSuccess = "serviceSuccess";
    private static final String kKey_TimeRequested = "timeRequested";
    private static final String kKey_TimeStarted = "timeStarted";
    private static final String kKey_TimeFinished = "timeFinished";
    private static final String kKey_RequesterResultPort = "requesterResultPort";
    private static final String kKey_RequesterHost = "requesterHost";
    private static final String kKey_Request = "request";
    private static final String kKey_RequestKeyword = "requestKeyword";
    private static final String kKey_Priority = "priority";
    private static final String kKey_Description = "description";

    public FMETransformationResult() {}
    
    /**
     * Unlike the other constructors, this one does not parse the result string, so StatusNumber
     * and StatusMessage stay absent and their getters throw; null string arguments are skipped by
     * addKeyValue, leaving their keys absent too.
     */
    public FMETransformationResult(long jobID, FMEServerJobStatus jobStatus,
                                   String result, boolean resultSuccess,
                                   String serviceMsg, boolean serviceSuccess,
                                   Date timeRequested, Date timeStarted, Date timeFinished,
                                   int requesterResultPort, String requesterHost,
                                   String request, String requestKeyword,
                                   int priority, String description) {
      // Numbers and booleans are stored as text, e.g. jobID 42 becomes "*id" -> "42", and are
      // parsed back by the getters.
      addKeyValue(kKey_JobID, String.valueOf(jobID));
      addKeyValue(kKey_JobStatus, String.valueOf(jobStatus));
      addKeyValue(kKey_Result, result);
      addKeyValue(kKey_ResultSuccess, String.valueOf(resultSuccess));
      addKeyValue(kKey_ServiceMsg, serviceMsg);
      addKeyValue(kKey_ServiceSuccess, String.valueOf(serviceSuccess));
      addKeyValue(kKey_TimeRequested, FormattedDate.formatDate(timeRequested));
      addKeyValue(kKey_TimeStarted, FormattedDate.formatDate(timeStarted));
      addKeyValue(kKey_TimeFinished, FormattedDate.formatDate(timeFinished));
      addKeyValue(kKey_RequesterResultPort, String.valueOf(requesterResultPort));
      addKeyValue(kKey_RequesterHost, requesterHost);
      addKeyValue(kKey_Request, request);
      addKeyValue(kKey_RequestKeyword, requestKeyword);
      addKeyValue(kKey_Priority, String.valueOf(priority));
      addKeyValue(kKey_Description, description);
    }

    /**
     * Constructor used for creating TransformationResults from a raw
     * FME Server response string.
     * 
     * @param responseString response returned from FMEServer 
     */
    public FMETransformationResult(String responseString){ 
        load(responseString);
    }

  
    /**
     * Constructor used for creating TransformationResults from an XML node.
     * 
     * @param xFormResultPropNode XML node containing result properties
     */
    public FMETransformationResult(Element xFormResultPropNode) {
        // Starts empty so the first kept pair can be appended without a leading separator.
        rawString_ = "";
        List<Element> nodes = xFormResultPropNode.elements("PROPERTY");
        
        for (Iterator<Element> it = nodes.iterator(); it.hasNext();) {
          final Element node = it.next();
          final String name = node.attributeValue("name");
          final String value = node.attributeValue("value");
          
          // Only pairs whose name and value attributes are both present are stored and echoed into
          // rawString_.
          if (addKeyValue(name, value)) {
            if (rawString_.equalsIgnoreCase("")) {
              rawString_ = rawString_.concat(name + kNameValueDelimiter + value);
            } else { 
              // The NUL separator matches what parseRawString splits on, giving e.g.
              // "id=42\0jobStatus=SUCCESS".
              rawString_ = rawString_.concat('\0' + name + kNameValueDelimiter + value);
            }
          }
        }
        // Must run after the loop, because it reads the "*result" entry the loop stores.
        parseResultString();
    }

    /**
     * Returns null when the node has no TRANSFORMATION_RESULT child.
     */
    static IFMETransformationResult getTransformationResultFromNode(Element xFormResultNode) {
        return Optional.ofNullable(xFormResultNode.element("TRANSFORMATION_RESULT"))
                .map(FMETransformationResult::new)
                .orElse(null);
      }
    
    // Add a new property (aka name/value pair) to the xml document 
    private static void addElement(String name, String value, Element root) {
        final Element elem = root.addElement("PROPERTY");
        elem.addAttribute("name", name);
        elem.addAttribute("value", value);
    }
    
    /**
     * Writes the result as a TRANSFORMATION_RESULT element that the Element constructor can read
     * back. resultSuccess and serviceSuccess are derived from the job status rather than copied,
     * and serviceMsg is always written empty. Any getter that cannot find or parse its property
     * aborts the write with FMEServerException.
     */
    public static Element addElement(IFMETransformationResult transformationResult, Element root)
            throws FMEServerException {

        Element elem = root.addElement("TRANSFORMATION_RESULT");

        addElement(kKey_JobID, String.valueOf(transformationResult.getID()), elem);
        addElement(kKey_JobStatus, String.valueOf(transformationResult.getJobStatus()), elem);
        addElement(kKey_Result, transformationResult.getStringProperty(kKey_Result), elem);
        // E.g. a status of FME_FAILURE gives resultSuccess "true" and serviceSuccess "false";
        // JOB_FAILURE gives the reverse.
        addElement(
                kKey_ResultSuccess,
                String.valueOf(transformationResult.getJobStatus() != FMEServerJobStatus.JOB_FAILURE),
                elem);
        addElement(kKey_ServiceMsg, "", elem);
        addElement(
                kKey_ServiceSuccess,
                String.valueOf(transformationResult.getJobStatus() != FMEServerJobStatus.FME_FAILURE),
                elem);
        addElement(
                kKey_TimeRequested,
                FormattedDate.formatDate(transformationResult.getTimeRequested()),
                elem);
        addElement(
                kKey_TimeStarted,
                FormattedDate.formatDate(transformationResult.getTimeStarted()),
                elem);
        addElement(
                kKey_TimeFinished,
                FormattedDate.formatDate(transformationResult.getTimeFinished()),
                elem);
        addElement(
                kKey_RequesterResultPort,
                String.valueOf(transformationResult.getRequesterResultPort()),
                elem);
        addElement(kKey_RequesterHost, transformationResult.getRequesterHost(), elem);
        addElement(kKey_Request, transformationResult.getRequest(), elem);
        addElement(kKey_RequestKeyword, transformationResult.getRequestKeyword(), elem);
        addElement(kKey_Priority, String.valueOf(transformationResult.getPriority()), elem);
        addElement(kKey_Description, transformationResult.getDescription(), elem);

        return elem;
    }

    /**
     * values_ is not cleared, so keys from an earlier load survive unless the new string
     * overwrites them; the raw pairs must be parsed before the result string, which reads
     * "*result".
     */
    public void load(String rawString) {
        rawString_ = rawString;
        parseRawString();        
        parseResultString();
    }
  
    private void parseRawString() {
        // A null raw string leaves the map unchanged, but load still runs parseResultString, which
        // adds the StatusNumber "-1" default.
        if (rawString_ == null) {
            return;
        }
        // E.g. "id=42\0result=0:OK|n=5" stores "*id"="42" and "*result"="0:OK|n=5".
        tokenizeString(rawString_, "\0", kNameValueDelimiter, values_, kQSPrefix);
    }

    private void parseResultString() {
        String resultString = values_.get(kQSPrefix + kKey_Result);
        // The parsed keys are bare, so they can replace bare keys of the same name but never a
        // prefixed property.
        values_.putAll(parseResultString(resultString));
    }
    
    /**
     * Splits a result string into its name=value pairs and pulls the status out of the leading
     * "number:message" part. Example: "0:Translation Successful|count=5" stores count="5" (the
     * first part has no "=" and is skipped), then StatusNumber "0" and StatusMessage "Translation
     * Successful".
     */
    public static Map<String, String> parseResultString(String resultString) {
        final Map<String, String> values = new HashMap<String, String>();

        // Defaults ensure both status keys exist even for a null or empty result string, so
        // getStatusNumber returns -1 rather than throwing.
        values.put("StatusNumber", "-1");
        values.put("StatusMessage", "");

        if (resultString == null || resultString.isEmpty()) {
            return values;
        }

        tokenizeString(resultString, kFMEMsgDelimiterRegex, kNameValueDelimiter, values, null);

        //parse out status number and message from translation result        
        String firstPair;
        final int firstPairEndIndex = resultString.indexOf(kFMEMsgDelimiter);
        // A delimiter at index 0 or no delimiter at all makes the whole string the first part.
        if (firstPairEndIndex > 0) {
            firstPair = resultString.substring(0, firstPairEndIndex);
        } else {
            firstPair = resultString;
        }

        final int colonIndex = firstPair.indexOf(':');
        // The colon must have at least one character before it; otherwise the defaults stay. The
        // number is not checked here, so non-numeric text makes getStatusNumber throw later.
        if (colonIndex > 0) {
            values.put("StatusNumber", firstPair.substring(0, colonIndex));
            values.put("StatusMessage", firstPair.substring(colonIndex + 1));
        }

        return values;
    }  

    /**
     * Splits with pairDelim as a regex, so trailing empty pieces are dropped. Each piece is split
     * at its first "=" only, so "a=b=c" gives key "a" and value "b=c". Pieces without "=" are
     * ignored, and keyPrefix is prepended to each key when non-null.
     */
    private static void tokenizeString(final String responseString, final String pairDelim,
            final String nameValueDelim, final Map<String, String> map, final String keyPrefix) {
        final String[] pairs = responseString.split(pairDelim);
        for (final String aPair : pairs) {
            final String[] nameAndVal = aPair.split(nameValueDelim, 2);
            if (nameAndVal.length == 2) {
                final String key = nameAndVal[0];
                final String val = nameAndVal[1];                    
                if (keyPrefix != null) { 
                    map.put(keyPrefix + key, val);
                } else { 
                    map.put(key, val);
                } 
            }
        }
    }
    
    /**
     * throwParseException always throws, so a null value never reaches equalsIgnoreCase. Only
     * "true" or "false", in any case, are accepted; "yes" or "1" throw.
     */
    private boolean parseBooleanValue(String key, String description) throws FMEServerException {
        String str = values_.get(key);
        boolean val = false;
        if (str == null)
            throwParseException(description);
        if (str.equalsIgnoreCase("true"))
            val = true;
        else if (str.equalsIgnoreCase("false"))
            val = false;
        else
            throwParseException(description);
        
        return val;
    }
    
    /**
     * Double.parseDouble also accepts forms such as "1e3" and surrounding whitespace.
     */
    private double parseDoubleValue(String key, String description) throws FMEServerException {
        String str = values_.get(key);
        double val = 0.0;
        if (str == null)
            throwParseException(description);
        try {
            val = Double.parseDouble(str);
        }
        catch (NumberFormatException e) {
            throwParseException(description);
        }
        
        return val;
    }
    
    /**
     * Values outside the int range, e.g. "3000000000", raise NumberFormatException and so become a
     * parse exception.
     */
    private int parseIntValue(String key, String description) throws FMEServerException {  
        String str = values_.get(key);
        int val = 0;
        if (str == null)
            throwParseException(description);
        try {
            val = Integer.parseInt(str);
        }
        catch (NumberFormatException e) {
            throwParseException(description);
        }
        
        return val;
    }
    
    private long parseLongValue(String key, String description) throws FMEServerException {
        String str = values_.get(key);
        long val = 0;
        if (str == null)
            throwParseException(description);
        try {
            val = Long.parseLong(str);
        }
        catch (NumberFormatException e) {
            throwParseException(description);
        }
        
        return val;
    }
    
    /**
     * Unlike the other parsers, declares no exception and passes a possibly null value straight to
     * FormattedDate.
     */
    private Date parseDateValue(String key) { 
        return FormattedDate.parseDateValue(values_.get(key));
    }
    
    private String parseStringValue(String key, String description) throws FMEServerException {  
        String str = values_.get(key);
        if (str == null)
            throwParseException(description);
        return str;    
    }
    
    /**
     * Returns whether the pair was stored; a null key or value is skipped and leaves the key
     * absent.
     */
    private boolean addKeyValue(String key, String val) {
        if (key != null && val != null) {
            values_.put(kQSPrefix + key, val);
            return true;
        }
        return false;
    }

    @Override
    public String getDescription() throws FMEServerException {
        String description = parseStringValue(kQSPrefix + kKey_Description, kKey_Description);
        // The literal text "null" is treated as no description.
        if (description.equals("null")) {
            description = "";
        }
        return FMEServerUtils.prettyUpString(description);
    }
    
    @Override
    public long getID() throws FMEServerException {
        return parseLongValue(kQSPrefix + kKey_JobID, kKey_JobID);
    }

    @Override
    public FMEServerJobStatus getJobStatus() throws FMEServerException {
        String jobStatusStr = parseStringValue(kQSPrefix + kKey_JobStatus, kKey_JobStatus);
        FMEServerJobStatus val = null;
        
        try {
            // valueOf needs the exact constant name, case included; any other text becomes a parse
            // exception.
            val = FMEServerJobStatus.valueOf(jobStatusStr);
        }
        catch (IllegalArgumentException e) {
            throwParseException(kKey_JobStatus);
        }
        return val; 
    }  
    
    @Override
    public int getPriority() throws FMEServerException {
        return parseIntValue(kQSPrefix + kKey_Priority, kKey_Priority);
    }

    @Override
    public String getFMEEngineResponse() throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(kQSPrefix + kKey_Result, kKey_Result));
    }
    
    @Override
    public String getFMEServerResponse() {
        return FMEServerUtils.prettyUpString(rawString_);
    }
    
    @Override
    public String getRequest() throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(kQSPrefix + kKey_Request, kKey_Request));
    }
    
    @Override
    public String getRequestKeyword() throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(kQSPrefix + kKey_RequestKeyword, kKey_RequestKeyword));
    }
    
    @Override
    public String getRequesterHost() throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(kQSPrefix + kKey_RequesterHost, kKey_RequesterHost));
    }
    
    @Override
    public int getRequesterResultPort() throws FMEServerException {
        return parseIntValue(kQSPrefix + kKey_RequesterResultPort, kKey_RequesterResultPort);
    }
    
    @Override
    public boolean getResultSuccess() throws FMEServerException {
        return parseBooleanValue(kQSPrefix + kKey_ResultSuccess, kKey_ResultSuccess);
    }
    
    @Override
    public String getServiceMsg() throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(kQSPrefix + kKey_ServiceMsg, kKey_ServiceMsg));
    }
    
    @Override
    public boolean getServiceSuccess() throws FMEServerException {
        return parseBooleanValue(kQSPrefix + kKey_ServiceSuccess, kKey_ServiceSuccess);
    }
    
    @Override
    public String getStatusMessage() throws FMEServerException { 
        // Status fields come from the result string and are therefore looked up under their bare
        // keys.
        return FMEServerUtils.prettyUpString(parseStringValue("StatusMessage", "StatusMessage"));
    }
    
    @Override
    public int getStatusNumber() throws FMEServerException {
        return parseIntValue("StatusNumber", "StatusNumber");
    }
    
    @Override
    public Date getTimeFinished() {
        return parseDateValue(kQSPrefix + kKey_TimeFinished);
    }
    
    @Override
    public Date getTimeRequested() { 
        return parseDateValue(kQSPrefix + kKey_TimeRequested);
    }
    
    @Override
    public Date getTimeStarted() {
        return parseDateValue(kQSPrefix + kKey_TimeStarted);
    }

    @Override
    public boolean getTransformationSuccess() throws FMEServerException {
        // Only SUCCESS counts; every other status, including a missing one, gives false or throws.
        return getJobStatus() == FMEServerJobStatus.SUCCESS;
    }
    
    /**
     * Strips the prefix, so a prefixed and a bare key with the same name collapse into one entry.
     */
    @Override
    public Set<String> getAllPropertyNames() {
        Set<String> propNames = new HashSet<String>();
        String key;
        for (String k : values_.keySet()) {
            key = k;
            if (key.startsWith(kQSPrefix)) {
                key = key.substring(kQSPrefix.length());
            }
            propNames.add(key);
        }
        return propNames;
    }
    
    /**
     * If both "*x" and "x" exist, which value survives under "x" depends on HashMap iteration
     * order.
     */
    @Override
    public Map<String, String> getAllProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        String key;
        for (Map.Entry<String, String> aPair : values_.entrySet()) {
          key = aPair.getKey();
          if (key.startsWith(kQSPrefix)) {
              key = key.substring(kQSPrefix.length());
          }
          properties.put(key, aPair.getValue());
        }
        return properties;
    }

    /**
     * Gets boolean property. 
     * Note that supports both prefix and non-prefixed keys.
     */
    @Override
    public boolean getBooleanProperty(String key) throws FMEServerException {
        return parseBooleanValue(getRealKey(key), key);
    }
    
    @Override
    public double getDoubleProperty(String key) throws FMEServerException {
        return parseDoubleValue(getRealKey(key), key);
    }

    @Override
    public int getIntProperty(String key) throws FMEServerException {
        return parseIntValue(getRealKey(key), key);
    }

    @Override
    public long getLongProperty(String key) throws FMEServerException {
        return parseLongValue(getRealKey(key), key);
    }

    @Override
    public String getStringProperty(String key) throws FMEServerException {
        return FMEServerUtils.prettyUpString(parseStringValue(getRealKey(key), key));
    }

    @Override
    public Date getDateProperty(String key) {
        return parseDateValue(getRealKey(key));
    }
    
    //returns the key as given if it is stored, otherwise prepended with kQSPrefix
    private String getRealKey(String key) {
        // A bare key that is stored wins, e.g. "StatusNumber" is used as is while "id" becomes
        // "*id".
        return FMEServerUtils.prettyUpString((values_.containsKey(key)) ? key : (kQSPrefix + key));
    }

    /**
     * Always throws, so statements after a call to it in the parsers never run.
     */
    private void throwParseException(String propName) throws FMEServerException {
        String msg = "Could not parse '" + propName + "' from the FME Server response.";
        throw new FMEServerException(msg);
    }
}
