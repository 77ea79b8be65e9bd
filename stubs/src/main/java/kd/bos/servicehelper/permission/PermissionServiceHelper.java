// Stand-in for the platform: permission checks against the host data's "permissions".
package kd.bos.servicehelper.permission;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostData;

public class PermissionServiceHelper {
    /** 1 where a permission grants the user the item of the form, else 0. */
    public static int checkPermission(long userId, String orgViewType, long orgId, String appId,
            String entityNumber, String itemId) {
        for (Object p : HostData.array("permissions")) {
            JSONObject grant = (JSONObject) p;
            if (String.valueOf(userId).equals(grant.getString("userId"))
                    && entityNumber.equals(grant.getString("form")) && itemId.equals(grant.getString("item"))) {
                return 1;
            }
        }
        return 0;
    }
}
