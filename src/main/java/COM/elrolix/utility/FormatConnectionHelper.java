package COM.elrolix.utility;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEStringArray;
import COM.elrolix.fmewebservices.FMEWebServiceException;
import COM.elrolix.fmewebservices.FMEWebServices;
import COM.elrolix.fmewebservices.IFMENamedConnection;
import COM.elrolix.fmewebservices.IFMETokenConnection;

import com.amazonaws.auth.AWSCredentials;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/****************************************************************************
 *	FormatConnectionHelper
 *
 *	This class reads the format parameters of a mapping file to find
 *	the named connection of a format, and retrieves the connection
 *	parameters of that connection.
 ****************************************************************************/
public class FormatConnectionHelper
{
	/************************************************************************
	 *	getConnectionFromFormatParameters
	 *	
	 *	Given an FMEMappingFile and a format name, this method looks up the
	 *	format family and the connection parameters of the format, fetches
	 *	their values from the mapping file and resolves them into a named
	 *	connection.
	 *
	 *	@param session			FMESession
	 *	@param fMapFile			FMEMappingFile
	 *	@param format			Name of desired format
	 *	@return the named connection, or null if the format family is unknown
	 *			
	 ************************************************************************/
	public static IFMENamedConnection getConnectionFromFormatParameters(
		IFMESession session,
		IFMEMappingFile fMapFile,
		String format) throws FMEException, FMEWebServiceException
	{
		// Retrieve from session the family of the format
		IFMEStringArray names = session.createStringArray();

		names.append("FORMAT_NAME");
		names.append(format);
		names.append("FORMAT_DIRECTION");
		names.append("SOURCE");
		names.append("FORMAT_PROPERTY");
		names.append("FORMAT_FAMILY");

		session.getProperties("fme_session_prop_format_property", names);

		// This array contains the following:
		// 0: Format name
		// 1: Format family
		if (names.entries() > 1)
		{
			String formatFamily = names.getElement(1);
			
			// Now retrieve the connection parameters for that one format
			names.clear();
			names.append("FORMAT_NAME");
			names.append(format);
			names.append("FORMAT_DIRECTION");
			names.append("SOURCE");

			session.getProperties("fme_session_prop_format_connection_params", names);

			// Retrieve the parameter values from the mapping file
			List<String> formatSettings = new ArrayList<String>();
			String parameterValue;
			String parameterName;

			int nParameters = names.entries();
			for (int i = 0; i < nParameters; i++) {
				try {
					parameterName = names.getElement(i);
					parameterValue = fMapFile.fetchString("_" + parameterName);
					formatSettings.add(parameterName);
					formatSettings.add(parameterValue);
				}
				catch (Exception e) {
					// most likely one of the parameters wasn't set,
					// just ignore it
				}
			}

			return FMEWebServices.createFMENamedConnectionManager()
								.getConnectionFromFormatSettings(formatFamily, formatSettings);
		}

		return null;
	}

	public static class AWSParameters {
		public String accessKey;
		public String secretKey;

		// For some situations the region is required.
		public String region;

	}

	/**
	 * Populates the "AWSParameters" structure with credentials.
	 *
	 * The credentials will be read from: 1. The named connection specified in the format (as returned by
	 * getConnectionFromFormatParameters()) 2. CredentialsFinder, for any key still missing.
	 *
	 */
	public static boolean getAWSCredentialsFromFormatParameters(IFMESession session, IFMEMappingFile fMapFile,
			String format, AWSParameters credentials) throws Exception
	{

		credentials.accessKey = new String();
		credentials.secretKey = new String();
		credentials.region = new String();

		// Retrieve the connection from the format parameters
		IFMETokenConnection tokNc = (IFMETokenConnection) getConnectionFromFormatParameters(session, fMapFile, format);

		if (tokNc != null)
		{
			Map<String, String> vals = tokNc.getKeyValues();
			if (vals.containsKey("AWS_REGION"))
				credentials.region = vals.get("AWS_REGION");

			// Populate the credentials from the above connection (if it worked)
			if (vals.containsKey("AWS_SECRET"))
				credentials.secretKey = vals.get("AWS_SECRET");

			if (vals.containsKey("AWS_ACCESS_KEY"))
				credentials.accessKey = vals.get("AWS_ACCESS_KEY");
		}

		// If credentials are missing, fall back to CredentialsFinder.
		if (credentials.accessKey.length() == 0 || credentials.secretKey.length() == 0)
		{
			AWSCredentials credentialsFromFile = CredentialsFinder.get();
			if (credentials.accessKey.length() == 0 && credentialsFromFile.getAWSAccessKeyId() != null)
				credentials.accessKey = credentialsFromFile.getAWSAccessKeyId();
			if (credentials.secretKey.length() == 0 && credentialsFromFile.getAWSSecretKey() != null)
				credentials.secretKey = credentialsFromFile.getAWSSecretKey();
		}

		return (tokNc != null);
	}
}
