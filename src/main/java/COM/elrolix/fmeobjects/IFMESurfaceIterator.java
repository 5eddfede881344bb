/*
 * A cursor over IFMESurface parts that is advanced by the boolean next, rewound by reset and
 * released by dispose.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMESurfaceIterator
{
  public abstract boolean next();
  
  public abstract void reset();
  
  public abstract IFMESurface getPart();
  
  public abstract void dispose();
}
