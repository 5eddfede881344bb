/*
 * Read-only view of one server connection: host, port, transport type, credentials whose kind is
 * given by getCredentialType, and extra directives; sessions and channels receive it in init.
 */
package COM.elrolix.fmeserver.api;

import java.util.Map;

public interface IFMEServerConnectionInfo {
  enum ConnectionType {
    TCPIP, SOAP;
  }

  enum CredentialType {
    USERID_PASSWORD, TOKEN, SINGLE_SIGN_ON, UNKNOWN
  }

  String getHost();

  int getPort();

  String getUserID();

  String getPassword();

  ConnectionType getType();

  String getToken();

  CredentialType getCredentialType();

  Map<String, String> getDirectives();
}
