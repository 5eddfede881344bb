/*
 * Represents one link in an app suite and converts it to and from an APPSUITELINK element. Each
 * link has an ID, a tooltip, a label, a target, a link type, an image flag and a position.
 * FMEServerAppSuite calls getServerAppSuiteLinksFromNode while parsing a suite and addElement once
 * per link while encoding one. For that reason, the attribute names must match between the reading
 * and writing code here. The string getters pass values through FMEServerUtils.prettyUpString.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServerAppSuiteLink implements IFMEServerAppSuiteLink, IFMEServerMessageConstants {

  private final UUID id_;
  private final String tooltip_;
  private final String label_;
  private final String link_;
  private final LinkType type_;
  private final boolean hasLinkImage_;
  private final int position_;

  /**
   * Builds a link with no image: hasLinkImage_ is fixed to false.
   */
  public FMEServerAppSuiteLink( UUID id, String tooltip, String label, String link, LinkType type, int position ) {
    id_ = id;
    tooltip_ = tooltip;
    label_ = label;
    link_ = link;
    type_ = type;
    hasLinkImage_ = false;
    position_ = position;
  }

  public FMEServerAppSuiteLink( UUID id, String tooltip, String label, String link, LinkType type, boolean hasLinkImage, int position ) {
    id_ = id;
    tooltip_ = tooltip;
    label_ = label;
    link_ = link;
    type_ = type;
    hasLinkImage_ = hasLinkImage;
    position_ = position;
  }

  /**
   * The id, type and position attributes are required. UUID.fromString, LinkType.valueOf and
   * Integer.parseInt each throw on a missing or malformed value, and type must exactly match a
   * LinkType constant name. A missing hasimage attribute just gives false.
   */
  private FMEServerAppSuiteLink( Element node ) {
    id_ = UUID.fromString( node.attributeValue( "id" ) );
    tooltip_ = node.attributeValue( "tooltip" );
    label_ = node.attributeValue( "label" );
    link_ = node.attributeValue( "link" );
    type_ = LinkType.valueOf( node.attributeValue( "type" ) );
    hasLinkImage_ = Boolean.parseBoolean( node.attributeValue( "hasimage" ) );
    // Parsed as a decimal int, so "3" gives 3, while text such as "3.0" or an empty value throws.
    position_ = Integer.parseInt( node.attributeValue( "position" ) );
  }

  /**
   * Collects every direct APPSUITELINK child in document order; the stored position values are not
   * used to reorder them.
   */
  static List<IFMEServerAppSuiteLink> getServerAppSuiteLinksFromNode( Element node ) {
    return node.elements( "APPSUITELINK" )
               .stream()
               .map( FMEServerAppSuiteLink::new )
               .collect( Collectors.toList() );
  }

  @Override
  public UUID getID() {
    return id_;
  }

  @Override
  public String getTooltip() {
    return FMEServerUtils.prettyUpString( tooltip_ );
  }

  @Override
  public String getLabel() {
    return FMEServerUtils.prettyUpString( label_ );
  }

  @Override
  public String getLink() {
    return FMEServerUtils.prettyUpString( link_ );
  }

  @Override
  public LinkType getLinkType() {
    return type_;
  }

  @Override
  public boolean hasLinkImage() {
    return hasLinkImage_;
  }

  @Override
  public int getPosition() {
    return position_;
  }

  /**
   * Appends one APPSUITELINK child under root. The getID and getLinkType results are dereferenced,
   * so both must be non-null.
   */
  static void addElement( IFMEServerAppSuiteLink link, Element root ) {
    Element elem = root.addElement( "APPSUITELINK" );

    elem.addAttribute( "id", link.getID().toString() );
    elem.addAttribute( "tooltip", link.getTooltip() );
    elem.addAttribute( "label", link.getLabel() );
    elem.addAttribute( "link", link.getLink() );
    elem.addAttribute( "type", link.getLinkType().toString() );
    elem.addAttribute( "hasimage", String.valueOf( link.hasLinkImage() ) );
    elem.addAttribute( "position", String.valueOf( link.getPosition() ) );
  }

}
