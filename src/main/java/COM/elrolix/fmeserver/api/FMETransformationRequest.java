/*
 * Models one FME Server transformation request and converts it between three forms: an engine
 * command string, an envelope XML node, and in-memory maps. The engine string is a quoted
 * workspace path, then "-XML_PARAMETER", then a TRANSFORMATION_REQUEST XML block, then any
 * trailing text. Published parameters, deployment parameters and FME directives appear in both the
 * engine string and the envelope node. Transformation manager (TM) and notification manager (NM)
 * directives appear only in the maps and the envelope node. toString rebuilds the engine string
 * lazily and caches it until a setter that affects it marks the request as changed.
 */
package COM.elrolix.fmeserver.api;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/** Represents a data transformation request: a workspace path together with its
 *  published parameters, deployment parameters, FME engine directives, transformation
 *  manager directives and notification manager directives.
 */
public class FMETransformationRequest implements IFMETransformationRequest, IFMEServerMessageConstants {

  /**
   * Starts true so the first toString call builds the string. Only the setters for subsection,
   * published parameters, deployment parameters and FME directives set it again, because TM and NM
   * directives are not part of the engine string.
   */
  private boolean hasChanged_                                  = true;
  /**
   * Holds the engine string from the last rebuild; it stays "" until toString first runs.
   */
  private String  rawString_                                   = "";
  private String  workspacePath_                               ;
  private String  subsectionName_                              ;
  /**
   * Holds any text that followed the XML block in a parsed engine request. toString appends it
   * verbatim, and it stays "" for requests built any other way.
   */
  private String  engineRequestNonXmlEnding_                   = "";
  private final Map<String, String> publishedParameters_       = new HashMap<>();
  private final Map<String, String> deploymentParameters_      = new HashMap<>();
  private final Map<String, String> fmeEngineDirectives_       = new HashMap<>();
  /**
   * Values are Objects because the first constructor stores longs, ints and booleans here. After a
   * round trip through addElement and the node constructor they come back as Strings; for example,
   * jobID 42L returns as "42".
   */
  private final Map<String, Object> transformationManagerDirectives_ = new HashMap<>();
  private final Map<String, String> notificationManagerDirectives_   = new HashMap<>();

  /**
   * Keys under which the first constructor files its job settings as TM directives.
   */
  private final static String kReqKeyJobID                 = "jobID",
                              kReqKeyDescription           = "description",
                              kReqKeyPriority              = "priority",
                              kReqKeyRequesterHost         = "requesterHost",
                              kReqKeyRequesterResultPort   = "requesterResultPort",
                              kReqKeyTag                   = "tag",
                              kReqKeyTTL                   = "ttl",
                              kReqKeyTTC                   = "ttc",
                              kReqKeyRTC                   = "rtc";

  public FMETransformationRequest(
    String                              commandParams
  , String                              subsectionName
  , long                                jobID
  , String                              description
  , int                                 priority
  , String                              requesterHost
  , int                                 requesterResultPort
  , String                              tag
  , boolean                             rtc
  , long                                ttl
  , long                                ttc
  , Map<String, String> notificationDirectives
  , boolean                             excludePublishedParameters
  )
  throws FMEServerException
  {
    // Must run first: it parses workspacePath_, parameters and FME directives out of
    // commandParams, skipping published parameters when excludePublishedParameters is true. It
    // throws FMEServerException if the string has no "-XML_PARAMETER" marker or its XML cannot be
    // parsed.
    initializeFromEngineRequest(commandParams, excludePublishedParameters);
    this.subsectionName_              = subsectionName;
    setTMDirective(kReqKeyJobID, jobID);
    setTMDirective(kReqKeyDescription, description);
    setTMDirective(kReqKeyPriority, priority);
    setTMDirective(kReqKeyRequesterHost, requesterHost);
    setTMDirective(kReqKeyRequesterResultPort, requesterResultPort);
    setTMDirective(kReqKeyTag, tag);
    setTMDirective(kReqKeyRTC, rtc);
    setTMDirective(kReqKeyTTL, ttl);
    setTMDirective(kReqKeyTTC, ttc);
    setNMDirectives(notificationDirectives);
  }

  /** Creates a request for the given subsection and full workspace path.
   */
  public FMETransformationRequest(String subsectionName, String workspacePath)
  {
    this.subsectionName_              = subsectionName;
    this.workspacePath_               = workspacePath;
  }

  /** Creates a request from a repository name and a workspace name instead of a full path.
   *  Example: repository "vancouver" and workspace "buildings.fmw" give the path
   *  "vancouver/buildings/buildings.fmw".
   */
  public FMETransformationRequest(
    String                              subsectionName
  , String                              repositoryName
  , String                              workspaceName
  )
  {
    this.subsectionName_              = subsectionName;
    // Constructs workspace path in the form: repository/workspace-name-without-extension/workspace-name
    this.workspacePath_               = repositoryName + "/" + workspaceName.substring(0,workspaceName.lastIndexOf(".")) + "/" + workspaceName;
  }

  /** Creates a request for an existing workspace; the workspace's parameters are
   *  taken as published parameters with their default values.
   */
  public FMETransformationRequest(String subsectionName, String repositoryName, IFMEWorkspace workspace) {
    this.subsectionName_              = subsectionName;
    // Constructs workspace path in the form: repository/workspace-name-without-extension/workspace-name
    String workspaceName = workspace.getName();
    // Uses the same path rule as the previous constructor, so the workspace name also needs a dot.
    this.workspacePath_ = repositoryName + "/" + workspaceName.substring(0,workspaceName.lastIndexOf(".")) + "/" + workspaceName;
    // If two parameters share a name, the later default value overwrites the earlier one in the
    // map.
    for (IFMEParameter param : workspace.getParameters())
      this.publishedParameters_.put(param.getName(), param.getDefaultValue());
  }

  /** Constructs the request from an envelope node.
   */
  public FMETransformationRequest(Element node) {
    // Reads the envelope layout written by addElement, where every value sits in a value attribute
    // rather than in element text.
    this.subsectionName_              = node.attributeValue("subsection");
    this.workspacePath_               = node.attributeValue("workspacepath");
    setPublishedParameters(extractParams(node, "PUBLISHED_PARAMETER"));
    setDeploymentParameters(extractParams(node, "DEPLOYMENT_PARAMETER"));
    setFMEDirectives(extractParams(node, "FME_DIRECTIVE"));
    setNMDirectives(extractParams(node, "NM_DIRECTIVE"));
    // TM directives read back here are Strings, whatever type they held before addElement wrote
    // them.
    setTMDirectives(node.elements("TM_DIRECTIVE").stream().collect(FMEServerUtils.toHashMap(
        tmDirectiveNode -> tmDirectiveNode.attributeValue("name"),
        tmDirectiveNode -> tmDirectiveNode.attributeValue("value"))));
  }

  /**
   * Collects each child element named key into a map built from its name and value attributes.
   * With no such children the map is empty and the setters add nothing.
   */
  private Map<String, String> extractParams(Element node, String key) {
    return node.elements(key).stream().collect(FMEServerUtils.toHashMap(
        paramNode -> paramNode.attributeValue("name"),
        paramNode -> paramNode.attributeValue("value")));
  }

  public static IFMETransformationRequest getTransformationRequestFromEngineRequest(String engineRequest) throws FMEServerException {
    // Subsection stays null and no TM or NM directives are set; only the fields filled by parsing
    // are present.
    FMETransformationRequest request = new FMETransformationRequest(null,null);
    request.initializeFromEngineRequest(engineRequest,false);
    return request;
  }

  /** Will return null if TRANSFORMATION_REQUEST node is null.
   */
  public static IFMETransformationRequest getTransformationRequestFromNode(Element xFormRequestNode) {
    // xFormRequestNode itself must not be null; only its TRANSFORMATION_REQUEST child may be
    // missing.
    return Optional.ofNullable(xFormRequestNode.element("TRANSFORMATION_REQUEST")).map(FMETransformationRequest::new).orElse(null);
  }

  /** Returns the workspace path.
   */
  public String getWorkspacePath() {
    return FMEServerUtils.prettyUpString(workspacePath_);
  }

  public void setSubsection(String subsectionName) {
    // Subsection is not written into the engine string, but setting it still forces the next
    // toString to rebuild.
    this.hasChanged_                  = true;
    this.subsectionName_              = subsectionName;
  }

  public String getSubsection() {
    return FMEServerUtils.prettyUpString(subsectionName_);
  }

  public void setPublishedParameter(String parmName, String parmValue) {
    this.hasChanged_                  = true;
    this.publishedParameters_.put(parmName, parmValue);
  }

  public void setPublishedParameters(Map<String, String> parameters) {
    this.hasChanged_                  = true;
    this.publishedParameters_.putAll(parameters);
  }

  public String getPublishedParameter(String parmName) {
    return FMEServerUtils.prettyUpString(this.publishedParameters_.get(parmName));
  }

  /**
   * Returns the live map rather than a copy, so changes made through it do not set hasChanged_;
   * the other map getters behave the same way.
   */
  public Map<String, String> getPublishedParameters() {
    return this.publishedParameters_;
  }

  public void setDeploymentParameter(String name, String value) {
    this.hasChanged_                  = true;
    this.deploymentParameters_.put(name, value);
  }

  public void setDeploymentParameters(Map<String, String> parameters) {
    this.hasChanged_                  = true;
    this.deploymentParameters_.putAll(parameters);
  }

  public Map<String, String> getDeploymentParameters() {
    return this.deploymentParameters_;
  }

  public void setFMEDirective(String directiveName, String directiveValue) {
    this.hasChanged_                  = true;
    this.fmeEngineDirectives_.put(directiveName, directiveValue);
  }

  public void setFMEDirectives(Map<String, String> directives) {
    this.hasChanged_                  = true;
    this.fmeEngineDirectives_.putAll(directives);
  }

  public String getFMEDirective(String directiveName) {
    return FMEServerUtils.prettyUpString(this.fmeEngineDirectives_.get(directiveName));
  }

  public Map<String, String> getFMEDirectives() {
    return this.fmeEngineDirectives_;
  }

  /**
   * TM and NM setters leave hasChanged_ alone because toString never writes these directives.
   */
  public void setTMDirective(String directiveName, Object directiveValue) {
    this.transformationManagerDirectives_.put(directiveName, directiveValue);
  }

  public void setTMDirectives(Map<String, Object> directives) {
    this.transformationManagerDirectives_.putAll(directives);
  }

  public Object getTMDirective(String directiveName) {
    return this.transformationManagerDirectives_.get(directiveName);
  }

  public Map<String, Object> getTMDirectives() {
    return this.transformationManagerDirectives_;
  }

  public String toString() {
    // Rebuilds only when a tracked setter has run since the last build; otherwise the cached
    // rawString_ is reused.
    if (this.hasChanged_) {
      StringBuilder buf           = new StringBuilder();
      // Example: workspace path a/b.fmw with one published parameter P=1 gives "a/b.fmw"
      // -XML_PARAMETER, then a TRANSFORMATION_REQUEST holding a PUBLISHED_PARAMETER named P with
      // text 1, then any saved trailing text.
      buf.append(quotifyString(this.workspacePath_));
      buf.append(" ");
      buf.append("-XML_PARAMETER");
      buf.append(" ");

      org.dom4j.Document doc    = DocumentHelper.createDocument();
      org.dom4j.Element  root   = doc.addElement("TRANSFORMATION_REQUEST");

      appendNamedElements(root, this.publishedParameters_,  "PUBLISHED_PARAMETER");
      appendNamedElements(root, this.deploymentParameters_, "DEPLOYMENT_PARAMETER");
      appendNamedElements(root, this.fmeEngineDirectives_,  "FME_DIRECTIVE");
      // TM and NM directives are not part of the engine request

      buf.append(FMEServerTCPIPRequestMessage.asXML1Dot1(doc));
      buf.append(engineRequestNonXmlEnding_);

      this.rawString_                 = buf.toString();
      this.hasChanged_                = false;
    }

    return FMEServerUtils.prettyUpString(this.rawString_);
  }

  private void appendNamedElements(org.dom4j.Element parent, Map<String, String> elements, String elementTag) {
    // Values go into element text, matching how initializeFromEngineRequest reads them back with
    // getStringValue. Element order follows HashMap iteration, so it is not fixed.
    for (Map.Entry<String, String> element : elements.entrySet()) {
      org.dom4j.Element paramElement = parent.addElement(elementTag);
      paramElement.addAttribute("name",  element.getKey());
      paramElement.addText(element.getValue());
    }
  }

  public void setNMDirective(String directiveName, String directiveValue) {
    this.notificationManagerDirectives_.put(directiveName, directiveValue);
  }

  public void setNMDirectives(Map<String, String> directives) {
    this.notificationManagerDirectives_.putAll(directives);
  }

  public String getNMDirective(String directiveName) {
    return FMEServerUtils.prettyUpString(this.notificationManagerDirectives_.get(directiveName));
  }

  public Map<String, String> getNMDirectives() {
    return this.notificationManagerDirectives_;
  }

  /* Wraps the string in double quotes unless it is already quoted.
   */
  private String quotifyString(String str) {
    if (str == null)
      return null;
    String kDoubleQuote="\"";
    // A string counts as quoted only if it both starts and ends with a double quote. For example,
    // "a.fmw with only a leading quote gets wrapped again.
    if (str.startsWith(kDoubleQuote) && str.endsWith(kDoubleQuote))
      return str;
    return kDoubleQuote + str + kDoubleQuote;
  }

  /**
   * Writes the envelope layout that the Element constructor reads: subsection and workspace path
   * as attributes, then one child per map entry with name and value attributes. This includes the
   * TM and NM directives that the engine string omits.
   */
  public static Element addElement(IFMETransformationRequest transformationRequest, Element root) {
    Element elem                = root.addElement("TRANSFORMATION_REQUEST");
    elem.addAttribute("subsection", transformationRequest.getSubsection());
    elem.addAttribute("workspacepath", transformationRequest.getWorkspacePath());
    for (Entry<String, String> param : transformationRequest.getPublishedParameters().entrySet()) {
      Element elemPubParm   = elem.addElement("PUBLISHED_PARAMETER");
      elemPubParm.addAttribute("name", param.getKey());
      elemPubParm.addAttribute("value", param.getValue());
    }
    for (Entry<String, String> param : transformationRequest.getDeploymentParameters().entrySet()) {
      Element elemPubParm   = elem.addElement("DEPLOYMENT_PARAMETER");
      elemPubParm.addAttribute("name", param.getKey());
      elemPubParm.addAttribute("value", param.getValue());
    }
    for (Entry<String, String> directive : transformationRequest.getFMEDirectives().entrySet()) {
      Element elemFMEDirective   = elem.addElement("FME_DIRECTIVE");
      elemFMEDirective.addAttribute("name", directive.getKey());
      elemFMEDirective.addAttribute("value", directive.getValue());
    }
    for (Entry<String, Object> directive : transformationRequest.getTMDirectives().entrySet()) {
      Element elemTMDirective   = elem.addElement("TM_DIRECTIVE");
      elemTMDirective.addAttribute("name", directive.getKey());
      // String.valueOf turns non-String TM values, such as a Long or Boolean, into their text.
      elemTMDirective.addAttribute("value", String.valueOf(directive.getValue()));
    }
    for (Entry<String, String> directive : transformationRequest.getNMDirectives().entrySet()) {
      Element elemNMDirective   = elem.addElement("NM_DIRECTIVE");
      elemNMDirective.addAttribute("name", directive.getKey());
      elemNMDirective.addAttribute("value", String.valueOf(directive.getValue()));
    }

    return elem;
  }

  public void setResultMode(IFMETransformationRequest.ResultMode mode) {
    setTMDirective("resultMode", mode.toString());
  }

  public IFMETransformationRequest.ResultMode getResultMode() {
    final Object value = getTMDirective("resultMode");
    // A missing directive means DEFAULT. A stored String must exactly match an enum constant name,
    // or ResultMode.valueOf throws IllegalArgumentException.
    return (value == null) ? ResultMode.DEFAULT : ResultMode.valueOf((String)value);
  }

  public void setResultDatasets(String jsonKeywords) {
    setTMDirective("resultDatasetKeywords", jsonKeywords);
  }

  public void setDatasetPaths(String jsonZipPaths) {
    setTMDirective("datasetPaths", jsonZipPaths);
  }

  public static int resultModeToInt(IFMETransformationRequest.ResultMode mode) {
    // Any mode other than FOLDER and ZIP maps to 0. intToResultMode maps 0 and any unknown integer
    // back to DEFAULT, so FOLDER and ZIP round-trip as 1 and 2.
    switch(mode) {
    case FOLDER: return 1;
    case ZIP:    return 2;
    default:     return 0;
    }
  }

  public static IFMETransformationRequest.ResultMode intToResultMode(int i) {
    switch(i) {
    case 1:  return ResultMode.FOLDER;
    case 2:  return ResultMode.ZIP;
    default: return ResultMode.DEFAULT;
    }
  }


  private void initializeFromEngineRequest(String                value   , boolean excludePublishedParameters)
  throws FMEServerException {
    // Everything before the marker becomes the workspace path, except the single separator
    // character just before it. The path keeps any surrounding quotes.
    int idxXmlParam = value.indexOf("-XML_PARAMETER");
    if (idxXmlParam == -1)
      throw new FMEServerException("Could not be created from request node.");
    // Example: "\"a/b.fmw\" -XML_PARAMETER <X/>" gives the workspace path "\"a/b.fmw\"".
    this.workspacePath_ = value.substring(0, idxXmlParam-1);

    int endIndex;
    // Looks for the closing tag first, then the two self-closing forms; if none is found, the XML
    // is taken to run to the end of the string. For example, with "</TRANSFORMATION_REQUEST> --x"
    // the XML ends just after the tag and " --x" is kept as trailing text.
    if ((endIndex = value.indexOf("</TRANSFORMATION_REQUEST>"))!=-1)
      endIndex += "</TRANSFORMATION_REQUEST>".length();
    else if( (endIndex = value.indexOf("<TRANSFORMATION_REQUEST/>"))!=-1)
      endIndex += "<TRANSFORMATION_REQUEST/>".length();
    else if( (endIndex = value.indexOf("<TRANSFORMATION_REQUEST />"))!=-1)
      endIndex += "<TRANSFORMATION_REQUEST />".length();
    else
      endIndex = value.length();

    // Skips the marker and the one separator character after it.
    String xmlParamValue = value.substring(idxXmlParam + "-XML_PARAMETER".length() + 1, endIndex);
    this.engineRequestNonXmlEnding_ = value.substring(endIndex);

    try {
      // external entities are not resolved when parsing the request
      SAXReader reader = new SAXReader();
      // setFeature can throw SAXException; the catch below turns that into FMEServerException,
      // just like a parse error.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      org.dom4j.Document xmlDoc = reader.read(new StringReader(xmlParamValue));
      org.dom4j.Element requestNode = xmlDoc.getRootElement();
      if(requestNode != null) {
        if (!excludePublishedParameters) {
          List<Element> pubParamNodes = requestNode.elements("PUBLISHED_PARAMETER");
          for (Element pubParamNode : pubParamNodes) {
            String pubParamName                 = pubParamNode.attributeValue("name");
            // Example: a name "--FOO" is stored as "FOO", while a name with a single leading dash
            // is kept unchanged.
            if (pubParamName.startsWith("--"))
              pubParamName                      = pubParamName.substring("--".length());
            String pubParamValue                = pubParamNode.getStringValue();
            // This setter sets hasChanged_, so toString later rebuilds the string from the maps
            // instead of reusing the input, and stripped prefixes are not restored.
            this.setPublishedParameter(pubParamName, pubParamValue);
          }
        }

        List<Element> deployParamNodes = requestNode.elements("DEPLOYMENT_PARAMETER");
        for (Element deployParamNode : deployParamNodes) {
          this.setDeploymentParameter(deployParamNode.attributeValue("name"), deployParamNode.getStringValue());
        }
        List<Element> fmeEngineDirectiveNodes   = requestNode.elements("FME_DIRECTIVE");
        for (Element fmeDirectiveNode : fmeEngineDirectiveNodes) {
          String fmeDirectiveName               = fmeDirectiveNode.attributeValue("name");
          // Only one leading dash is removed, so "-FOO" becomes "FOO" and "--FOO" becomes "-FOO".
          if (fmeDirectiveName.startsWith("-"))
            fmeDirectiveName                    = fmeDirectiveName.substring("-".length());
          String fmeDirectiveValue              = fmeDirectiveNode.getStringValue();
          this.setFMEDirective(fmeDirectiveName, fmeDirectiveValue);
        }
      }
    } catch (DocumentException | SAXException dse) {
      // XML parse errors and parser feature errors both surface as this same exception and
      // message.
      throw new FMEServerException("Could not be created from request node.");
    }

  }
}
