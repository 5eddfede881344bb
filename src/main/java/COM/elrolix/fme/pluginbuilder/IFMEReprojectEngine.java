/*
 * Declares a reprojector that works on double arrays given a coordinate count, either as one array
 * or as separate X, Y and Z arrays. It also declares validity and no-op checks, a destination name
 * getter, and dispose.
 */
package COM.elrolix.fme.pluginbuilder;

public interface IFMEReprojectEngine
{
    public boolean reprojectArray(double[] coords, int numCoords) throws Exception;

    public boolean reprojectArray(double[] ptsX, double[] ptsY, double[] ptsZ,
            int numCoords)throws Exception;

    public boolean isSourceValid() throws Exception;

    public boolean isDestValid() throws Exception;

    public boolean isValid() throws Exception;

    public boolean isNoop() throws Exception;

    public String getDestCS() throws Exception;

    public void dispose() throws Exception;

}
