package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerBaseSession;

import java.util.List;

/**
 * A session for managing processes and process configs on an FME Server node.
 */
public interface IFMEServerNodeSession extends IFMEServerBaseSession
{ 
  /**
   * Returns a template process config, usually for quick building or copy modification.
   * 
   * @param processType         The type of process to retrieve the template for
   * @return IFMEProcessConfig
   * @throws FMEServerException
   */
  public IFMEProcessConfig getProcessConfigTemplate( FMEProcessType processType )
      throws FMEServerException;
   
  /**
   * Returns a list of template process configs.
   * 
   * @return List<IFMEProcessConfig>
   * @throws FMEServerException
   */
  public List<IFMEProcessConfig> getProcessConfigTemplates()
      throws FMEServerException;
  
  /**
   * Returns true if the node currently has a process defined with the given process name.
   * 
   * @param name                The name of the process
   * @return boolean
   * @throws FMEServerException
   */
  public boolean processConfigExists( String name )
      throws FMEServerException;

  /**
   * Adds a new node process config.
   *
   * @param processConfig       The configuration to add to the selected node
   * @throws FMEServerException
   */
  public void addProcessConfig( IFMEProcessConfig processConfig )
      throws FMEServerException;

  /**
   * Removes the process from the currently addressed node.
   *
   * @param name                        The name of the process to remove.
   * @return boolean
   * @throws FMEServerException
   */
  public boolean removeProcessConfig( String name )
      throws FMEServerException;

  /**
   * Removes all process configs of the type specified from the currently addressed node.
   * 
   * @param processType             The type of process to be removed
   * @throws FMEServerException
   */
  public void removeProcessConfigsByType( FMEProcessType processType )
      throws FMEServerException;
  
  /**
   * Removes all process configs from the currently addressed node.
   *
   * @throws FMEServerException
   */
  public void removeProcessConfigs()
      throws FMEServerException;

  /**
   * Returns a single process config that matches the given name.
   *
   * @param name                    The name of the process to look for
   * @return IFMEProcessConfig
   * @throws FMEServerException
   */
  public IFMEProcessConfig getProcessConfig( String name )
      throws FMEServerException;

  /**
   * Returns a list of process configs that are of the same process type.
   * 
   * @param processType              The type of process to look for.
   * @return List<IFMEProcessConfig>
   * @throws FMEServerException
   */
  public List<IFMEProcessConfig> getProcessConfigsByType( FMEProcessType processType )
      throws FMEServerException;

  /**
   * Returns the set of process configs associated with the currently addressed node.
   *
   * @return List<IFMEProcessConfig>
   * @throws FMEServerException
   */
  public List<IFMEProcessConfig> getProcessConfigs()
      throws FMEServerException;

  /**
   * Starts a configured process.
   * @param name                  The name of the process to start
   * @throws FMEServerException
   */
  public void startProcess( String name )
      throws FMEServerException;

  /**
   * Starts a process from the given configuration without it being configured on the node.
   * @param config               The configuration to use when starting the process
   * @throws FMEServerException
   */
  public void startVolatileProcess( IFMEProcessConfig config )
      throws FMEServerException;
  
  /**
   * Stops a process that was started with startVolatileProcess.
   *
   * @param name                  The name of the process to stop
   * @throws FMEServerException
   */
  public void stopVolatileProcess( String name )
      throws FMEServerException;
 
  /**
   * Starts all configured processes of the given process type.
   *
   * @param processType           The type of processes to start
   * @throws FMEServerException
   */
  public void startProcessesByType( FMEProcessType processType )
      throws FMEServerException;

  /**
   * Starts all processes in a given node.
   *
   * @throws FMEServerException
   */
  public void startProcesses()
      throws FMEServerException;

  /**
   * Stops the named process.
   *
   * @param name                  The name of the process to stop
   * @throws FMEServerException
   */
  public void stopProcess( String name )
      throws FMEServerException;

  /**
   * Destroys this process. The pid is only sent when it is not empty.
   * 
   * @param name                  The name of the process to destroy
   * @param pid					  The pid of the process to destroy
   * @throws FMEServerException
   */
  public void destroyProcess( String name, String pid )
      throws FMEServerException;
  
  /**
   * Restarts this process. The pid is only sent when it is not empty.
   * 
   * @param name                  The name of the process to restart
   * @param pid                     The pid of the process to restart
   * @throws FMEServerException
   */
  public void restartProcess( String name, String pid )
      throws FMEServerException;
 
  /**
   * Stops all configured processes of the given process type.
   *
   * @param processType         The type of process to stop
   * @throws FMEServerException
   */
  public void stopProcessesByType( FMEProcessType processType )
      throws FMEServerException;

  /**
   * Stops all configured processes.
   *
   * @throws FMEServerException
   */
  public void stopProcesses()
      throws FMEServerException;

  /**
   * Returns process information of a given process.
   *
   * @param name                The name of the process to look for
   * @return IFMEProcessInfo
   * @throws FMEServerException
   */
  public IFMEProcessInfo getProcessInfo( String name )
      throws FMEServerException;

  /**
   * Returns a list of process information blocks corresponding to the configured
   * processes of a given process type.
   *
   * @param processType         The type of process to look for
   * @return List<IFMEProcessInfo>
   * @throws FMEServerException
   */
  public List<IFMEProcessInfo> getProcessInfosByType( FMEProcessType processType )
      throws FMEServerException;

  /**
   * Returns a list of process information blocks associated with all the configured
   * processes.
   * 
   * @return List<IFMEProcessInfo>
   * @throws FMEServerException
   */
  public List<IFMEProcessInfo> getProcessInfos()
      throws FMEServerException;
}
