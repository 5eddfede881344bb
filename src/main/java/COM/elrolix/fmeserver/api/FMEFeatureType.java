/*
 * Represents a feature type with its id, name, description, attribute list and property accessor,
 * read from or written to a dom4j FEATURE_TYPE element. The Element constructor and
 * getFeatureTypesFromNode parse nodes. addElement writes them back and hands the attributes and
 * the property accessor to FMEAttribute and FMEPropertyAccessor. The server channel and resource
 * helper given at construction are used only by updatePropertyAccessor, which sends a change
 * request to the server.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

// Implementation of the IFMEFeatureType interface.
public class FMEFeatureType implements IFMEFeatureType, IFMEServerMessageConstants {
  public FMEFeatureType(
      IFMEServerChannel channelHelper,
      FMEServerResourceHelper resourceHelper,
      long id,
      String name,
      String description,
      List<IFMEAttribute> attributes,
      IFMEPropertyAccessor propMgr) {
    channelHelper_ = channelHelper;
    resourceHelper_ = resourceHelper;
    id_ = id;
    name_ = name;
    description_ = description;
    attributes_ = attributes;
    propMgr_ = propMgr;
  }

  public FMEFeatureType(
      IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element node) {
    channelHelper_ = channelHelper;
    resourceHelper_ = resourceHelper;
    // Long.valueOf throws NumberFormatException if feature_type_id is missing or not numeric.
    id_ = Long.valueOf(node.attributeValue("feature_type_id"));
    name_ = node.attributeValue("name");
    description_ = node.attributeValue("description");
    attributes_ = FMEAttribute.getAttributesFromNode(node);
    propMgr_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
  }

  // Implementation of the IFMEFeatureType interface
  public String getName() {
    return FMEServerUtils.prettyUpString(name_);
  }

  public String getDescription() {
    return FMEServerUtils.prettyUpString(description_);
  }

  public List<IFMEAttribute> getAttributes() {
    return attributes_;
  }

  public IFMEPropertyAccessor getPropertyAccessor() {
    return propMgr_;
  }

  /**
   * A null accessor is rejected with the localized QSInvalidParameter message before any request
   * is built. Otherwise the method builds a REP_UPDATE_FEATURETYPEPROPERTYACCESSOR request
   * carrying the id as a string plus the accessor object, and passes it to genericRequest. The
   * method itself returns nothing.
   */
  public void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor)
      throws FMEServerException {
    if (propertyAccessor == null)
      throw new FMEServerException(
          resourceHelper_.getMessage("QSInvalidParameter", "propertyAccessor", null));

    // Construct the request object
    IFMEServerRequestMessage request =
        channelHelper_.createRequestMessage("REP_UPDATE_FEATURETYPEPROPERTYACCESSOR");
    request.appendString("featureTypeID", String.valueOf(id_));
    request.append("propertyAccessorObject", propertyAccessor);
    channelHelper_.genericRequest(request);
  }
  // End of the Implementation of the IFMEFeatureType interface

  static List<IFMEFeatureType> getFeatureTypesFromNode(
      IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element featureTypesNode) {
    // Only direct FEATURE_TYPE children are read, in document order, and each object shares the
    // same channel and resource helper.
    return featureTypesNode
        .elements("FEATURE_TYPE")
        .stream()
        .map(node -> new FMEFeatureType(channelHelper, resourceHelper, node))
        .collect(Collectors.toList());
  }

  /**
   * ft must actually be an FMEFeatureType; any other implementation makes the cast throw
   * ClassCastException.
   */
  static Element addElement(IFMEFeatureType ft, Element root) {
    // We don't have the id from the interface so we get it from our own class.
    FMEFeatureType baseFeature = (FMEFeatureType) ft;
    return addElement(baseFeature.id_, ft, root);
  }

  /**
   * Taking the id as a parameter lets a caller that holds the id separately encode any
   * IFMEFeatureType. A null attribute list or a null accessor is skipped rather than written.
   */
  static Element addElement(long featureTypeID, IFMEFeatureType ft, Element root) {
    Element elem = root.addElement("FEATURE_TYPE");

    // Fill the element with the values of the object.
    elem.addAttribute("feature_type_id", String.valueOf(featureTypeID));
    elem.addAttribute("name", ft.getName());
    elem.addAttribute("description", ft.getDescription());

    if (ft.getAttributes() != null) {
      for (IFMEAttribute attribute : ft.getAttributes()) FMEAttribute.addElement(attribute, elem);
    }

    if (ft.getPropertyAccessor() != null) FMEPropertyAccessor.addElement(ft.getPropertyAccessor(), elem);

    return elem;
  }

  /** Server channel */
  IFMEServerChannel channelHelper_;

  /** Managed resource helper */
  FMEServerResourceHelper resourceHelper_;

  /** Member data. */
  private long id_;

  private String name_;
  private String description_;
  private List<IFMEAttribute> attributes_;
  private IFMEPropertyAccessor propMgr_;
}
