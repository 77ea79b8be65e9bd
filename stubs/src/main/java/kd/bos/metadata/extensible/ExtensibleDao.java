// Stand-in for the platform: extension locks, from the host data's "extLocks".
package kd.bos.metadata.extensible;

import com.alibaba.fastjson.JSONObject;

import kd.bos.metadata.AbstractMetadata;
import kd.bos.standin.HostData;

public class ExtensibleDao {
    /** The lock of the property of that id, null when it is not locked. */
    public static ExtLockTypeEnum getExtLockType(AbstractMetadata meta, String type, String modelType, String id,
            String property, String masterIsv) {
        JSONObject locks = HostData.section("extLocks").getJSONObject(id);
        String lock = locks == null ? null : locks.getString(property);
        return ExtLockTypeEnum.speciallock.name().equals(lock) ? ExtLockTypeEnum.speciallock : null;
    }
}
