// Stand-in for the platform: stores and reads deployed metadata.
package kd.bos.metadata.dao;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.HostData;

public class MetadataDao {
    private static final Log logger = LogFactory.getLog(MetadataDao.class);

    /** Stores the design metadata that the deployed file carries. */
    public static void deployMetadata(String content) {
        DeployMetadata deploy = (DeployMetadata) new DcxmlSerializer(DeployMetadata.getDCBinder())
                .deserializeFromString(content, null);
        for (AbstractMetadata meta : deploy.getDesignMetas()) {
            HostData.DESIGN_METAS.put(key(meta), meta);
        }
    }

    /** Makes runtime copies of the design metadata of that master and of its extensions. */
    public static void rebuildRuntimeMetaById(String masterId) {
        for (Object meta : HostData.DESIGN_METAS.values()) {
            AbstractMetadata m = (AbstractMetadata) meta;
            if (masterId.equals(m.getId()) || masterId.equals(m.getMasterId())) {
                HostData.RUNTIME_METAS.put(key(m), m);
            }
        }
    }

    public static Object readMeta(String id, MetaCategory category) {
        return HostData.DESIGN_METAS.get(category + id);
    }

    public static Object readRuntimeMeta(String id, MetaCategory category) {
        return HostData.RUNTIME_METAS.get(category + id);
    }

    /** The number of the bos_formmeta row of that id, null when none. */
    public static String getNumberById(String id) {
        DynamicObject form = BusinessDataServiceHelper.loadSingle(id, "bos_formmeta");
        return form == null ? null : form.getString("number");
    }

    /**
     * Only logs the content's length in this stub; nothing is stored or deployed, unlike the
     * platform's method.
     */
    public static void deployScript(String content) {
        logger.info("deployed script of " + content.length() + " characters");
    }

    /**
     * Like deployScript, this stub only logs, where the platform deploys the card.
     */
    public static void deployCard(String content) {
        logger.info("deployed card of " + content.length() + " characters");
    }

    private static String key(AbstractMetadata meta) {
        return (meta instanceof FormMetadata ? MetaCategory.Form : MetaCategory.Entity) + meta.getId();
    }
}
