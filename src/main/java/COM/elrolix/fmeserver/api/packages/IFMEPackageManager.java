package COM.elrolix.fmeserver.api.packages;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * The implementation shown sends each call as a request over a server channel.
 */
public interface IFMEPackageManager {
	/**
	 * <p>
	 * Method to add a newly uploaded package to the server database.
	 * </p>
	 * @param fpkg             Meta-data object describing the uploaded package
	 * @return                 True on success
	 * @throws FMEServerException
	 */
	
	public boolean registerUploadedPackage(IFMEPackage fpkg) throws FMEServerException;
}
