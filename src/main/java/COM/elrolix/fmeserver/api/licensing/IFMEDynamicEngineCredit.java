package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Carries only the remaining credit, which is a signed long.
 */
public interface IFMEDynamicEngineCredit extends IEncodable {
  /**
   * Gets the remaining CPU credit
   *
   * @return remaining CPU credit
   */
  long getRemainingCPUCredit();
}
