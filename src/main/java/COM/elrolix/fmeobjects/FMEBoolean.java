/*
 * Holds one mutable boolean, false after the package-private constructor, that callers read and
 * change through the getter and setter.
 */
package COM.elrolix.fmeobjects;

/**
  * Wrapper class for a boolean.
  */

public final class FMEBoolean
{
  private boolean booleanVar;

  FMEBoolean() 
  {
  }
  
  public FMEBoolean(boolean newValue)
  {
    booleanVar = newValue;
  }

  public void setBoolean(boolean newValue)
  {
    booleanVar = newValue;
  }

  public boolean getBoolean()
  {
    return booleanVar;
  }
}
