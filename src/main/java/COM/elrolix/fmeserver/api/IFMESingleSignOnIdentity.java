/*
 * Reports a single sign-on attempt as one of three states and hands over authentication data.
 */
package COM.elrolix.fmeserver.api;

public interface IFMESingleSignOnIdentity extends IEncodable
{	
	public static enum AuthenticationState
	{
		SUCCEEDED,
		IN_PROGRESS,
		FAILED
	}
	
	public AuthenticationState getAuthenticationState();
	public String takeAuthData();
}
