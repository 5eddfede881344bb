/*
 * Stores a retry policy as a flat string map whose keys become the attribute names
 * FMEAutomationNode writes into RETRY_POLICY. The public constructor fills only the entries whose
 * values are given, while create wraps a decoded map as it is. Getters parse on every read and
 * return empty when their key is absent; toMap exposes the map read-only for encoding.
 */
package COM.elrolix.fmeserver.api.automation;

import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FMERetryPolicy implements IFMERetryPolicy {

    public FMERetryPolicy(PolicyType policyType, Integer attempts, Integer wait, Integer maxWait,
                          Double backoff, Integer randomFactor) {
        // policyType must be non-null, so policies built here always carry a type; only create can
        // produce one without it.
        map_.put("RETRY_POLICY_TYPE", policyType.toString());
        if (attempts != null) {
            map_.put("RETRY_POLICY_MAX_ATTEMPTS", attempts.toString());
        }
        if (wait != null) {
            map_.put("RETRY_POLICY_WAIT_DURATION", wait.toString());
        }
        if (maxWait != null) {
            map_.put("RETRY_POLICY_MAX_WAIT_DURATION", maxWait.toString());
        }
        if (backoff != null) {
            map_.put("RETRY_POLICY_BACKOFF_MULT", backoff.toString());
        }
        if (randomFactor != null) {
            map_.put("RETRY_POLICY_RANDOM_FACTOR", randomFactor.toString());
        }
    }

    private FMERetryPolicy(Map<String, String> map) {
        // Copies every entry, including keys that no getter reads.
        map_.putAll(map);
    }

    /** Creates a new retry policy based on map. If the map is empty an empty object is returned.*/
    public static Optional<IFMERetryPolicy> create(Map<String, String> map) {
        // Only emptiness is checked; values are not validated until a getter parses them.
        return map.isEmpty() ? Optional.empty() : Optional.of(new FMERetryPolicy(map));
    }

    /** Creates a new IFMERetryPolicy object with value None*/
    public static IFMERetryPolicy none() {
        return new FMERetryPolicy(PolicyType.None, null, null, null, null, null);
    }

    @Override
    public PolicyType getType() {
        // A missing type reads as Default; an unknown name makes valueOf throw
        // IllegalArgumentException.
        return Optional.ofNullable(map_.get("RETRY_POLICY_TYPE"))
                .map(PolicyType::valueOf).orElse(PolicyType.Default);
    }

    @Override
    public Optional<Integer> getMaxAttempts() {
        // Parsing happens here, so a bad value such as "x" throws NumberFormatException only when
        // this getter is called.
        return Optional.ofNullable(map_.get("RETRY_POLICY_MAX_ATTEMPTS")).map(Integer::parseInt);
    }

    @Override
    public Optional<Integer> getWaitDuration() {
        return Optional.ofNullable(map_.get("RETRY_POLICY_WAIT_DURATION")).map(Integer::parseInt);
    }

    @Override
    public Optional<Integer> getMaxWaitDuration() {
        return Optional.ofNullable(map_.get("RETRY_POLICY_MAX_WAIT_DURATION")).map(Integer::parseInt);
    }

    @Override
    public Optional<Double> getBackoffMultiplier() {
        return Optional.ofNullable(map_.get("RETRY_POLICY_BACKOFF_MULT")).map(Double::parseDouble);
    }

    @Override
    public Optional<Integer> getRandomizationFactor() {
        return Optional.ofNullable(map_.get("RETRY_POLICY_RANDOM_FACTOR")).map(Integer::parseInt);
    }

    @Override
    public Optional<Instant> getStartTime() {
        // No constructor parameter sets this key, so it comes only from a map passed to create and
        // must be an ISO-8601 instant for Instant.parse.
        return Optional.ofNullable(map_.get("RETRY_POLICY_START_TIME")).map(Instant::parse);
    }

    @Override
    public Map<String, String> toMap() {
        return Collections.unmodifiableMap(map_);
    }

    private final Map<String, String> map_ = new HashMap<>();

}
