package COM.elrolix.fmeserver.api;

import java.util.Map;

/**
 * Extending AutoCloseable lets try-with-resources close a session, and close() narrows the thrown
 * type to FMEServerException.
 */
public interface IFMEServerBaseSession extends AutoCloseable {

  /**
   * Used to initialize a session that meets all of the needs of the user.
   * @param aConnectionInfo Immutable connection parameters.
   * @param aOptions Session options.
   */
  void init(IFMEServerConnectionInfo aConnectionInfo, Map<String, String> aOptions)
      throws FMEServerException;

  /**
   * Disconnects this session's {@code IFMEServerChannel}.
   */
  void disconnect() throws FMEServerException;

  /**
   * There are three overloads: a token with an auth type, a token with directives, or directives
   * without a token.
   */
  IFMEServerConnectionInfo createServerConnectionInfo(String aHostName, int aPort, String aToken, String aAuthType);

  IFMEServerConnectionInfo createServerConnectionInfo(String aHostName, int aPort, String aToken, Map<String, String> aDirectives);

  IFMEServerConnectionInfo createServerConnectionInfo(String aHostName, int aPort, Map<String, String> aDirectives);

  /**
   * Closes this session; must be called once for each opened session.
   * @see java.lang.AutoCloseable#close()
   */
  @Override
  void close() throws FMEServerException;
  
  IFMEServerConnectionInfo getServerConnectionInfo();

}
