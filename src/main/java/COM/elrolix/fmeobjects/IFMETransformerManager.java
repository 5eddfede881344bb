/*
 * Lists the available transformers and their versions and checks whether a name and version are
 * available. It creates an IFMETransformer by name, by name and version, from directives, or from
 * a serialized string of the kind IFMETransformer.serialize returns. List results go into the
 * IFMEStringArray the caller supplies.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETransformerManager
{
  public abstract boolean getProperty(String propertyName, IFMEStringArray values);
  
  public abstract boolean getPropertyByCategory(String category, String propertyName, IFMEStringArray values);
  
  public abstract void getTransformerNames(IFMEStringArray names);
  
  @Deprecated
  public abstract void searchTransformers(String searchString, IFMEStringArray names);
  
  public abstract void getTransformerVersions(String transformerName, IFMEStringArray versions);
  
  public abstract boolean isTransformerAvailable(String transformerName, int version);
  
  public abstract IFMETransformer createTransformer(String transformerName);
  
  public abstract IFMETransformer createTransformer(String transformerName, int version);
  
  public abstract IFMETransformer createTransformerByDirectives(IFMEStringArray directives);
  
  public abstract IFMETransformer deserializeTransformer(String serialized, IFMEStringArray directives);
}
