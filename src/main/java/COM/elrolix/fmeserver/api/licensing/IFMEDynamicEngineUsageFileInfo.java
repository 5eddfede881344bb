package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Describes one usage file by resource, path, name and size; the shown implementation writes all
 * four as attributes of one element.
 */
public interface IFMEDynamicEngineUsageFileInfo extends IEncodable {
  /**
   * Gets the resource of the request Dynamic Engine usage file
   *
   * @return the resource of the request Dynamic Engine usage file
   */
  String getResource();

  /**
   * Gets the file path of the request Dynamic Engine usage file
   *
   * @return the file path for the request Dynamic Engine usage file
   */
  String getPath();

  /**
   * Gets the name of the request Dynamic Engine usage file
   *
   * @return the name of the request Dynamic Engine usage file
   */
  String getName();

  /**
   * Gets the size of the request Dynamic Engine usage file
   *
   * @return the size of the request Dynamic Engine usage file
   */
  long getSize();
}
