/*
 * Holds a vector of components and returns that same reference from getComponents, without copying
 * it.
 */
package COM.elrolix.utility;

import java.util.Vector;

public class NTSCellIDComponents
{

    private Vector<?> cellIDComponents_;

    public NTSCellIDComponents(Vector<?> components)
    {
        cellIDComponents_ = components;
    }

    public Vector<?> getComponents()
    {
        return cellIDComponents_;
    }

}
