/*
 * Per-node process management client. Each operation creates one NODE_ request through the
 * inherited channel_, carrying a processName, a processType string, an encoded process config or
 * nothing, with an optional processPID for destroy and restart. Single-process calls key on
 * processName, the ByType calls send the type as text, and the no-argument calls address every
 * process on the node. Results come from the response as a boolean, process configs or process
 * infos, or are not read at all. The package-private constructor is reached through
 * FMEServerNodeSessionConnectionPool.create().
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerBaseSession;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A session for accessing FME Server distributed resources on a specific node.
 */
public class FMEServerNodeSession extends FMEServerBaseSession<IFMEServerNodeSession>
  implements IFMEServerNodeSession
{
  /**
   * Package-private, so sessions are created by the node pool rather than by outside callers.
   */
  FMEServerNodeSession( FMEServerNodeSessionConnectionPool pool )
  {
    super( pool );
  }

    public void close() throws FMEServerException {
        close( this );
    }
    
  /**
   * Runs only if the garbage collector finalizes this object, with no timing guarantee; disconnect
   * comes first so the superclass finalizer runs after this session's connection is dropped.
   */
  @Override protected void finalize() throws Throwable
  {
    disconnect();
    super.finalize();
  }

  @Override
  public IFMEProcessConfig getProcessConfigTemplate( FMEProcessType processType )
          throws FMEServerException
  {
    // Checked before the message is created, so a null type never reaches createRequestMessage or
    // toString.
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSCONFIGTEMPLATE" );

    // The type travels as its toString() text, so whatever that method returns is exactly what the
    // node receives.
    requestMsg.appendString( "processType", processType.toString() );

    return channel_.genericRequest(requestMsg).getProcessConfig();
  }

  @Override
  public List<IFMEProcessConfig> getProcessConfigTemplates()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSCONFIGTEMPLATES" );

    // No parameters are sent; the response is read as a list of configs.
    return channel_.genericRequest( requestMsg ).getProcessConfigs();
  }

  @Override
  public boolean processConfigExists( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_PROCESSCONFIGEXISTS" );

    // Process calls use the key processName, distinct from the nodeName key used by deployment
    // calls.
    requestMsg.appendString( "processName", name );

    return channel_.genericRequest( requestMsg ).getBoolean();
  }

  @Override
  public void addProcessConfig( IFMEProcessConfig processConfig )
          throws FMEServerException
  {
    validateParamNotNull( "processConfig", processConfig );

    IFMEServerRequestMessage requestMsg
            = channel_.createRequestMessage( "NODE_ADDPROCESSCONFIG" );

    // The config is appended whole under processConfigObject, the same key startVolatileProcess
    // uses.
    requestMsg.append( "processConfigObject", processConfig );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public boolean removeProcessConfig( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg = 
            channel_.createRequestMessage("NODE_REMOVEPROCESSCONFIG");
    
    requestMsg.appendString( "processName", name );

    return channel_.genericRequest(requestMsg).getBoolean();
  }

  @Override
  public void removeProcessConfigsByType( FMEProcessType processType )
          throws FMEServerException
  {
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_REMOVEPROCESSCONFIGBYTYPE" );

    requestMsg.appendString( "processType", processType.toString() );

    channel_.genericRequest(requestMsg).getBoolean();
  }

  @Override
  public void removeProcessConfigs()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_REMOVEPROCESSCONFIGS" );

    channel_.genericRequest(requestMsg).getBoolean();
  }

  @Override
  public IFMEProcessConfig getProcessConfig( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSCONFIG" );

    requestMsg.appendString( "processName", name );

    // Reads a single config from the response, unlike getProcessConfigs and
    // getProcessConfigsByType, which read a list.
    return channel_.genericRequest(requestMsg).getProcessConfig();
  }

  @Override
  public List<IFMEProcessConfig> getProcessConfigsByType( FMEProcessType processType )
          throws FMEServerException
  {
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSCONFIGSBYTYPE" );

    requestMsg.appendString( "processType", processType.toString() );

    return channel_.genericRequest(requestMsg).getProcessConfigs();
  }

  @Override
  public List<IFMEProcessConfig> getProcessConfigs()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSCONFIGS" );

    return channel_.genericRequest(requestMsg).getProcessConfigs();
  }

  @Override
  public void startProcess( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STARTPROCESS" );

    requestMsg.appendString( "processName", name );

    // Only the name is sent, so the process must already have a config on the node; the response
    // is not read.
    channel_.genericRequest(requestMsg);
  }

  @Override
  public void startVolatileProcess(IFMEProcessConfig config )
          throws FMEServerException
  {
    validateParamNotNull( "config", config );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STARTVOLATILEPROCESS" );

    // Unlike startProcess, the full config is sent with the request instead of a name that refers
    // to a stored config.
    requestMsg.append( "processConfigObject", config );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public void stopVolatileProcess(String name )
          throws FMEServerException
  {
    IFMEServerRequestMessage request =
            channel_.createRequestMessage( "NODE_STOPVOLATILEPROCESS" );

    request.appendString( "processName", name );

    channel_.genericRequest(request);
  }

  @Override
  public void startProcessesByType( FMEProcessType processType )
          throws FMEServerException
  {
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STARTPROCESSESBYTYPE" );

    requestMsg.appendString( "processType", processType.toString() );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public void startProcesses()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STARTPROCESSES" );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public void stopProcess( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STOPPROCESS" );

    requestMsg.appendString( "processName", name );

    channel_.genericRequest(requestMsg);
  }
  
  @Override
  public void destroyProcess(String name, String pid)
          throws FMEServerException {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg = 
              channel_.createRequestMessage("NODE_DESTROYPROCESS");
      requestMsg.appendString( "processName", name );
      // StringUtils.isNotEmpty is false for both null and "", so those send only processName; a
      // pid of "4312" adds processPID "4312", and a single space also counts as non-empty and is
      // sent.
      if (StringUtils.isNotEmpty(pid)) {
          requestMsg.appendString("processPID", pid);
      }
        channel_.genericRequest(requestMsg);
  }

  @Override
  public void restartProcess(String name, String pid)
          throws FMEServerException {
      validateParamNotNull( "name", name );

      IFMEServerRequestMessage requestMsg =
              channel_.createRequestMessage("NODE_RESTARTPROCESS");
      requestMsg.appendString( "processName", name );
      // Same optional-pid rule as destroyProcess: null or empty pid means the request carries the
      // name alone.
      if (StringUtils.isNotEmpty(pid)) {
          requestMsg.appendString("processPID", pid);
      }
      channel_.genericRequest(requestMsg);
  }

  @Override
  public void stopProcessesByType( FMEProcessType processType )
          throws FMEServerException
  {
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STOPPROCESSESBYTYPE" );

    // Same type-as-text encoding as the other ByType calls; the response is not read.
    requestMsg.appendString( "processType", processType.toString() );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public void stopProcesses()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_STOPPROCESSES" );

    channel_.genericRequest(requestMsg);
  }

  @Override
  public IFMEProcessInfo getProcessInfo( String name )
          throws FMEServerException
  {
    validateParamNotNull( "name", name );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSINFO" );

    requestMsg.appendString( "processName", name );

    // Reads one process info from the response, while the ByType and no-argument variants read a
    // list.
    return channel_.genericRequest(requestMsg).getProcessInfo();
  }

  @Override
  public List<IFMEProcessInfo> getProcessInfosByType( FMEProcessType processType )
          throws FMEServerException
  {
    validateParamNotNull( "processType", processType );

    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSINFOSBYTYPE" );
    
    requestMsg.appendString( "processType", processType.toString() );

    return channel_.genericRequest(requestMsg).getProcessInfos();
  }

  @Override
  public List<IFMEProcessInfo> getProcessInfos()
          throws FMEServerException
  {
    IFMEServerRequestMessage requestMsg =
            channel_.createRequestMessage( "NODE_GETPROCESSINFOS" );

    return channel_.genericRequest(requestMsg).getProcessInfos();
  }
}
