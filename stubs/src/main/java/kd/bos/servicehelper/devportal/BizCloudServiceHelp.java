// Stand-in for the platform: business cloud facts from the cloud rows.
package kd.bos.servicehelper.devportal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BizCloudServiceHelp {
    /** The cloud row's isv, null when there is no such cloud. */
    public static String getIsvByCloudId(String cloudId) {
        DynamicObject cloud = BusinessDataServiceHelper.loadSingle(cloudId, "bos_devportal_bizcloud");
        return cloud == null ? null : cloud.getString("isv");
    }
}
