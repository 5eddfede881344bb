/*
 * Reads a dataset that is opened with a path and a parameter array. read and readSchema fill the
 * feature the caller supplies and return a boolean. Constraints and a schema can be set on the
 * reader, and it ends with close or abort, then dispose.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMEUniversalReader
{
  public abstract void dispose();
  
  public abstract void open(String dataset, IFMEStringArray parameters)
    throws FMEException;
  
  public abstract void abort()
    throws FMEException;
  
  public abstract void close()
    throws FMEException;
  
  public abstract void flushCachedGeometries()
    throws FMEException;
  
  public abstract boolean read(IFMEFeature feature)
    throws FMEException;
  
  public abstract boolean readSchema(IFMEFeature schemaFeature)
    throws FMEException;
  
  public abstract void setConstraints(IFMEFeature constraints)
    throws FMEException;
  
  public abstract boolean getProperties(String propertyCategory, IFMEStringArray properties);
  
  public abstract void setSchema(IFMEFeature schemaFeature)
    throws FMEException;
}
