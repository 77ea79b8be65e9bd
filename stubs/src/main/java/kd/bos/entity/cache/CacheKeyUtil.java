// Stand-in for the platform: parts of cache keys.
package kd.bos.entity.cache;

import kd.bos.standin.HostData;

public class CacheKeyUtil {
    public static String getAcctId() {
        return HostData.section("context").getString("accountId");
    }
}
