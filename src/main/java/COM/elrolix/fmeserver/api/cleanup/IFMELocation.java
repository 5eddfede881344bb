/*
 * Identifies a cleanup location by its full path string alone.
 */
package COM.elrolix.fmeserver.api.cleanup;

public interface IFMELocation
{
	String getFullPath();
}
