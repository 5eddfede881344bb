package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.IFMEServerChannel;

/**
 * Implementation of {@link IFMEConfigurationManager}.
 */
public class FMEConfigurationManager implements IFMEConfigurationManager
{
  private final IFMEServerChannel channel_;

  /**
   * Creates the configuration manager.
   *
   * @param channel the server connection object
   */
  public FMEConfigurationManager(IFMEServerChannel channel)
  {
    channel_ = channel;
  }
}
