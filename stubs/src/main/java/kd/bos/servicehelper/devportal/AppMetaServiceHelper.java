// Stand-in for the platform: app facts from the app rows, and the deployed app metadata.
package kd.bos.servicehelper.devportal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.DcxmlBinder;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.entity.devportal.AppElement;
import kd.bos.entity.devportal.AppFunctionPacketElement;
import kd.bos.entity.devportal.AppMenuElement;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.HostData;

public class AppMetaServiceHelper {
    private static final DcxmlBinder BINDER = new DcxmlBinder(AppMetadata.class, AppElement.class,
            AppMenuElement.class, AppFunctionPacketElement.class);

    /** The app row's isv, null when there is no such app. */
    public static String getIsvByAppId(String appId) {
        DynamicObject app = BusinessDataServiceHelper.loadSingle(appId, "bos_devportal_bizapp");
        return app == null ? null : app.getString("isv");
    }

    /** Stores the app metadata of an .app or .appx file under its app id. */
    public static void deployAppMetadata(String content) {
        AppMetadata app = (AppMetadata) new DcxmlSerializer(BINDER).deserializeFromString(content, null);
        HostData.APP_METAS.put(app.getAppElement().getId(), app);
    }

    public static AppMetadata loadAppMetadataFromCacheById(String appId, boolean runtime) {
        return (AppMetadata) HostData.APP_METAS.get(appId);
    }

    /** The function packet of that id in the app's metadata, null when none. */
    public static AppFunctionPacketElement getFunctionPacketById(String packetId, String appId, boolean runtime) {
        AppMetadata app = loadAppMetadataFromCacheById(appId, runtime);
        return app == null ? null : app.getAppFunctionPackets().stream()
                .filter(p -> p.getId().equals(packetId)).findFirst().orElse(null);
    }
}
