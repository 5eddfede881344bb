/*
 * Retry settings for a node: a policy type of None, Default or Custom, optional tuning values and
 * a conversion of the whole policy to a string map.
 */
package COM.elrolix.fmeserver.api.automation;

import java.time.Instant;
import java.util.Map;
import java.util.Optional;

/**
 * Interface representing Retry Policy content
 */
public interface IFMERetryPolicy {
   enum PolicyType {
      None, Default, Custom
   }
   PolicyType getType();

   /**
    * Every numeric setting here is wrapped in Optional, so callers must handle an unset value
    * rather than assume one.
    */
   Optional<Integer> getMaxAttempts();
   Optional<Integer> getWaitDuration();
   Optional<Integer> getMaxWaitDuration();
   Optional<Double> getBackoffMultiplier();
   Optional<Integer> getRandomizationFactor();
   Optional<Instant> getStartTime();

   /**
    * Converts this object to a Map
    */
   Map<String, String> toMap();

}
