package kd.bos.devportal.common.kingscript;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.BOSRuntime;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * TS 编辑器服务应用信息Util
 */
public class TSShowFormUtil {

    private static Logger log = Logger.getLogger(TSShowFormUtil.class);

    /**
     * Resolves the app number that owns the TS editor service. Returns "bos" for BOS-cloud apps
     * and for numbers in bampMoveAppList. Returns null when both arguments are blank, when no form
     * has the page number, when no app record matches, or when reading the app info throws.
     */
    public static String getTSEditerServiceAppid(String bizappid,String bizpagenumber){
        // 根据bizappid，获取 TS 编辑器服务所属的应用编码
        if(StringUtils.isBlank(bizappid)) {
            // 无 bizappid，通过 number 查询
            if(StringUtils.isBlank(bizpagenumber)) {
                return null;
            }
            QFilter[] qFilters = new QFilter[] {new QFilter("number", "=", bizpagenumber)};
            DynamicObject[] forms = BusinessDataServiceHelper.load("bos_formmeta",
                    "id,number,isv,bizappid,modeltype", qFilters);
            if(forms == null || forms.length == 0) {
                return null;
            }
            // If several forms share the number, only the first loaded form's bizappid is used.
            bizappid = forms[0].getString("bizappid");
        }
        // 根据前端所选应用，查询其真正的父应用信息。
        DynamicObject bizapp = BusinessDataServiceHelper.loadSingleFromCache(bizappid, "bos_devportal_bizapp","masterid");
        if(bizapp == null) {
            return null;
        }
        String originBizapp = bizapp.getString("masterid");
        // An app with no masterid counts as its own original app.
        if(StringUtils.isBlank(originBizapp)){
            originBizapp = bizappid;
        }
        String appNumber = null;
        try {
            AppInfo appInfo = AppMetadataCache.getAppInfo(originBizapp);
            if(BOSRuntime.isBOSCloud(appInfo.getCloudId()) || isBAMPMoveApp(appInfo.getNumber())) {
                return "bos";
            }
            appNumber = appInfo.getNumber();
        } catch(Exception e) {
            log.warn("exception:", e);
        }
        return appNumber;
    }

    private static boolean isBAMPMoveApp(String appNumber){
        if(bampMoveAppList.contains(appNumber)) {
            return true;
        }
        return false;
    }

    private static Set<String> bampMoveAppList = new HashSet<>(7);

    static{
        bampMoveAppList.add("base");
        bampMoveAppList.add("cts");
        bampMoveAppList.add("secm");
        bampMoveAppList.add("customize");
        bampMoveAppList.add("open");
        bampMoveAppList.add("sbd");
        bampMoveAppList.add("mpdm");
        bampMoveAppList.add("gmc");
    }
}
