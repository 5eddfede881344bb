/*
 * Client-side handle for deployment-wide node management. Most public methods build a request
 * message named by a NODE_ operation through the inherited channel_, append parameters such as
 * nodeName, send it with genericRequest and read one typed value from the response. Name and node
 * arguments go through validateParamNotNull before any message is built. getNodeInfos and
 * getNumNodes share doListRequest, which turns the optional NODE_FILTER directive into a
 * nodeFilter string. createServerNodeInfo only builds a local value that can later be passed to
 * addNode.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerBaseSession;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;

import java.util.List;
import java.util.Map;

public class FMEServerDeploymentSession extends FMEServerBaseSession<IFMEServerDeploymentSession>
  implements IFMEServerDeploymentSession {

  /**
   * Package-private, so code outside this package cannot build a session directly;
   * FMEServerDeploymentSessionConnectionPool.create() calls it and the pool is passed on to the
   * base class.
   */
  FMEServerDeploymentSession( FMEServerDeploymentSessionConnectionPool pool )
  {
    super( pool );
  }

  public void close() throws FMEServerException {
      // Hands this session to the inherited close overload rather than releasing anything itself.
      close( this );
  }
  
  /** 
  * Creates a node info object from the given values.
  **/
  public IFMEServerNodeInfo createServerNodeInfo( String name,
                  String description,
                  String host,
                  int    coreAdminPort,
                  int    engineAdminPort )
  {
    // No server call happens here; the returned FMEServerNodeInfo stays a local value until it is
    // passed to addNode.
    return new FMEServerNodeInfo(
                name,
                description,
                host,
                coreAdminPort,
                engineAdminPort);
      }
  

  // Root methods. Always apply on the deployment, not the node:
  public IFMEServerDeploymentInfo getDeploymentInfo()
          throws FMEServerException
  {
      // The operation name alone selects the deployment root, so no parameters are appended.
      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_GETDEPLOYMENTINFO" );

      return channel_.genericRequest(requestMsg).getDeploymentInfo();
  }

  public boolean nodeExists( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_EXISTS" );

      requestMsg.appendString( "nodeName", name );

      return channel_.genericRequest( requestMsg ).getBoolean();
  }

  /**
   * Shared builder for the two filterable list calls. A null map sends nodeFilter All, a
   * NODE_FILTER of REGISTERED sends Registered, and ALL sends All; any other value throws. A
   * non-null map without the NODE_FILTER key appends no nodeFilter at all. Matching is exact and
   * case-sensitive, so a map holding NODE_FILTER=registered ends in the exception branch.
   */
  private IFMEServerResponseMessage doListRequest( String requestType, Map<String,String> directives )
          throws FMEServerException {
      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( requestType );

      if ( directives == null )
          requestMsg.appendString( "nodeFilter", "All" );
      else if ( directives.containsKey( "NODE_FILTER" ) ) {
          String directiveValue = directives.get("NODE_FILTER");
          switch( directiveValue )
          {
              case "REGISTERED":
                  requestMsg.appendString( "nodeFilter", "Registered" );
                  break;
              case "ALL":
                  requestMsg.appendString( "nodeFilter", "All" );
                  break;
              default:
                  // The error message is filled with the whole directives map, not only the
                  // rejected value.
                  throw new FMEServerException( resourceHelper_.getMessage("QSInvalidParameter", "directives", directives) );
          }
      }

      return channel_.genericRequest( requestMsg );
  }

  public List<IFMEServerNodeInfo> getNodeInfos( Map<String, String> directives )
          throws FMEServerException
  {
      // Filters exactly as getNumNodes does; only the response getter differs, reading a node list
      // instead of a count.
      return doListRequest( "NODE_GETNODEINFOS", directives ).getNodeInfos();
  }

  public long getNumNodes( Map<String, String> directives )
          throws FMEServerException
  {
      return doListRequest( "NODE_GETNUMNODES", directives ).getNumber();
  }

  public IFMEServerNodeInfo getNodeInfo( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_GETNODEINFO" );

      requestMsg.appendString( "nodeName", name );

      return channel_.genericRequest(requestMsg).getNodeInfo();
  }

  public void addNode( IFMEServerNodeInfo node )
          throws FMEServerException
  {
      validateParamNotNull( "node", node );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_ADDNODE" );
      // The node goes in whole through append under nodeInfoObject rather than as separate string
      // fields.
      requestMsg.append( "nodeInfoObject", node );

      // The response is not read, and the method returns nothing to the caller.
      channel_.genericRequest(requestMsg);
  }

  public boolean removeNode( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_REMOVENODE" );

      requestMsg.appendString( "nodeName", name );

      return channel_.genericRequest(requestMsg).getBoolean();
  }

  public boolean isNodeRegistered( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_ISREGISTERED" );

      requestMsg.appendString( "nodeName", name );

      return channel_.genericRequest( requestMsg ).getBoolean();
  }

  public void registerNode( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_REGISTER" );

      requestMsg.appendString( "nodeName", name );

      channel_.genericRequest( requestMsg ).getBoolean();
  }

  public boolean deregisterNode( String name )
          throws FMEServerException
  {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage( "NODE_DEREGISTER" );

      requestMsg.appendString( "nodeName", name );

      return channel_.genericRequest( requestMsg ).getBoolean();
  }
}
