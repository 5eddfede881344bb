/*
 * Carries per-node run statistics of an automation and converts them to and from
 * AUTOMATION_METRICS XML elements. The statistics are a node id, a run count, and averages of
 * elapsed time, CPU time, CPU percentage and peak memory. decodeListFrom parses each child
 * element's attributes into an instance, and encodeTo writes the same attribute names back, so a
 * list can be encoded and decoded again. The averages other than CPU percentage are held as whole
 * longs but returned as doubles.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEAutomationMetrics implements IFMEAutomationMetrics{

        private final UUID nodeId_;
        private final long totalRuns_;
        /**
         * Held as a long, so any fraction is lost before construction; the getter only widens it,
         * for example 1500 becomes 1500.0.
         */
        private final long avgElapsedTime_;
        private final long avgCpuTime_;
        /**
         * The only average kept as a double, so it is the only one that can carry a fraction.
         */
        private final double avgCpuPct_;
        private final long avgPeakMemUsage_;

        public FMEAutomationMetrics(UUID nodeId, long totalRuns, long avgElapsedTime,
                                    long avgCpuTime, double avgCpuPct, long avgPeakMemUsage) {
            nodeId_ = nodeId;
            totalRuns_ = totalRuns;
            avgElapsedTime_ = avgElapsedTime;
            avgCpuTime_ = avgCpuTime;
            avgCpuPct_ = avgCpuPct;
            avgPeakMemUsage_ = avgPeakMemUsage;
        }
        @Override
        public UUID getNodeId()
        {
            return nodeId_;
        }

        @Override
        public double getAvgElapsedTime()
        {
            return avgElapsedTime_;
        }

        @Override
        public double getAvgCpuTime()
        {
            return avgCpuTime_;
        }

        @Override
        public double getAvgCpuPct()
        {
            return avgCpuPct_;
        }

        @Override
        public double getAvgPeakMemUsage()
        {
            return avgPeakMemUsage_;
        }
        @Override
        public long getTotalRuns() {
            return totalRuns_;
        }

        public static List<IFMEAutomationMetrics> decodeListFrom(Element root) {
            // Only direct children named AUTOMATION_METRICS are read. A missing or malformed
            // attribute throws from UUID.fromString or the parse calls, so the whole list fails;
            // "12.5" for avgElapsedTime, for example, is rejected by Long.parseLong.
            return root.elements("AUTOMATION_METRICS").stream()
                    .map(new Function<Element, IFMEAutomationMetrics>() {
                        @Override
                        public IFMEAutomationMetrics apply(Element element) {
                            return new FMEAutomationMetrics(UUID.fromString(element.attributeValue("nodeId")),
                                  Long.parseLong(element.attributeValue("totalRuns")),
                                  Long.parseLong(element.attributeValue("avgElapsedTime")),
                                  Long.parseLong(element.attributeValue("avgCpuTime")),
                                  Double.parseDouble(element.attributeValue("avgCpuPct")),
                                  Long.parseLong(element.attributeValue("avgPeakMemUsage")));
                        }
                    }).collect(Collectors.toList());
        }


        @Override
        public void encodeTo(Element root) {
            Element node = root.addElement("AUTOMATION_METRICS");
            // nodeId_ must be non-null here, since its toString is called.
            node.addAttribute("nodeId", nodeId_.toString());
            node.addAttribute("totalRuns", Long.toString(totalRuns_));
            node.addAttribute("avgElapsedTime", Long.toString(avgElapsedTime_));
            node.addAttribute("avgCpuTime", Long.toString(avgCpuTime_));
            // Double.toString keeps the fraction, for example 12.5 is written as "12.5", which
            // Double.parseDouble in decodeListFrom reads back to the same value.
            node.addAttribute("avgCpuPct", Double.toString(avgCpuPct_));
            node.addAttribute("avgPeakMemUsage", Long.toString(avgPeakMemUsage_));
        }
    }
