package COM.elrolix.fmeobjects;

/**
 * A surface made of parts that share a list of vertices.
 */
public interface IFMEMesh extends IFMESimpleSurface
{

    /**
     * Destroys a part iterator obtained from this mesh.
     */
    public void destroyPartIterator(IFMEMeshPartIterator meshPartIterator);

}
