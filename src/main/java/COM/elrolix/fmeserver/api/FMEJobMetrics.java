/*
 * Holds server-wide job totals (completed, running, queued) plus per-queue maps, keyed by queue
 * name, for running and queued counts and for queued-job time, total CPU and total elapsed time.
 * An instance is filled either through the setters after the no-argument constructor or by
 * getJobMetricsFromNode from a JOBMETRICS element. encodeTo writes the same layout back, with one
 * child element per map entry. Unlike FMEJob, the object is mutable and shares its maps with
 * callers.
 */
package COM.elrolix.fmeserver.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Class for encapsulating all the metrics for the FMEServer instance.
 */
public class FMEJobMetrics implements IFMEJobMetrics {
	private long totalRunningJobs_;
	/**
	 * Maps start empty, so a default instance encodes with no per-queue children. The getters
	 * return these maps as stored and the setters keep the caller's map, so edits on either side
	 * are shared.
	 */
	private Map<String, Long> totalRunningJobsByJobQueue_ = new HashMap<String, Long>();
	private long totalCompletedJobs_;
	private long totalQueuedJobs_;
	private Map<String, Long> totalQueuedJobsByJobQueue_ = new HashMap<String, Long>();
	private Map<String, Long> queuedJobsTimeByJobQueue_ = new HashMap<String, Long>();
	private Map<String, Long> queuedJobsTotalCPUByJobQueue_ = new HashMap<String, Long>();
	private Map<String, Long> queuedJobsTotalElapsedTimeByJobQueue_ = new HashMap<String, Long>();
	
	/**
	 * Leaves every total at zero and every map empty until the setters are called.
	 */
	public FMEJobMetrics() {
		super();
	}

	/**
	 * The three totals are required, because Long.valueOf throws NumberFormatException if an
	 * attribute is missing. Each map is rebuilt from its own child element type, and
	 * Collectors.toMap throws IllegalStateException if two children of one type share a queuename.
	 */
	private FMEJobMetrics(Element node) {
		totalCompletedJobs_ = Long.valueOf(node.attributeValue("numcompletedjobs"));
		totalRunningJobs_ =  Long.valueOf(node.attributeValue("numrunningjobs"));
		totalQueuedJobs_ =  Long.valueOf(node.attributeValue("numqueuedjobs"));
		
		// Extract any Queued job properties by job queues
		totalQueuedJobsByJobQueue_ = node
									.elements("NUMQUEUEDJOBS")
									.stream()	
									.collect(Collectors.toMap(e -> e.attributeValue("queuename"), 
											e -> Long.valueOf(e.attributeValue("numqueuedjobs"))));
		// Extract any Running job properties by job queues
		totalRunningJobsByJobQueue_ = node
									.elements("NUMRUNNINGJOBS")
									.stream()
								    .collect(Collectors.toMap(e -> e.attributeValue("queuename"), 
								    		e -> Long.valueOf(e.attributeValue("numrunningjobs"))));
		// Extract any "Queued job's running time for Job queues"
		queuedJobsTimeByJobQueue_ = node
				.elements("QUEUEDJOBSTIME")
				.stream()
			    .collect(Collectors.toMap(e -> e.attributeValue("queuename"), 
			    		e -> Long.valueOf(e.attributeValue("queuedjobstime"))));

		// Extract any "Queued job's Total CPU for Job queues"
		queuedJobsTotalCPUByJobQueue_ = node
				.elements("QUEUEDJOBSTOTALCPU")
				.stream()
			    .collect(Collectors.toMap(e -> e.attributeValue("queuename"), 
			    		e -> Long.valueOf(e.attributeValue("queuedjobstotalcpu"))));

		// Extract any "Queued job's Total Elapsed Time for Job queues"
		queuedJobsTotalElapsedTimeByJobQueue_ = node
				.elements("QUEUEDJOBSTOTALELAPSEDTIME")
				.stream()
			    .collect(Collectors.toMap(e -> e.attributeValue("queuename"), 
			    		e -> Long.valueOf(e.attributeValue("queuedjobstotalelapsedtime"))));
	}

	// Utility functions for use in constructor/element code
	static IFMEJobMetrics getJobMetricsFromNode(Element metricNode) {
		// Returns null rather than throwing when the node has no direct JOBMETRICS child.
		return Optional.ofNullable(metricNode.element(("JOBMETRICS")))
		           .map(FMEJobMetrics::new)
		           .orElse(null);
	}
	@Override
	public long getTotalRunningJobs() {
		return totalRunningJobs_;
	}
	public void setTotalRunningJobs(long totalRunningJobs) {
		totalRunningJobs_ = totalRunningJobs;
	}
	@Override
	public Map<String, Long> getTotalRunningJobsByJobQueue() {
		return totalRunningJobsByJobQueue_;
	}
	public void setTotalRunningJobsByJobQueue(Map<String, Long> totalRunningJobsByJobQueue) {
		// Setting any map to null makes encodeTo fail, since encodeTo iterates every map.
		this.totalRunningJobsByJobQueue_ = totalRunningJobsByJobQueue;
	}
	@Override
	public long getTotalCompletedJobs() {
		return totalCompletedJobs_;
	}
	public void setTotalCompletedJobs(long totalCompletedJobs) {
		totalCompletedJobs_ = totalCompletedJobs;
	}
	@Override
	public long getTotalQueuedJobs() {
		return totalQueuedJobs_;
	}
	public void setTotalQueuedJobs(long totalQueuedJobs) {
		totalQueuedJobs_ = totalQueuedJobs;
	}
	@Override
	public Map<String, Long> getTotalQueuedJobsByJobQueue() {
		return totalQueuedJobsByJobQueue_;
	}
	
	public void setTotalQueuedJobsByJobQueue(Map<String, Long> totalQueuedJobsByJobQueue) {
		this.totalQueuedJobsByJobQueue_ = totalQueuedJobsByJobQueue;
	}
	@Override
	public Map<String, Long> getQueuedJobsTimeByJobQueue() {
		return queuedJobsTimeByJobQueue_;
	}

	public void setQueuedJobsTimeByJobQueue(Map<String, Long> queuedJobsTimeByJobQueue) {
		this.queuedJobsTimeByJobQueue_ = queuedJobsTimeByJobQueue;
	}
	@Override
	public Map<String, Long> getQueuedJobsTotalCPUByJobQueue() {
		return queuedJobsTotalCPUByJobQueue_;
	}

	public void setQueuedJobsTotalCPUByJobQueue(Map<String, Long> queuedJobsTotalCPUByJobQueue) {
		this.queuedJobsTotalCPUByJobQueue_ = queuedJobsTotalCPUByJobQueue;
	}
	@Override
	public Map<String, Long> getQueuedJobsTotalElapsedTimeByJobQueue() {
		return queuedJobsTotalElapsedTimeByJobQueue_;
	}

	public void setQueuedJobsTotalElapsedTimeByJobQueue(Map<String, Long> queuedJobsTotalElapsedTimeByJobQueue) {
		this.queuedJobsTotalElapsedTimeByJobQueue_ = queuedJobsTotalElapsedTimeByJobQueue;
	}
	
	@Override
	public void encodeTo(Element root) {
		// Writes the totals as attributes, then one child element per map entry, grouped by type,
		// using the element and attribute names the private constructor reads back. Within a group
		// the order follows the map's iteration. The reader matches children by element name, so
		// that order does not matter for a round trip.
		Element elem = root.addElement("JOBMETRICS");
		
		// Basic attributes
        elem.addAttribute("numcompletedjobs", String.valueOf(getTotalCompletedJobs()));
        elem.addAttribute("numrunningjobs", String.valueOf(getTotalRunningJobs()));
        elem.addAttribute("numqueuedjobs", String.valueOf(getTotalQueuedJobs()));
        
        // For each running job queue
        for (Map.Entry<String, Long> runningJobs: getTotalRunningJobsByJobQueue().entrySet()) {
        	// For example, an entry Default mapped to 3 becomes a NUMRUNNINGJOBS element with
        	// queuename Default and numrunningjobs 3.
        	Element elemFMEDirective = elem.addElement("NUMRUNNINGJOBS");
        	elemFMEDirective.addAttribute("queuename", runningJobs.getKey());
        	elemFMEDirective.addAttribute("numrunningjobs", String.valueOf(runningJobs.getValue()));
        }
        
        // For each queued job queue
        for (Map.Entry<String, Long> queuedJobs: getTotalQueuedJobsByJobQueue().entrySet()) {
        	Element elemFMEDirective = elem.addElement("NUMQUEUEDJOBS");
        	elemFMEDirective.addAttribute("queuename", queuedJobs.getKey());
        	elemFMEDirective.addAttribute("numqueuedjobs", String.valueOf(queuedJobs.getValue()));
        }
        
        // For each job queue
        for (Map.Entry<String, Long> queuedJobsTime: getQueuedJobsTimeByJobQueue().entrySet()) {
        	Element elemFMEDirective = elem.addElement("QUEUEDJOBSTIME");
        	elemFMEDirective.addAttribute("queuename", queuedJobsTime.getKey());
        	elemFMEDirective.addAttribute("queuedjobstime", String.valueOf(queuedJobsTime.getValue()));
        }
        
        // For each job queue
        for (Map.Entry<String, Long> queuedJobsTotalCPU: getQueuedJobsTotalCPUByJobQueue().entrySet()) {
        	Element elemFMEDirective = elem.addElement("QUEUEDJOBSTOTALCPU");
        	elemFMEDirective.addAttribute("queuename", queuedJobsTotalCPU.getKey());
        	elemFMEDirective.addAttribute("queuedjobstotalcpu", String.valueOf(queuedJobsTotalCPU.getValue()));
        }
        
        // For each job queue
        for (Map.Entry<String, Long> queuedJobsTotalElapsedTime: getQueuedJobsTotalElapsedTimeByJobQueue().entrySet()) {
        	Element elemFMEDirective = elem.addElement("QUEUEDJOBSTOTALELAPSEDTIME");
        	elemFMEDirective.addAttribute("queuename", queuedJobsTotalElapsedTime.getKey());
        	elemFMEDirective.addAttribute("queuedjobstotalelapsedtime", String.valueOf(queuedJobsTotalElapsedTime.getValue()));
        }
	}
}
