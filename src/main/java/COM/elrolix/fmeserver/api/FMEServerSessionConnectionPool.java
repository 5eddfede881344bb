/*
 * Binds the generic session pool to FMEServerSession: create builds each new session with this
 * pool as its argument, and both constructors forward the expiry seconds, and optionally a logger,
 * to the base pool.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.MessageLogger;

public class FMEServerSessionConnectionPool extends SessionConnectionPool<IFMEServerSession> {

  public FMEServerSessionConnectionPool(long connectionExpiryInSeconds) {
    super(connectionExpiryInSeconds);
  }

  public FMEServerSessionConnectionPool(long connectionExpiryInSeconds, MessageLogger msgLogger) {
    super(connectionExpiryInSeconds, msgLogger);
  }

  @Override
  protected IFMEServerSession create() {
    return new FMEServerSession(this);
  }

}
