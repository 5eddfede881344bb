/*
 * Connection pool whose create() factory builds FMEServerDeploymentSession objects bound to this
 * pool; the expiry in seconds goes straight to SessionConnectionPool.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.SessionConnectionPool;

public class FMEServerDeploymentSessionConnectionPool extends SessionConnectionPool<IFMEServerDeploymentSession>
{
  public FMEServerDeploymentSessionConnectionPool( long connectionExpiryInSeconds )
  {
    super( connectionExpiryInSeconds );
  }
  
  protected IFMEServerDeploymentSession create() 
  { 
    return new FMEServerDeploymentSession(this);
  }
}
