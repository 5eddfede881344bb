/*
 * Maps app styling settings (a background color, a browser title, footer text and five
 * image-presence flags) to and from dom4j XML elements. The same attribute set is read and written
 * under three element names, APPSTYLING, APPSUITESTYLING and AUTOMATIONAPPSTYLING. As a result,
 * the three static readers and the three writers differ only in that name, and they share one
 * private element constructor and one attribute writer. Footer text is Base64-encoded over UTF-8
 * bytes on write and decoded the same way on read, while the other strings are stored as plain
 * attributes. The string getters pass each stored value through FMEServerUtils.prettyUpString.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;

import org.dom4j.Element;

public class FMEServerAppStyling implements IFMEServerAppStyling, IFMEServerMessageConstants {

  private final String backgroundColor_;
  private final String browserTitle_;
  private final String footerText_;
  private final boolean hasIcon_;
  private final boolean hasHeadingImage_;
  private final boolean hasBannerImage_;
  private final boolean hasFooterImage_;
  private final boolean hasFooterBannerImage_;

  /**
   * Builds styling with no images: all five image flags are set to false here, whatever the caller
   * later expects.
   */
  public FMEServerAppStyling(String backgroundColor, String browserTitle, String footerText) {
    backgroundColor_ = backgroundColor;
    browserTitle_ = browserTitle;
    footerText_ = footerText;
    hasIcon_ = false;
    hasHeadingImage_ = false;
    hasBannerImage_ = false;
    hasFooterImage_ = false;
    hasFooterBannerImage_ = false;
  }

  public FMEServerAppStyling(String backgroundColor, String browserTitle, String footerText, boolean hasIcon, boolean hasHeadingImage, boolean hasBannerImage, boolean hasFooterImage, boolean hasFooterBannerImage) {
    backgroundColor_ = backgroundColor;
    browserTitle_ = browserTitle;
    footerText_ = footerText;
    hasIcon_ = hasIcon;
    hasHeadingImage_ = hasHeadingImage;
    hasBannerImage_ = hasBannerImage;
    hasFooterImage_ = hasFooterImage;
    hasFooterBannerImage_ = hasFooterBannerImage;
  }

  /**
   * Reads one styling element. The footertext attribute must be present and valid Base64, because
   * the JDK decoder throws on a null or malformed value. A missing boolean attribute simply parses
   * as false.
   */
  private FMEServerAppStyling( Element node ) {
    backgroundColor_ = node.attributeValue( "backgroundcolor" );
    browserTitle_ = node.attributeValue( "browsertitle" );
    // Reverses the encoding in addStylingAttributes. For example, footer "Hi" is written as "SGk="
    // and decodes back to the UTF-8 bytes of "Hi".
    footerText_ = new String( Base64.getDecoder().decode( node.attributeValue( "footertext" ) ), StandardCharsets.UTF_8 );
    hasIcon_ = Boolean.parseBoolean( node.attributeValue( "hasicon" ) );
    hasHeadingImage_ = Boolean.parseBoolean( node.attributeValue( "hasheadingimage" ) );
    hasBannerImage_ = Boolean.parseBoolean( node.attributeValue( "hasbannerimage" ) );
    hasFooterImage_ = Boolean.parseBoolean( node.attributeValue( "hasfooterimage" ) );
    hasFooterBannerImage_ = Boolean.parseBoolean( node.attributeValue( "hasfooterbannerimage" ) );
  }

  /**
   * Looks only at a direct child named APPSTYLING of the given element, and returns null rather
   * than a default styling when that child is absent.
   */
  static IFMEServerAppStyling getServerAppStylingFromNode( Element stylingNode ) {
    return Optional.ofNullable( stylingNode.element( "APPSTYLING" ) )
                   .map( FMEServerAppStyling::new )
                   .orElse( null );
  }

  /**
   * Same lookup as getServerAppStylingFromNode, but for the APPSUITESTYLING child that
   * FMEServerAppSuite reads while parsing a suite.
   */
  static IFMEServerAppStyling getServerAppSuiteStylingFromNode( Element node ) {
    return Optional.ofNullable( node.element( "APPSUITESTYLING" ) )
                   .map( FMEServerAppStyling::new )
                   .orElse( null );
  }

  /**
   * Same lookup again, for the AUTOMATIONAPPSTYLING child; null when absent.
   */
  static IFMEServerAppStyling getServerAutomationAppStylingFromNode( Element node ) {
    return Optional.ofNullable( node.element( "AUTOMATIONAPPSTYLING" ) )
                   .map( FMEServerAppStyling::new )
                   .orElse( null );
  }

  @Override
  public String getBackgroundColor() {
    return FMEServerUtils.prettyUpString( backgroundColor_ );
  }

  @Override
  public String getBrowserTitle() {
    return FMEServerUtils.prettyUpString( browserTitle_ );
  }

  @Override
  public String getFooterText() {
    return FMEServerUtils.prettyUpString( footerText_ );
  }

  @Override
  public boolean hasIcon() {
    return hasIcon_;
  }

  @Override
  public boolean hasHeadingImage() {
    return hasHeadingImage_;
  }

  @Override
  public boolean hasBannerImage() {
    return hasBannerImage_;
  }

  @Override
  public boolean hasFooterImage() {
    return hasFooterImage_;
  }

  @Override
  public boolean hasFooterBannerImage() {
    return hasFooterBannerImage_;
  }

  /**
   * Appends a new child to root on each call, so calling it twice yields two APPSTYLING elements.
   */
  static void addElement( IFMEServerAppStyling styling, Element root ) {
    Element elem = root.addElement( "APPSTYLING" );
    addStylingAttributes( styling, elem );
  }

  static void addAppSuiteStylingElement( IFMEServerAppStyling styling, Element root ) {
    Element elem = root.addElement( "APPSUITESTYLING" );
    addStylingAttributes( styling, elem );
  }

  static void addAutomationAppStylingElement( IFMEServerAppStyling styling, Element root ) {
    Element elem = root.addElement( "AUTOMATIONAPPSTYLING" );
    addStylingAttributes( styling, elem );
  }

  /**
   * Writes exactly the attributes the private element constructor reads back. Values come from the
   * interface getters, so any IFMEServerAppStyling implementation can be encoded. The footer text
   * returned by its getter is dereferenced to take its bytes, so it must be non-null.
   */
  private static void addStylingAttributes( IFMEServerAppStyling styling, Element elem ) {
    elem.addAttribute( "backgroundcolor", styling.getBackgroundColor() );
    elem.addAttribute( "browsertitle", styling.getBrowserTitle() );
    elem.addAttribute( "footertext", Base64.getEncoder().encodeToString( styling.getFooterText().getBytes( StandardCharsets.UTF_8 ) ) );
    elem.addAttribute( "hasicon", String.valueOf( styling.hasIcon() ) );
    elem.addAttribute( "hasheadingimage", String.valueOf( styling.hasHeadingImage() ) );
    elem.addAttribute( "hasbannerimage", String.valueOf( styling.hasBannerImage() ) );
    elem.addAttribute( "hasfooterimage", String.valueOf( styling.hasFooterImage() ) );
    elem.addAttribute( "hasfooterbannerimage", String.valueOf( styling.hasFooterBannerImage() ) );
  }

}
