/*
 * Sends a request that deletes log files, optionally limited by a maximum file age that the caller
 * supplies in a directive map.
 */
package COM.elrolix.fmeserver.api;

import java.util.Map;

public class FMELogManager implements IFMELogManager, IFMEServerMessageConstants {
	private IFMEServerChannel channelHelper_ = null;
	private FMEServerResourceHelper resourceHelper_ = null;

	/**
	 * Constructor for FMELogManager object
	 * @param resourceHelper FMEServerResourceHelper object
	 * @param channelHelper IFMEServerChannel object
	 * @throws FMEServerException Quickstream API exception
	 */
	public FMELogManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) throws FMEServerException {
		resourceHelper_ = resourceHelper;
		channelHelper_ = channelHelper;
	}

	@Override
	public void deleteLogs(Map<String, String> directives) throws FMEServerException 
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LOG_DELETE_FILES");
		// A null map is allowed and sends the request without any age field.
		if (directives != null)
		{
            // A non-null map must contain LOG_MAX_AGE_SECONDS; an empty map, for example, throws
            // here before anything is sent, and other keys are ignored.
            if(directives.containsKey("LOG_MAX_AGE_SECONDS") == false)
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"directives", directives}));
            }

            final String directiveValue = directives.get("LOG_MAX_AGE_SECONDS");
            // A key present with a null value is rejected like a missing key; a non-null value is
            // passed on as text without checking that it is a number.
            if(directiveValue != null)
            {
                request.appendString("fileMaxAgeSeconds", directiveValue);
            }
            else
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"directives", directives}));
            }
		}
		
		channelHelper_.genericRequest(request);
	}
}
