/*
 * Registers an uploaded package with the server over the shared channel. It builds a
 * PACKAGE_REGISTER_UPLOADED request carrying the package as "packageObject", sends it with one
 * genericRequest call and returns the response's boolean.
 */
package COM.elrolix.fmeserver.api.packages;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;

public class FMEPackageManager implements IFMEPackageManager {
	IFMEServerChannel channel_;

	public FMEPackageManager(IFMEServerChannel channel) {
		this.channel_ = channel;
	}
	
	@Override
	
	public boolean registerUploadedPackage(IFMEPackage fpkg) throws FMEServerException {
		IFMEServerRequestMessage request = channel_.createRequestMessage("PACKAGE_REGISTER_UPLOADED");
		request.append("packageObject", fpkg);

		IFMEServerResponseMessage response = channel_.genericRequest(request);
		return response.getBoolean();
	}
}
