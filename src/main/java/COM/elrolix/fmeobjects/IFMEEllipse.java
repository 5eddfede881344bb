package COM.elrolix.fmeobjects;

/**
 * An area bounded by a closed arc.
 */
public interface IFMEEllipse extends IFMESimpleArea
{
}
