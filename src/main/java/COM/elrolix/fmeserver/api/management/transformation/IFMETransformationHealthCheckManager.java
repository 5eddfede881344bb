package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * The interface for retrieving Transformation Service health information.
 */
public interface IFMETransformationHealthCheckManager {
	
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
	public IFMEHealthInfo getHealthInfo(IFMEHealthInfo.Type healthCheckType) throws FMEServerException;

}
