/*
 * Writes a dataset that is opened with a path and parameters. It takes schema features through
 * addSchema and data through write, and can group writes between startTransaction and
 * commitTransaction or rollbackTransaction. It ends with close or abort, then dispose.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMEUniversalWriter
{
  public abstract void open(String dataset, IFMEStringArray parameters)
    throws FMEException;
  
  public abstract void abort()
    throws FMEException;
  
  public abstract void close()
    throws FMEException;
  
  public abstract void write(IFMEFeature feature)
    throws FMEException;
  
  public abstract void addSchema(IFMEFeature schemaFeature)
    throws FMEException;
  
  public abstract void startTransaction()
    throws FMEException;
  
  public abstract void commitTransaction()
    throws FMEException;
  
  public abstract void rollbackTransaction()
    throws FMEException;
  
  /**
   * Fills the caller-supplied vector instead of returning one.
   */
  public abstract void getSchemaFeatures(IFMEFeatureVector schemaFeatures)
    throws FMEException;
  
  public abstract void dispose();
}
