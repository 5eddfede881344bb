package COM.elrolix.fmeobjects;

/**
 * The dialogs FME shows to the user.
 */
public interface IFMEDialog
{
}
