package COM.elrolix.fmeserver.api.streams;

import COM.elrolix.fmeserver.api.IFMEServerChannel;

/**
 * Implementation of {@link IFMEServerStreamManager}.
 */
public class FMEServerStreamManager implements IFMEServerStreamManager
{
  private final IFMEServerChannel channel_;

  /**
   * Creates the stream manager.
   *
   * @param channel the server connection object
   */
  public FMEServerStreamManager(IFMEServerChannel channel)
  {
    channel_ = channel;
  }
}
