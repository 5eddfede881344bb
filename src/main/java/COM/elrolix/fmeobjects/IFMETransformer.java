/*
 * Declares a transformer instance with a name, a version and an identifier that can be set. Its
 * input and output groups are named by strings and come back in caller-supplied IFMEStringArrays.
 * Each input group can be given feature type names, attribute names or schemas, and output
 * attribute names and schemas are read per output group. Most configuration and query methods
 * report through a boolean return and fill the arrays or features the caller passes in. The
 * transformer can also build pipelines from directives, serialize itself and expose properties.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETransformer
{
  public abstract String getName();
  
  public abstract int getVersion();
  
  public abstract String getIdentifier();
  
  public abstract void setIdentifier(String identifier);
  
  public abstract boolean getInputGroups(IFMEStringArray inputGroups);
  
  public abstract boolean getOutputGroups(IFMEStringArray outputGroups);
  
  public abstract boolean setInputFeatureTypeNames(String inputGroup, IFMEStringArray featureTypeNames);
  
  public abstract boolean setInputFeatureTypeName(String inputGroup, String featureTypeName);
  
  public abstract boolean setInputAttributeNames(String inputGroup, IFMEStringArray attributeNames);
  
  public abstract boolean setInputSchemas(String inputGroup, IFMEFeatureVector schemas);
  
  public abstract boolean setInputSchema(String inputGroup, IFMEFeature schema);
  
  public abstract boolean setOutputFeatureTypeName(String outputGroup, String featureTypeName);
  
  public abstract boolean getOutputAttributeNames(String outputGroup, IFMEStringArray attributeNames);
  
  public abstract boolean getOutputSchema(String outputGroup, IFMEFeature schema);
  
  public abstract boolean isValid(String name);
  
  /**
   * Pass each pipeline made here back to destroyPipeline on the same transformer.
   */
  public abstract IFMEFactoryPipeline createPipeline(IFMEStringArray directives);
  
  public abstract void destroyPipeline(IFMEFactoryPipeline pipeline);
  
  public abstract String serialize(IFMEStringArray directives);
  
  /**
   * The value arrives through the FMEBoolean argument, and the return is a separate boolean.
   */
  public abstract boolean getBooleanProperty(String propertyName, FMEBoolean value);
  
  public abstract boolean getProperty(String propertyName, IFMEStringArray values);
  
  /**
   * Same as the overload above, but narrowed by a category string.
   */
  public abstract boolean getProperty(String category, String propertyName, IFMEStringArray values);
  
  public abstract void dispose();
}
