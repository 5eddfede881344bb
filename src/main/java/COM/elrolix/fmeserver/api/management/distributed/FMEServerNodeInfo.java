/*
 * Value object for one deployment node that converts to and from dom4j NODEINFO elements. The
 * field constructor serves local creation, the Element constructor and the two static extractors
 * read response XML, and encodeTo writes a NODEINFO child using the same five attribute names.
 * String getters pass the raw fields through FMEServerUtils.prettyUpString, and encodeTo reads
 * through those getters, so the encoded text is the getter's output rather than the raw field.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServerNodeInfo implements IFMEServerNodeInfo,
                          IFMEServerMessageConstants {
  
  public FMEServerNodeInfo( String name,
            String description,
            String host,
            int    coreAdminPort,
            int    engineAdminPort) {
    name_            = name;
    description_     = description;
    host_            = host;
    coreAdminPort_   = coreAdminPort;
    engineAdminPort_ = engineAdminPort;
  }
  
  /**
   * Attributes are read as stored. A missing string attribute leaves its field null, while a
   * missing or non-numeric port attribute makes Integer.valueOf throw NumberFormatException before
   * the object exists.
   */
  public FMEServerNodeInfo (Element node){
    name_            = node.attributeValue(kXmlNodeInfo_Name);
    description_     = node.attributeValue(kXmlNodeInfo_Description);
    host_            = node.attributeValue(kXmlNodeInfo_Host);
    coreAdminPort_   = Integer.valueOf(node.attributeValue(kXmlNodeInfo_CoreAdminPort));
    engineAdminPort_ = Integer.valueOf(node.attributeValue(kXmlNodeInfo_EngineAdminPort));
  }

  public String getName() {  return FMEServerUtils.prettyUpString(name_);  }

  public String getDescription() {  return FMEServerUtils.prettyUpString(description_);  }

  public String getHost() {  return FMEServerUtils.prettyUpString(host_);  }   

  public int getCoreAdminPort() {  return coreAdminPort_;  }

  public int getEngineAdminPort() {  return engineAdminPort_;  }

  // Extract a single node info object from root
  public static IFMEServerNodeInfo getNodeInfoFromNode (Element nodeInfoNode){
    // element returns only the first NODEINFO child, so any further ones are ignored; with no such
    // child the result is null.
    return Optional.ofNullable(nodeInfoNode.element(kXmlNodeInfo_Element))
        .map(FMEServerNodeInfo::new)
        .orElse(null);
  } 
  
  // Extract all node info objects from root
  public static List<IFMEServerNodeInfo> getNodeInfosFromNode (Element nodeInfosNode){
    // Builds one object per NODEINFO child in document order; with none, the list is empty.
    return nodeInfosNode.elements(kXmlNodeInfo_Element).stream()
        .map(FMEServerNodeInfo::new)
        .collect(Collectors.toList());
  } 
  
  private static void addElement(IFMEServerNodeInfo nodeInfo, Element root )
  {
    Element elem = root.addElement( kXmlNodeInfo_Element );
    elem.addAttribute( kXmlNodeInfo_Name, nodeInfo.getName() );
    elem.addAttribute( kXmlNodeInfo_Description, nodeInfo.getDescription() );
    elem.addAttribute( kXmlNodeInfo_Host, nodeInfo.getHost() );
    // Ports are written as decimal text, so 7070 becomes "7070", which the Element constructor
    // reads back as 7070.
    elem.addAttribute( kXmlNodeInfo_CoreAdminPort, String.valueOf(nodeInfo.getCoreAdminPort()) );
    elem.addAttribute( kXmlNodeInfo_EngineAdminPort, String.valueOf(nodeInfo.getEngineAdminPort()) );
  }

  @Override
  public void encodeTo(Element root) {
    addElement(this, root);
  }
  
  private String name_;
  private String description_;
  private String host_;
  private int    coreAdminPort_;
  private int    engineAdminPort_;
  
  /**
   * These names are shared by the reader and the writer, so changing one changes both sides of the
   * XML format.
   */
  private static final String kXmlNodeInfo_Element          = "NODEINFO";
  private static final String kXmlNodeInfo_Name             = "name";
  private static final String kXmlNodeInfo_Description      = "description";
  private static final String kXmlNodeInfo_Host             = "host";  
  private static final String kXmlNodeInfo_CoreAdminPort    = "coreadminport";
  private static final String kXmlNodeInfo_EngineAdminPort  = "engineadminport";
}
