/*
 * A mutable 3D coordinate with public fields. The no-argument constructor leaves x, y and z as
 * NaN.
 */
package COM.elrolix.fmeobjects;

public final class FMECoord3D
{

    public double x                 = Double.NaN;


    public double y                 = Double.NaN;


    public double z                 = Double.NaN;


    public FMECoord3D() {
    }


    public FMECoord3D(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }


}//FMECoord3D
