/*
 * Creates IFMETransporter servers or clients, addressed either by port number or by service name.
 * Each call takes a timeout and a parameter array, and clients also take a host name.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETransporterManager
{
  public abstract IFMETransporter createTransporterServerByPort(int portNumber, int timeout, IFMEStringArray parameters);
  
  public abstract IFMETransporter createTransporterServerByServiceName(String serviceName, int timeout, IFMEStringArray parameters);
  
  public abstract IFMETransporter createTransporterClientByPort(String hostName, int portNumber, int timeout, IFMEStringArray parameters);
  
  public abstract IFMETransporter createTransporterClientByServiceName(String hostName, String serviceName, int timeout, IFMEStringArray parameters);
  
  public abstract void dispose();
}
