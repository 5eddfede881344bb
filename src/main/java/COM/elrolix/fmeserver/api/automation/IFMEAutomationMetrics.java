/*
 * Read-only run statistics keyed by a node id: total runs and averaged elapsed time, CPU time, CPU
 * percentage and peak memory, encodable through IEncodable.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.UUID;

public interface IFMEAutomationMetrics extends IEncodable {
   UUID getNodeId();
   long getTotalRuns();
   double getAvgElapsedTime();
   double getAvgCpuTime();
   double getAvgCpuPct();
   double getAvgPeakMemUsage();
}
