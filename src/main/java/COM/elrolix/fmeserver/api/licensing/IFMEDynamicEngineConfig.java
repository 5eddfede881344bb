package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Read-only view of the dynamic engine settings; because it extends IEncodable, every
 * implementation must also write itself into a message.
 */
public interface IFMEDynamicEngineConfig extends IEncodable {
  /**
   * Gets whether Dynamic Engines is enabled
   *
   * @return true if the feature is enabled
   */
  boolean getIsEnabled();

  /**
   * Gets the total number of Dynamic Engines allowed
   *
   * @return the max amount of Dynamic Engines
   */
  long getMaxNumDynamicEngines();

  /**
   * Gets the mode used when starting the Dynamic Engine
   *
   * @return true if the engines mode is online
   */
  boolean getIsOnlineMode();

  /**
   * Gets whether going into the negative credit is allowed or not
   *
   * @return true if going into negative credit is enabled
   */
  boolean getAllowNegativeCredit();

  /**
   * Gets the expiry date of the Dynamic Engine
   *
   * @return an expiry date
   */
  String getExpiryDate();
}
