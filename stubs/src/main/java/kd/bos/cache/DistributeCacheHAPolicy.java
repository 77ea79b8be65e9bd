// Stand-in for the platform: a cache region's availability policy.
package kd.bos.cache;

public class DistributeCacheHAPolicy {
    public DistributeCacheHAPolicy(boolean highAvailable, boolean retryable) {
    }
}
