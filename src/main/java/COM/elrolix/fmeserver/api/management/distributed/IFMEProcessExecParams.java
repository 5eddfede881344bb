/*
 * Start and stop parameter maps for a process, each read or replaced as a whole map.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import java.util.Map;

public interface IFMEProcessExecParams  {

  public Map<String, String>getStartParams();

  public Map<String, String> getStopParams();
  
  public void setStartParams(Map<String, String> startParams);

  public void setStopParams(Map<String, String> stopParams);
}
