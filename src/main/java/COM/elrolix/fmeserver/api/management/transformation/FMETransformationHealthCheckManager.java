package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

/**
 * Implementation for the IFMETransformationHealthCheckManager interface. 
 * The TransformationHealthCheckManager is an encapsulation of readiness and liveness health information.
 */
public class FMETransformationHealthCheckManager implements IFMETransformationHealthCheckManager {
	
	private IFMEServerChannel channel_;

	/**
	 * Construct the FMETransformationHealthCheckManager object.
	 * 
	 * @param channelHelper - the FMEServerChannel object to use to communicate with the server
	 */
	public FMETransformationHealthCheckManager(IFMEServerChannel channelHelper) {
		channel_ = channelHelper;
	}

	/**
	 * Checks the readiness (READY) or liveness (LIVE) of the FME Server.
	 * The health information includes an indicator of whether the health status is good or not and
	 * a status message.
	 *
	 * @param healthCheckType - the type of health check to perform
	 * @return IFMEHealthInfo - the health information for FME Server
	 * @throws FMEServerException - thrown if problem in retrieving the health status on the server
	 * 
	 */
	@Override
	public IFMEHealthInfo getHealthInfo(IFMEHealthInfo.Type healthCheckType) throws FMEServerException {
		IFMEServerRequestMessage request = channel_.createRequestMessage("TM_GETHEALTHSTATUS");
		// The enum constant name, "READY" or "LIVE", is sent as the "type" value, so renaming a
		// constant changes the request. A null healthCheckType throws NullPointerException here,
		// after the request is created but before anything is sent.
		request.appendString("type", healthCheckType.name());
		return channel_.genericRequest(request).getHealthInfo();		
	}
}
