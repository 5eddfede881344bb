/*
 * Six getter and setter pairs for process monitoring settings: start attempt limit, output
 * logging, no-restart return value, monitor port, startup timeout and continual attempts.
 */
package COM.elrolix.fmeserver.api.management.distributed;

public interface IFMEProcessMonitorParams {

	public int getMaxNumStartAttempts();

	public boolean getLogProcessOutput();

	public int getNoRestartReturnValue();

	public int getMonitorPort();

	public int getWaitForStartupTimeout();
	
	public int getContinualAttempts();

	public void setMaxNumStartAttempts(int maxNumStartAttempts);

	public void setLogProcessOutput(boolean logProcessOutput);

	public void setNoRestartReturnValue(int noRestartReturnValue);

	public void setMonitorPort(int monitorPort);

	public void setWaitForStartupTimeout(int waitForStartupTimeout);
	
	public void setContinualAttempts(int continualAttempts);
}
