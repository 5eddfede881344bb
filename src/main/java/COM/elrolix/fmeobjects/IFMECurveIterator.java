package COM.elrolix.fmeobjects;

/**
 * Iterates over curves.
 */
public interface IFMECurveIterator
{
}
