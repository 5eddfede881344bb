/*
 * A cursor over IFMEText parts that is advanced by the boolean next, rewound by reset and released
 * by dispose.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETextIterator
{
  public abstract boolean next();
  
  public abstract void reset();
  
  public abstract IFMEText getPart();
  
  public abstract void dispose();
}
