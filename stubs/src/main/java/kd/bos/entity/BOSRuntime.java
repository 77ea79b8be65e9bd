// Stand-in for the platform: facts of the platform's own cloud.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BOSRuntime {
    /** True when the cloud of that id has number bos. */
    public static boolean isBOSCloud(String cloudId) {
        DynamicObject cloud = BusinessDataServiceHelper.loadSingle(cloudId, "bos_devportal_bizcloud");
        return cloud != null && "bos".equals(cloud.getString("number"));
    }
}
