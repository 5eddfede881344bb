package COM.elrolix.fmeobjects;

/**
 * Iterates over the parts of a mesh.
 */
public interface IFMEMeshPartIterator
{
}
