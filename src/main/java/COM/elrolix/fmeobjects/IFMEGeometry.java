package COM.elrolix.fmeobjects;

/**
 * The base of every FME geometry: points, curves, areas, surfaces, solids, text,
 * aggregates, the homogeneous collections and the null geometry.
 */
public interface IFMEGeometry
{
}
