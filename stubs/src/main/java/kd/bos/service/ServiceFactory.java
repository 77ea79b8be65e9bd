// Stand-in for the platform: hands out the stand-in's services.
package kd.bos.service;

import java.util.List;

import kd.bos.product.ProductSettingService;
import kd.bos.standin.HostData;

public class ServiceFactory {
    private static final String BLACKLIST = "productBlacklist";

    /** The product settings service, reading the host data's "productBlacklist". */
    public static Object getService(Class<?> type) {
        return new ProductSettingService() {
            @Override
            public List<String> getCloudIdBlackList() {
                return HostData.blacklist(BLACKLIST, "clouds");
            }

            @Override
            public List<String> getAppIdBlackList() {
                return HostData.blacklist(BLACKLIST, "apps");
            }
        };
    }
}
