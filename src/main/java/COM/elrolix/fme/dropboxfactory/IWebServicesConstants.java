/*
 * Message numbers carried by FMEWebServiceException; the HTTP helpers report every I/O failure as
 * kFMS_929026.
 */
package COM.elrolix.fme.dropboxfactory;

/******************************************************************************
 * Platform Rest API constants
 *
 */
public interface IWebServicesConstants {
	final int kFMS_929026 = 929026;
	final int kFMS_929037 = 929037;
	final int kFMS_929038 = 929038;
	final int kFMS_930950 = 930950;
}
