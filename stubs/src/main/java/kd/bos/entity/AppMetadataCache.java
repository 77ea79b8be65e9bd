// Stand-in for the platform: app information from the app rows and the deployed app metadata.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.HostData;

public class AppMetadataCache {
    private static final String BIZAPP = "bos_devportal_bizapp";

    public static AppInfo getAppInfo(String appId) {
        return toAppInfo(BusinessDataServiceHelper.loadSingle(appId, BIZAPP));
    }

    public static AppInfo getAppInfoByNumber(String number) {
        return toAppInfo(BusinessDataServiceHelper.loadSingle(BIZAPP, null,
                new QFilter[] {new QFilter("number", "=", number)}));
    }

    private static AppInfo toAppInfo(DynamicObject app) {
        if (app == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setAppId(app.getString("id"));
        info.setNumber(app.getString("number"));
        info.setName(new LocaleString(app.getString("name")));
        info.setCloudId(app.getString("bizcloud_id"));
        info.setRealRuntime("2".equals(app.getString("deploystatus")) && app.getBoolean("visible"));
        return info;
    }

    /** The menus of the deployed app metadata of that number, null when none. */
    public static List<AppMenuInfo> getAppMenusInfoByAppNum(String number) {
        for (Object meta : HostData.APP_METAS.values()) {
            AppMetadata app = (AppMetadata) meta;
            if (number.equals(app.getAppElement().getNumber())) {
                List<AppMenuInfo> menus = new ArrayList<>();
                app.getAppMenus().forEach(m -> menus.add(new AppMenuInfo(m.getId(), m.getName())));
                return menus;
            }
        }
        return null;
    }
}
