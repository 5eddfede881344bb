package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Represents a Web Service and/or Connection that can be used by workspace Reader or Writer to read or write data on
 * corresponding Web application.
 *
 */

public interface IFMEWebService extends IEncodable
{
  /**
   * These thirteen values are shared by every service type; each create...Service method in
   * IFMENamedConnectionManager takes them as its first thirteen arguments.
   */
  public String getName();
  public String getDescription();
  public String getHelpURL();
  public String getSourceWebServiceName();
  public boolean isDerivedWebService();
  public boolean isInstalledWebService();
  public String getMarkdownDescription();
  public String getConnectionDescription();
  public String getMarkdownConnectionDescription();
  public String getPackagePublisher();
  public String getPackageName();
  public boolean isPackage();
  public boolean getVerifySslCertDefault();
}
