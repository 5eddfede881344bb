package COM.elrolix.fmeserver.api.licensing;

import org.dom4j.Element;

/**
 * Immutable description of one usage file, carried as the attributes of a single
 * PAYG_USAGEFILEINFO element.
 */
public class FMEDynamicEngineUsageFileInfo implements IFMEDynamicEngineUsageFileInfo {
  private final String resource_;
  private final String path_;
  private final String name_;
  private final long size_;

  // XML read name/element definitions
  private static final String kXml_Element = "PAYG_USAGEFILEINFO";
  private static final String kXml_Name = "name";
  private static final String kXml_Resource = "resource";
  private static final String kXml_Size = "size";
  private static final String kXml_Path = "path";

  /**
   * Construct a FMEDynamicEngineUsageFileInfo from a file
   *
   * @param resource the resource
   * @param path     the path to the file
   * @param name     the file name
   * @param size     the file size
   */
  public FMEDynamicEngineUsageFileInfo(String resource, String path, String name, long size)  {
    resource_ = resource;
    path_ = path;
    name_ = name;
    size_ = size;
  }

  /**
   * @return the resource
   */
  @Override
  public String getResource() {  return resource_; }

  /**
   * @return the file path that will interact with the FMEServer
   */
  @Override
  public String getPath() {
    return path_;
  }

  /**
   * @return the name of the request Dynamic Engine usage file
   */
  @Override
  public String getName() {
    return name_;
  }

  /**
   * @return the size of the request Dynamic Engine usage file
   */
  @Override
  public long getSize() {
    return size_;
  }

  @Override
  public void encodeTo(Element root) {
    Element node = root.addElement(kXml_Element);

    // dom4j adds no attribute for a null resource, name or path, and each such value decodes back
    // as null.
    node.addAttribute(kXml_Resource, resource_);
    node.addAttribute(kXml_Name, name_);
    node.addAttribute(kXml_Size, Long.toString(size_));
    node.addAttribute(kXml_Path, path_);
  }

  /**
   * Decode dynamic engine usage file info from a message
   *
   * @param root the root element of the given message
   * @return the decoded dynamic engine usage file info
   */
  public static IFMEDynamicEngineUsageFileInfo decodeFrom(Element root) {
    // Unlike the config and credit decoders, this one needs the element to be present: if it is
    // absent, node is null and the next line throws NullPointerException.
    Element node = root.element(kXml_Element);
    String resource = node.attributeValue(kXml_Resource);
    String name = node.attributeValue(kXml_Name);
    long size = Long.valueOf(node.attributeValue(kXml_Size));
    String path = node.attributeValue(kXml_Path);

    // The constructor takes resource, path, name, size; path and name are both Strings, so
    // swapping them would still compile.
    return new FMEDynamicEngineUsageFileInfo(resource, path, name, size);
  }
}
