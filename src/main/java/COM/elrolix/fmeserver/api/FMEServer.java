/*
 * Static factory entry point that creates a new FMEServerSession on each call.
 */
package COM.elrolix.fmeserver.api;

public class FMEServer 
{

	public FMEServer()
	{
	}

	public static IFMEServerSession createServerSession()
	{
		return new FMEServerSession();
	}

}
