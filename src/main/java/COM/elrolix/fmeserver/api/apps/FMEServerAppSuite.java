/*
 * Models an app suite and converts it to and from a SERVERAPPSUITE XML element. A suite has an ID,
 * a name, a description, links, optional styling, access rules, and save and owner metadata. The
 * private element constructor parses the attributes and collects ROLE children into the authorized
 * roles. It then delegates to FMEServerAppStyling for the APPSUITESTYLING child and to
 * FMEServerAppSuiteLink for the APPSUITELINK children, and encodeTo writes the same structure
 * back. The description is Base64 over UTF-8 in both directions, and the optional user and owner
 * IDs are written only when present and read as null when absent. Lists are stored as the
 * references passed in, and links can be replaced later through setLinks.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServerAppSuite implements IFMEServerAppSuite, IFMEServerMessageConstants {

  private final UUID id_;
  private final String name_;
  private final String description_;
  private final IFMEServerAppStyling styling_;
  private List<IFMEServerAppSuiteLink> links_;
  private final boolean requireAuthentication_;
  private final List<String> authorizedRoles_;
  private Date lastSaveDate_;
  private UUID lastSaveUserID_;
  private String lastSaveUser_;
  private UUID ownerID_;
  private String owner_;
  private boolean isShareable_;

  /**
   * Creates a suite with a fresh random UUID. The save and owner metadata fields keep their
   * defaults of null or false.
   */
  public FMEServerAppSuite( String name, String description, boolean requireAuthentication, List<String> authorizedRoles, List<IFMEServerAppSuiteLink> links,
      IFMEServerAppStyling styling ) {
    this( UUID.randomUUID(), name, description, requireAuthentication, authorizedRoles, links, styling );
  }

  public FMEServerAppSuite( UUID id, String name, String description, boolean requireAuthentication, List<String> authorizedRoles, List<IFMEServerAppSuiteLink> links,
      IFMEServerAppStyling styling ) {
    id_ = id;
    name_ = name;
    description_ = description;
    requireAuthentication_ = requireAuthentication;
    authorizedRoles_ = authorizedRoles;
    links_ = links;
    styling_ = styling;
  }

  /**
   * Sets save and owner metadata but no links, so links stay null until setLinks is called. Until
   * then, encodeTo writes no APPSUITELINK children.
   */
  public FMEServerAppSuite( UUID id, String name, String description, boolean requireAuthentication, List<String> authorizedRoles, IFMEServerAppStyling styling,
      Date lastSaveDate, UUID lastSaveUserID, String lastSaveUser, UUID ownerID, String owner, boolean isShareable ) {
    id_ = id;
    name_ = name;
    description_ = description;
    requireAuthentication_ = requireAuthentication;
    authorizedRoles_ = authorizedRoles;
    styling_ = styling;
    lastSaveDate_ = lastSaveDate;
    lastSaveUserID_ = lastSaveUserID;
    lastSaveUser_ = lastSaveUser;
    ownerID_ = ownerID;
    owner_ = owner;
    isShareable_ = isShareable;
  }

  /**
   * The id attribute must be a valid UUID and description must be valid Base64. UUID.fromString
   * and the decoder both throw on a malformed or null value.
   */
  private FMEServerAppSuite( Element node ) {
    id_ = UUID.fromString( node.attributeValue( "id" ) );
    name_ = node.attributeValue( "name" );
    description_ = new String( Base64.getDecoder().decode( node.attributeValue( "description" ) ), StandardCharsets.UTF_8 );
    lastSaveDate_ = FormattedDate.parseDateValue( node.attributeValue( "lastsavedate" ) );
    // Mapping through Optional turns a missing attribute into a null field instead of passing null
    // to UUID.fromString, which would throw.
    lastSaveUserID_ = Optional.ofNullable( node.attributeValue( "lastsaveuserid" ) ).map( UUID::fromString ).orElse( null );
    lastSaveUser_ = node.attributeValue( "lastsaveuser" );
    ownerID_ = Optional.ofNullable( node.attributeValue( "ownerid" ) ).map( UUID::fromString ).orElse( null );
    owner_ = node.attributeValue( "owner" );
    isShareable_ = Boolean.parseBoolean( node.attributeValue( "isshareable" ) );
    // The attribute name reqAuth is mixed case, unlike the others, and must match exactly what
    // encodeTo writes.
    requireAuthentication_ = Boolean.parseBoolean( node.attributeValue( "reqAuth" ) );
    // Each ROLE child contributes its authRole value in document order. A ROLE without authRole
    // adds a null entry, and no ROLE children give an empty list.
    authorizedRoles_ = node.elements( "ROLE" )
                           .stream()
                           .map( roleNode -> roleNode.attributeValue( "authRole" ) )
                           .collect( Collectors.toList() );
    styling_ = FMEServerAppStyling.getServerAppSuiteStylingFromNode( node );
    links_ = FMEServerAppSuiteLink.getServerAppSuiteLinksFromNode( node );
  }

  /**
   * Parses every direct SERVERAPPSUITE child in document order, returning an empty list when there
   * are none.
   */
  public static List<IFMEServerAppSuite> getServerAppSuitesFromNode( Element node ) {
    return node.elements( "SERVERAPPSUITE" )
               .stream()
               .map( FMEServerAppSuite::new )
               .collect( Collectors.toList() );
  }

  /**
   * Uses dom4j element(name), which returns only the first direct SERVERAPPSUITE child, and
   * returns null when there is none.
   */
  public static IFMEServerAppSuite getServerAppSuiteFromNode( Element node ) {
    return Optional.ofNullable( node.element( "SERVERAPPSUITE" ) )
                   .map( FMEServerAppSuite::new )
                   .orElse( null );
  }

  @Override
  public UUID getId() {
    return id_;
  }

  @Override
  public String getName() {
    return FMEServerUtils.prettyUpString( name_ );
  }

  @Override
  public String getDescription() {
    return FMEServerUtils.prettyUpString( description_ );
  }

  @Override
  public IFMEServerAppStyling getStyling() {
    return styling_;
  }

  @Override
  public List<IFMEServerAppSuiteLink> getLinks() {
    return links_;
  }

  /**
   * Replaces the list reference wholesale, which is why links_ is not final.
   */
  public void setLinks( List<IFMEServerAppSuiteLink> links ) {
    this.links_ = links;
  }

  @Override
  public Date getLastSaveDate() {
    return lastSaveDate_;
  }

  @Override
  public UUID getLastSaveUserID() {
    return lastSaveUserID_;
  }

  @Override
  public String getLastSaveUser() {
    return lastSaveUser_;
  }

  @Override
  public UUID getOwnerID() {
    return ownerID_;
  }

  @Override
  public String getOwner() {
    return owner_;
  }

  @Override
  public boolean isShareable() {
    return isShareable_;
  }

  @Override
  public boolean requireAuthentication() {
    return requireAuthentication_;
  }

  @Override
  public List<String> getAuthorizedRoles() {
    return authorizedRoles_;
  }

  /**
   * Appends a new SERVERAPPSUITE child to root, so getServerAppSuiteFromNode(root) can read the
   * result back. Attribute and child names mirror those the element constructor reads.
   */
  @Override
  public void encodeTo( Element root ) {
    Element elem = root.addElement( "SERVERAPPSUITE" );

    elem.addAttribute( "id", getId().toString() );
    elem.addAttribute( "name", getName() );
    // Takes the bytes of getDescription, so that getter must return a non-null value here.
    elem.addAttribute( "description", Base64.getEncoder().encodeToString( getDescription().getBytes( StandardCharsets.UTF_8 ) ) );
    elem.addAttribute( "lastsavedate", FormattedDate.formatDate( getLastSaveDate() ) );
    elem.addAttribute( "lastsaveuser", getLastSaveUser() );
    // The optional IDs are omitted rather than written as text. The element constructor then reads
    // them back as null.
    if ( getLastSaveUserID() != null ) {
      elem.addAttribute( "lastsaveuserid", getLastSaveUserID().toString() );
    }
    elem.addAttribute( "owner", getOwner() );
    if ( getOwnerID() != null ) {
      elem.addAttribute( "ownerid", getOwnerID().toString() );
    }
    elem.addAttribute( "isshareable", String.valueOf( isShareable() ) );
    elem.addAttribute( "reqAuth", String.valueOf( requireAuthentication() ) );

    // A null roles list and an empty one give the same output: no ROLE children.
    if ( getAuthorizedRoles() != null ) {
      for ( String role : getAuthorizedRoles() ) {
        Element roleElem = elem.addElement( "ROLE" );
        roleElem.addAttribute( "authRole", role );
      }
    }

    final IFMEServerAppStyling styling = getStyling();
    // Without styling, no APPSUITESTYLING child is written, and reading the element back yields
    // null styling.
    if ( styling != null ) {
      FMEServerAppStyling.addAppSuiteStylingElement( styling, elem );
    }

    // Links are written in list order, so document order on read-back matches this list.
    if ( getLinks() != null ) {
      for ( IFMEServerAppSuiteLink link : getLinks() ) {
        FMEServerAppSuiteLink.addElement( link, elem );
      }
    }

  }
}
