/*
 * Connection pool that creates FMEServerNodeSession objects bound to itself; both constructors
 * forward their settings to SessionConnectionPool.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.SessionConnectionPool;
import COM.elrolix.utility.MessageLogger;

public class FMEServerNodeSessionConnectionPool extends SessionConnectionPool<IFMEServerNodeSession>
{
  public FMEServerNodeSessionConnectionPool( long connectionExpiryInSeconds )
  {
    super( connectionExpiryInSeconds );
  }

  /**
   * Like the first constructor, but also passes a MessageLogger to the base pool.
   */
  public FMEServerNodeSessionConnectionPool( long connectionExpiryInSeconds,
  		                               MessageLogger msgLogger)
  {
   super(connectionExpiryInSeconds, msgLogger);
  }

  protected IFMEServerNodeSession create()
  { 
    return new FMEServerNodeSession(this);
  }
}
