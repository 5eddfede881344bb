/*
 * Mutable pair of public double coordinates; the no-argument constructor leaves both NaN.
 */
package COM.elrolix.fmeobjects;

public final class FMECoord2D
{

    public double x                 = Double.NaN;


    public double y                 = Double.NaN;


    public FMECoord2D() {
    }


    public FMECoord2D(double x, double y)
    {
        this.x = x;
        this.y = y;
    }


}//FMECoord2D
