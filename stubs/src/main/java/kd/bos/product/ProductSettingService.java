// Stand-in for the platform: the product settings service.
package kd.bos.product;

import java.util.List;

public interface ProductSettingService {
    List<String> getCloudIdBlackList();

    List<String> getAppIdBlackList();
}
