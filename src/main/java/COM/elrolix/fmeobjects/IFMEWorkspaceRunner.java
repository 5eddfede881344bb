/*
 * Runs a workspace named by a string. The variants add an interactive prompt, an int parent
 * handle, published parameters or parameters plus directives, and each may throw FMEException.
 * Published parameters can be listed and then queried one at a time by workspace and parameter
 * name, which returns whether the parameter is optional along with its type, values, label and
 * default.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMEWorkspaceRunner
{
  public abstract void dispose();
  
  public abstract void promptRun(String workspace)
    throws FMEException;
  
  /**
   * The parent handle is a plain int and is passed on unchanged by this signature.
   */
  public abstract void promptRunWithParentHandle(String workspace, int parentHandle)
    throws FMEException;
  
  public abstract void run(String workspace)
    throws FMEException;
  
  public abstract void runWithParentHandle(String workspace, int parentHandle)
    throws FMEException;
  
  public abstract void runWithParameters(String workspace, IFMEStringArray parameters)
    throws FMEException;
  
  public abstract void runWithParametersAndDirectives(String workspace, IFMEStringArray parameters, IFMEStringArray directives)
    throws FMEException;
  
  /**
   * Names come back in the caller's IFMEStringArray, and each one can then be passed as paramName
   * to the query methods below.
   */
  public abstract void getPublishedParamNames(String workspace, IFMEStringArray paramNames)
    throws FMEException;
  
  public abstract boolean getParamOptional(String workspace, String paramName)
    throws FMEException;
  
  public abstract String getParamType(String workspace, String paramName)
    throws FMEException;
  
  public abstract String getParamValues(String workspace, String paramName)
    throws FMEException;
  
  public abstract String getParamLabel(String workspace, String paramName)
    throws FMEException;
  
  public abstract String getParamDefaultValue(String workspace, String paramName)
    throws FMEException;
}
