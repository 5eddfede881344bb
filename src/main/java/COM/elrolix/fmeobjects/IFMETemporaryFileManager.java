/*
 * Tracks temporary files by their path strings through paired register and deregister calls.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETemporaryFileManager
{
  public abstract void registerTempFile(String pathname);
  
  public abstract void deregisterTempFile(String pathname);
}
