/*
 * Moves features over a port. sendFeature and sendEndDataSignal send, while
 * startReceivingFeatures, more and getFeature receive into the feature the caller supplies. Its
 * lifecycle ends with close, which may throw, and dispose.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETransporter
{
  public abstract void close()
    throws FMEException;
  
  public abstract void getFeature(IFMEFeature fmefeature)
    throws FMEException;
  
  /**
   * The block flag lets the caller choose whether to wait for more features.
   */
  public abstract boolean more(boolean block);
  
  public abstract void sendEndDataSignal()
    throws FMEException;
  
  public abstract void sendFeature(IFMEFeature fmefeature)
    throws FMEException;
  
  public abstract void startReceivingFeatures()
    throws FMEException;
  
  public abstract boolean status();
  
  public abstract int getPortNumber();
  
  public abstract void dispose();
}
