/*
 * Stores, reads and removes string results in a distributed sessionless cache region keyed by
 * request id, so a value put under one id is later fetched or cleared by that id.
 */
package kd.bos.devportal.common.util;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;

/**
 * 按请求id在分布式缓存中存取结果。
 */
public class AIResult {
    private static final String KINGSCRIPT_REQUEST_KEY = "kingscript-request-key";
    private static DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory()
            .getDistributeSessionlessCache(KINGSCRIPT_REQUEST_KEY,new DistributeCacheHAPolicy(true,true));


    public static void set(String requestId, String value){
        // Keys are the region name followed by the request id; for example, id r1 becomes
        // kingscript-request-keyr1.
        cache.put(KINGSCRIPT_REQUEST_KEY+requestId, value);
    }

    public static String get(String requestId) {
        return (String)cache.get(KINGSCRIPT_REQUEST_KEY+requestId);
    }

    public static void clear(String requestId) {
        cache.remove(KINGSCRIPT_REQUEST_KEY + requestId);
    }
}
