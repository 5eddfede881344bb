/*
 * Declares a lighter view of a service, exposing only its name and display name.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEServiceSummary extends IEncodable
{
	public String getName();

	public String getDisplayName();
}
