/*
 * Static helpers for a developer portal, grouped into several areas. The first resolves an app's
 * SVN or Git location from its "svnmanage" record. Others read, deploy and delete exported
 * metadata files, and check whether a page or script is still referenced before it is deleted.
 * Another area lists apps, clouds and forms after blacklist and visibility filtering, building
 * trees and in-memory pages from them. All public app listings and trees pass through the private
 * four-argument getApps, which adds the blacklist filters, drops hidden apps, resolves extended
 * apps and sorts by cloud sequence from getClouds. No mutable state is shared; the current user,
 * org and client are read from RequestContext on each call.
 */
package kd.bos.devportal.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.algo.DataSet;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.trace.EntityTraceSpan;
import kd.bos.dataentity.trace.EntityTracer;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.devportal.common.hosting.SVNManagerUtil;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMenuInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.cache.CacheKeyUtil;
import kd.bos.entity.devportal.AppElement;
import kd.bos.entity.devportal.AppFunctionPacketElement;
import kd.bos.entity.devportal.AppMenuElement;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.FormConfig;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.isv.ISVService;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.dao.MetadataWriter;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.product.ProductSettingService;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.devportal.AppMetaServiceHelper;
import kd.bos.servicehelper.devportal.BizCloudServiceHelp;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.runmode.RunModeServiceHelper;
import kd.bos.util.FileUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * Holder of static helpers only; each field is a constant, and anything tied to the request is
 * read from RequestContext when a method runs.
 */
@SdkPublic
public class AppUtils {

    /**
     * Shared logger: deletions are logged at debug level, and exceptions swallowed by the listing,
     * reference and log helpers are logged at error level.
     */
    public static final Log logger = LogFactory.getLog(AppUtils.class);
    /**
     * Status strings for callers; inside this class only ERROR is used, as the key under which the
     * directory form of getMetadataContent stores a read failure.
     */
    public static final String ERROR   = "ERROR";
    public static final String NOPATH  = "NOPATH";
    public static final String PAGE_WARN  = "PAGE_WARN";
    public static final String CARD_WARN  = "CARD_WARN";
    public static final String SCRIPT_WARN  = "SCRIPT_WARN";
    public static final String DYM_WARN  = "DYM_WARN";
    public static final String DYMX_WARN  = "DYMX_WARN";
    public static final String SUCCESS = "SUCCESS";
    public static final String CONFLICT = "CONFLICT";
    public static final String EMPTY_COMMIT = "EMPTY COMMIT";

    /**
     * Read once when the class loads, so later changes to the system property are not seen.
     */
    public static final String USER_HOME = System.getProperty("user.home");
    public static final String UPLOADPATH = "KINGDEEUPDATEDOWNLOAD";
    public static final String DOWNLOADPATH = "KINGDEEDOWNLOAD";
    public static final String APPPLUGIN = "APPPLUGIN";
    public static final String PAGEPLUGIN = "PAGEPLUGIN";

    private static final String DEV_DEVPORTAL_COMMON = "bos-devportal-common";

    public static final String ORITENENTISV = "kingdee";

    public static final String SCENE_DELETEAPP = "deleteapp";

    //排序字段
    private static final String ORDERBY = "sequence asc";
    private static final String BIZAPPID = "bizappid";
    private static final String SVNURL = "svnurl";
    /**
     * The errorcode value getSvnUrl treats as a successful reply from the SVN service.
     */
    private static final int ONE_HUNDRED = 100;
    /**
     * Developer id compared case-insensitively in autoExtendedNumber; a developer equal to it gets
     * no prefix on extension numbers.
     */
    private static final String ISV_KINGDEE = "kingdee";
    /**
     * Appended straight after the file path in debug messages, with no separator added.
     */
    private static final String IS_DELETE = "is delete";
    private static final String BOS_FORMMETA = "bos_formmeta";
    //跳转列表公用字段
    private static final String NUMBER = "number";
    private static final String BIZAPP = "bizapp";
    private static final String BIZAPPNAME = "bizappname";
    private static final String BIZUNIT = "bizunit";
    private static final String BIZUNITID = "bizunitid";
    private static final String BIZUNITNAME = "bizunitname";
    private static final String MASTERID = "masterid";
    private static final String USETYPE = "usetype";
    private static final String BOS_DEVPORTAL_BIZAPP = "bos_devportal_bizapp";

    /**
     * Keys of the result object built by checkDeleteResource: a success flag, a message, and the
     * array of referencing resources.
     */
    private static final String SUCCESS_KEY = "success";
    private static final String MESSAGE = "message";
    private static final String USERESOURCE = "useresource";

    private static final String INDUSTRY = "industry";
    private static final String BIZCLOUD = "bizcloud";
    private static final String CLOUD = "cloud";
    private static final String ROOTNODE = "rootNode";
    /**
     * Ids of the no-code cloud and its system app; getClouds and getApps add "!=" filters so
     * neither shows in any listing or tree.
     */
    public static final String NOCODE_CLOUD_ID = "2HGKCE94QELW";
    public static final String NOCODE_SYS_APP_ID = "2HGKTA7HH43C";

    /**
     * Fixed session id returned by getSessionIdForSvnDiff when the caller passes a blank one.
     */
    private static final String DEFAULT_UUID_SVNDIFF = "d12ca300-34fc-4f55-a975-75f42d7b4ec6";


    /**
     * Returns the text for key AppUtils_0 from this project's resource bundle, with the Chinese
     * literal as the fallback.
     */
    public static String getNoPermissionTips() {
        return ResManager.loadKDString("当前开发商没有该资源权限。",
                "AppUtils_0", DEV_DEVPORTAL_COMMON, new Object[0]);
    }

    /**
     * 获取SVN地址
     *
     * @param appId
     * @return
     */
    public static String getSVNPathByAppId(String appId) {
        QFilter[] filters ={new QFilter(BIZAPPID,"=",appId)};
        DynamicObject svnManage = BusinessDataServiceHelper.loadSingle("svnmanage", "id,svnserver,svnurl",
                filters);
        if(svnManage != null){
            String svnServer = svnManage.getString("svnserver");
            if("customserver".equals(svnServer)){
                return svnManage.getString(SVNURL);
            }else if("nextserver".equals(svnServer)){
                // Makes a remote call each time; if it fails, getSvnUrl returns null and the
                // method falls through to null.
                String svnUrl = getSvnUrl();
                String path = svnManage.getString(SVNURL);
                if(StringUtils.isNotBlank(svnUrl) && StringUtils.isNotBlank(path)){
                    return svnUrl  + path;
                }
            }
        }
        return null;
    }

    /**
     * 获取SVN地址
     * @param appId
     * @param metadataId
     * @return
     */
    public static String getSVNPathByAppId(String appId, String metadataId) {
        // Same resolution as the one-argument form, plus a split for custom servers that keep
        // mobile forms in a separate repository (mobilealone). The metadataId is only read in that
        // case.
        QFilter[] filters ={new QFilter(BIZAPPID,"=",appId)};
        DynamicObject svnManage = BusinessDataServiceHelper.loadSingle("svnmanage", "id,svnserver,svnurl,mobilealone,mobilesvnurl",
                filters);
        if(svnManage != null){
            String svnServer = svnManage.getString("svnserver");
            if("customserver".equals(svnServer)){
                if(svnManage.getBoolean("mobilealone")){
                    // If the form's runtime metadata cannot be read, the form is treated as
                    // non-mobile and the main svnurl is returned.
                    FormMetadata formmeta = (FormMetadata) MetadataDao.readRuntimeMeta(metadataId, MetaCategory.Form);
                    if(formmeta == null){
                        return svnManage.getString(SVNURL);
                    }
                    // A model type whose name starts with "Mob" marks a mobile form, which is
                    // served from mobilesvnurl; any other model type uses svnurl.
                    boolean isMobMeta = formmeta.getModelType().startsWith("Mob");
                    if(isMobMeta){
                        return svnManage.getString("mobilesvnurl");
                    }else{
                        return svnManage.getString(SVNURL);
                    }
                }else{
                    return svnManage.getString(SVNURL);
                }
            }else  if("nextserver".equals(svnServer)){
                String svnUrl = getSvnUrl();
                String path = svnManage.getString(SVNURL);
                if(StringUtils.isNotBlank(svnUrl) && StringUtils.isNotBlank(path)){
                    return svnUrl  + path;
                }
            }
        }
        return null;
    }

    /**
     * 获取GIT地址信息.
     *
     * @param appId
     * @return
     */
    public static Map<String,String> getGitPathByAppId(String appId) {
        // Loads every svnmanage row for the app but reads only the first. The result holds giturl
        // and gitrepository; managetype is fetched but not copied.
        QFilter filter = new QFilter(BIZAPPID, "=", appId);
        String selectFields = "id,giturl,gitrepository,managetype";
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("svnmanage", selectFields,
                new QFilter[]{filter});
        if(dynamicObjects.length > 0){
            Map<String,String> map = new HashMap<String,String>();
            map.put("giturl", dynamicObjects[0].getString("giturl"));
            map.put("gitrepository", dynamicObjects[0].getString("gitrepository"));
            return map;
        }else{
            // Collections.emptyMap is immutable, so callers must copy the result before adding to
            // it.
            return Collections.emptyMap();
        }
    }

    /**
     * 获取SVN-URl地址
     * @return
     */
    public static String getSvnUrl(){
        // Posts the current account id as JSON to "login/getsvnurl" under the host in the
        // mc.server.url system property. The path is appended directly, so the property value
        // supplies any trailing slash.
        String host  = System.getProperty("mc.server.url");
        String accountId = CacheKeyUtil.getAcctId();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        JSONObject map = new JSONObject();
        map.put("accountId", accountId);
        JSONObject result = SVNManagerUtil.doPost(host + "login/getsvnurl", map, headers);
        // Success needs a non-null reply, errorcode equal to 100 and a data object; anything else
        // yields null instead of an exception.
        if (result != null && result.getIntValue("errorcode") == ONE_HUNDRED && result.getJSONObject("data") != null) {
            return result.getJSONObject("data").getString("svnurl");
        }
        return null;
    }

    /**
     * 导出之后删除文件.
     *
     * @param deletePath
     */
    public static void deleteFiles(String deletePath) {
        // Removes the dbschema, metadata and preinsdata trees under the export path once an export
        // is done. checkFilePath first turns each "../" into "#", so "out/../x" becomes "out/#x".
        String checkPath = checkFilePath(deletePath);
        deleteKd(new File(checkPath + File.separator + "dbschema"));
        deleteKd(new File(checkPath + File.separator + "metadata"));
        deleteKd(new File(checkPath + File.separator + "preinsdata"));
    }

    /**
     * 删除指定文件.
     *
     * @param file
     */
    public static void deleteKd(File file) {
        // Plain files are deleted directly. A directory is emptied depth-first and then deleted,
        // because File.delete fails on a non-empty directory. A failed delete is not reported;
        // only successful ones are logged. A path that does not exist is not a directory, so its
        // delete just returns false.
        if (!file.isDirectory()) {
            boolean fileDelete = file.delete();
            if (fileDelete) {
                logger.debug(file + IS_DELETE);
            }
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                File delfile = fileList[i];
                if (!delfile.isDirectory()) {
                    boolean isDelFile = delfile.delete();
                    if (isDelFile) {
                        logger.debug(delfile + IS_DELETE);
                    }
                } else if (delfile.isDirectory()) {
                    // Recursion handles nested directories, so each level is empty before its own
                    // delete on the way back up.
                    deleteKd(fileList[i]);
                }
            }
            boolean fileDelete = file.delete();
            if (fileDelete) {
                logger.debug(file + IS_DELETE);
            }
        }
    }

    /**
     * 删除指定文件.
     *
     * @param deletePath
     */
    public static void deleteFile(String deletePath) {
        // The path goes through checkFilePath and then FileUtils.cleanString before deleteKd
        // removes it, whether it is a file or a whole tree.
        String checkPath = checkFilePath(deletePath);
        File file = new File(FileUtils.cleanString(checkPath));
        deleteKd(file);
    }

    /**
     * 获取文件的路径.
     *
     * @param formNumber
     * @param svnLocalPath
     *
     * @return filePathList
     */
    public static List<String> getFilePaths(String formNumber, String svnLocalPath) {
        // Builds the expected metadata file paths for a form under the local SVN copy without
        // checking that they exist. All five names from getFileNames end in .dym or .dymx, so all
        // pass the filter. For form "abc" and path "/w" the result starts "/w/metadata/abc.dym",
        // then "/w/metadata/abc.zh_CN.dymx".
        List<String> filePathList = new ArrayList<>();
        List<String> fileList = getFileNames(formNumber);
        for (String fileName : fileList) {
            if (fileName.endsWith(".dym") || fileName.endsWith(".dymx")) {
                filePathList.add(getMetaXmlPath(fileName, svnLocalPath));
            }
        }
        return filePathList;
    }

    /**
     * 获取文件的名字.
     *
     * @param formNumber
     * @return fileList
     */
    private static List<String> getFileNames(String formNumber) {
        // Fixed order: the base .dym, then language packs for zh_CN, en, en_US and zh_TW.
        List<String> fileList = new ArrayList<>();
        String dynFileName = String.format("%s.dym", formNumber);
        String dynLangFileName_CN = String.format("%s.zh_CN.dymx", formNumber);
        String dynLangFileName_EN = String.format("%s.en.dymx", formNumber);
        String dynLangFileName_EN_US = String.format("%s.en_US.dymx", formNumber);
        String dynLangFileName_TW = String.format("%s.zh_TW.dymx", formNumber);
        fileList.add(dynFileName);
        fileList.add(dynLangFileName_CN);
        fileList.add(dynLangFileName_EN);
        fileList.add(dynLangFileName_EN_US);
        fileList.add(dynLangFileName_TW);
        return fileList;
    }

    /**
     * 获取metafile的xml路径.
     *
     * @param filename
     * @param exportPath
     *
     * @return fullPath
     */
    public static String getMetaXmlPath(String filename, String exportPath) {
        // Always joins with "/" whatever the OS separator, placing the file under a metadata
        // folder of the export path.
        return String.format("%s/metadata/%s", exportPath, filename);
    }
    /**
     * 获取Session中的key
     *
     * @param svnPath
     * @param uuid
     *
     * @return
     */
    public static String getSessionKey(String svnPath, String uuid) {
        // 服务器地址分为两种：IP地址 域名
        //根据/分割split2 url如果带地址则数组长度大于1，否则为1，验证svn地址是否包含地址
        String urlCheck = "((http|https|svn|file)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
        // The pattern matches a scheme, a host name or dotted address, and an optional port or
        // short letter suffix. It is used to cut an SVN URL down to its server part, so
        // repositories on one server share a session key.
        Pattern pattern = Pattern.compile(urlCheck);
        Matcher matcher = pattern.matcher(svnPath);
        String sessionKey = "";
        if (matcher.matches()) {
            sessionKey = svnPath;
        } else {
            String[] split2 = svnPath.split(urlCheck);
            if (split2.length > 1) {
                sessionKey = svnPath.substring(0, svnPath.length() - split2[1].length());
            } else {
                sessionKey = split2[0];
            }
        }
        String userId = RequestContext.get().getUserId();
        // The key joins the server part, the caller's uuid and the current user id, so each user
        // gets a separate session per server and uuid.
        return sessionKey + uuid + userId;
    }

    /**
     * 获取svndiff的uuid
     *
     * @param sessionId
     * @return
     */
    public static String getSessionIdForSvnDiff(String sessionId) {
        // A blank id (null, empty or whitespace) falls back to the fixed default; any other value
        // is returned unchanged.
        if(StringUtils.isBlank(sessionId))
            return DEFAULT_UUID_SVNDIFF;
        return sessionId;
    }

    /**
     * Suffixing "_SvnDiff" keeps diff sessions apart from ordinary sessions that have the same
     * server, uuid and user.
     */
    public static String getSessionKeyForSvnDiff(String svnPath, String uuid) {
        return getSessionKey(svnPath, uuid) + "_SvnDiff";
    }

    /**
     * 根据小应用id获取开发商信息.
     *
     * @param bizAppId
     * @return
     */
    public static String getIsvByAppId(String bizAppId) {
        return AppMetaServiceHelper.getIsvByAppId(bizAppId);
    }

    /**
     * 根据业务云id获取开发商信息.
     *
     * @param bizCloudId
     * @return
     */
    public static String getIsvByCloudId(String bizCloudId) {
        return BizCloudServiceHelp.getIsvByCloudId(bizCloudId);
    }

    /**
     * 校验业务云所属于当前开发商
     *
     * @param bizCloudId
     * @return
     */
    public static boolean checkCloudResourceBelongsToCurDeveloper(String bizCloudId) {
        if (StringUtils.isBlank(bizCloudId)) {
            return false;
        }
        // A blank cloud id gives false without a lookup; otherwise the cloud's owning developer id
        // must equal the current ISV id exactly.
        return getIsvByCloudId(bizCloudId).equals(getDeveloperInfo());
    }

    /**
     * 校验小应用所属于当前开发商.
     *
     * @param bizAppId
     * @return
     */
    public static boolean checkResourceBelongsToCurDeveloper(String bizAppId) {
        if (StringUtils.isBlank(bizAppId)) {
            return false;
        }
        // Same rule for an app: a blank id gives false, and otherwise the app's developer must
        // equal the current ISV id.
        return getIsvByAppId(bizAppId).equals(getDeveloperInfo());
    }

    /**
     * 校验资源所属于当前开发商.
     *
     * @param bizAppId
     * @return
     */
    public static boolean checkResourceBelongsToCurDeveloper(String bizAppId, String developer) {
        // Compares against the given developer instead of the current ISV, for callers that
        // already know whose ownership to test.
        if (StringUtils.isBlank(bizAppId)) {
            return false;
        }
        return getIsvByAppId(bizAppId).equals(developer);
    }

    /**
     * 获取当前开发商
     *
     * @return
     */
    public static String getDeveloperInfo() {
        // Id of the developer bound to the current environment, as reported by ISVService.
        return ISVService.getISVInfo().getId();
    }

    public static boolean isScriptBeReferenced(String scriptId) {
        // Only whether any rows exist matters, so just pageid is loaded; one page that registers
        // the script is enough for true.
        QFilter[] qFilterArr = new QFilter[] {new QFilter("scriptid", "=", scriptId)};
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(
                "bos_devp_pagerelscript", "pageid", qFilterArr);
        if (dynamicObjects.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * @param id 待校验的资源Id
     * @param sceneType 校验场景，deleteapp 表示删除应用
     * @return true：可以删除
     * false：不能删除，非删除应用场景下弹出引用资源提示
     */
    public static boolean checkDeleteResource(String id, String bizAppId, IFormView view, String resourceType, String sceneType) {
        // Gathers every resource that still refers to the given page or script into a JSON array
        // of rows (app, unit, id, name, number, type, use type). Any row means success=false. An
        // empty array, or a blank id answered early with false, decides without a dialog. In the
        // deleteapp scene a refusal returns false silently; in other scenes it opens a modal tip
        // form listing the references and returns false.
        if (StringUtils.isBlank(id)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        switch (resourceType) {
            case "page" :
                // A page that is gone or has no number has nothing left to protect, so deletion is
                // allowed at once.
                DynamicObject thisform = BusinessDataServiceHelper.loadSingle(id, BOS_FORMMETA, "number,basedatafield.id");
                String number = thisform == null ? null : thisform.getString(NUMBER);
                if (thisform == null || StringUtils.isBlank(number)) {
                    return true;
                }
                //根据被引用表单的basedataformid是否存在被引用的表单
                MetadataWriter writer = new MetadataWriter();
                // The full form query runs only when MetadataWriter reports that some form
                // references this one.
                boolean existFormRefs = writer.isExistFormRefs(id);
                if(existFormRefs) {
                    QFilter q1 = new QFilter("basedatafield", "=", id);
                    QFilter q2 = new QFilter("id", "!=", id);
                    QFilter q3 = new QFilter("modeltype", "!=", "PrintModel");
                    QFilter q4 = new QFilter("inheritpath", "like", "%" + id + "%");
                    // Combines to (basedatafield = id AND id != id AND not a print model) OR
                    // inheritpath contains id. This catches layouts and extensions bound to this
                    // page's entity, plus any form that inherits from it.
                    QFilter filter = q1.and(q2).and(q3).or(q4);
                    QFilter[] formFilters = new QFilter[] {filter};
                    DynamicObject[] forms = BusinessDataServiceHelper.load(BOS_FORMMETA, "id,name,number,modeltype,masterid,basedatafield", formFilters);
                    for (DynamicObject dynamicObject : forms) {
                        try {
                            DynamicObject unitRelForm = BusinessDataServiceHelper.loadSingle("bos_devportal_unitrelform", "bizapp,bizunit", new QFilter[] {new QFilter("form", "=", dynamicObject.get("id"))});
                            // Forms not registered under any function unit are skipped, since
                            // there is no app or unit to show for them.
                            if(unitRelForm == null) {
                                continue;
                            }
                            JSONObject page = new JSONObject();
                            DynamicObject bizApp = unitRelForm.getDynamicObject(BIZAPP);
                            page.put(BIZAPPID, bizApp.getString("id"));
                            page.put(BIZAPPNAME, bizApp.getString("name"));
                            String bizunitid = unitRelForm.getString(BIZUNIT);
                            page.put(BIZUNITID, bizunitid);
                            // The unit name comes from the app's function packet for this unit id;
                            // if that lookup throws, the catch below drops this row.
                            String bizunitname = AppMetaServiceHelper.getFunctionPacketById(bizunitid, bizApp.getString("id"), false).getName().getLocaleValue();
                            page.put(BIZUNITNAME, bizunitname);
                            page.put("id", dynamicObject.getString("id"));
                            page.put("name", dynamicObject.getString("name"));
                            page.put(NUMBER, dynamicObject.getString(NUMBER));
                            page.put("type", ResManager.loadKDString("页面", "AppUtils_1", DEV_DEVPORTAL_COMMON, new Object[0]));
                            String masterId = dynamicObject.getString(MASTERID);
                            String formId = dynamicObject.getString("id");
                            String entityId = dynamicObject.getString("basedatafield_id");
                            // Use type: a form whose own id differs from its entity id is a
                            // layout. A form whose id equals its entity id is an extension when
                            // its masterid is this page, and an inheritance otherwise.
                            if(!formId.equals(entityId)) {
                                page.put(USETYPE, ResManager.loadKDString("布局", "AppUtils_2", DEV_DEVPORTAL_COMMON, new Object[0]));
                            }else{
                                if(StringUtils.isNotBlank(masterId) && masterId.equals(id)) {
                                    page.put(USETYPE, ResManager.loadKDString("扩展", "AppUtils_3", DEV_DEVPORTAL_COMMON, new Object[0]));
                                } else {
                                    page.put(USETYPE, ResManager.loadKDString("继承", "AppUtils_4", DEV_DEVPORTAL_COMMON, new Object[0]));
                                }
                            }
                            jsonArray.add(page);
                        } catch(Exception e) {
                            AppUtils.logger.error(e.getMessage());
                        }
                    }
                }
                // 判断应用菜单是否使用了这个page
                String selectFields = "DISTINCT(FAPPID)";
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT ").append(selectFields).append(" FROM T_META_MENURUNTIME WHERE FFORMID = ?");
                final String menuSql = sb.toString();
                final SqlParameter[] params = new SqlParameter[1];
                params[0] = new SqlParameter(":FFORMID", java.sql.Types.VARCHAR, MetadataDao.getNumberById(id));
                // Collects the non-blank FAPPID values; an SQLException is wrapped in a
                // KDException with the SQL error code.
                ResultSetHandler<Object> callBackHandler = (rs -> {
                    List<String> appIds = new ArrayList<String>();
                    try {                        
                        while(rs.next()) {
                            String appId = rs.getString("FAPPID");
                            if(StringUtils.isNotBlank(appId)) {
                                appIds.add(appId);
                            }
                        }
                    } catch (SQLException e) {
                        throw new KDException(e, BosErrorCode.sQL, String.format("Error:%s", e.getMessage()));
                    }
                    return appIds;
                });
                List<String> appIds = (List<String>) DB.query(DBRoute.meta, menuSql, params, callBackHandler);
                if(appIds != null && appIds.size() > 0) {
                    // The collected FAPPID values are matched against the app number field, and
                    // only the app ids are loaded for the menu scan.
                    QFilter[] appFilters = {new QFilter(NUMBER, "in", appIds.toArray(new String[appIds.size()]))};
                    DynamicObject[] bizApps = BusinessDataServiceHelper.load(BOS_DEVPORTAL_BIZAPP, "id", appFilters);
                    for (DynamicObject dynamicObject : bizApps) {
                        try {
                            // When the app itself is being deleted, its own menus do not count as
                            // references to its pages.
                            if(SCENE_DELETEAPP.equals(sceneType) && dynamicObject.getString("id").equals(bizAppId)) {
                                continue;
                            }
                            AppMetadata appMetadata = AppMetaServiceHelper.loadAppMetadataFromCacheById(dynamicObject.getString("id"), false);
                            List<AppMenuElement> appMenus = appMetadata.getAppMenus();
                            for(AppMenuElement appMenu : appMenus) {
                                String formId = appMenu.getFormId();
                                // Menus point at pages by id here, unlike the number used in the
                                // SQL above; each match adds a row with empty unit fields.
                                if(StringUtils.isNotBlank(formId) && formId.equals(id)) {
                                    JSONObject menu = new JSONObject();
                                    menu.put(BIZAPPID, appMetadata.getAppElement().getId());
                                    menu.put(BIZAPPNAME, appMetadata.getAppElement().getName().getLocaleValue());
                                    menu.put(BIZUNITID, "");
                                    menu.put(BIZUNITNAME, "");
                                    menu.put("id", appMenu.getId());
                                    menu.put("name", appMenu.getName().getLocaleValue());
                                    menu.put(NUMBER, appMenu.getNumber());
                                    menu.put("type", ResManager.loadKDString("应用菜单", "AppUtils_5", DEV_DEVPORTAL_COMMON, new Object[0]));
                                    menu.put(USETYPE, ResManager.loadKDString("应用菜单引用", "AppUtils_6", DEV_DEVPORTAL_COMMON, new Object[0]));
                                    jsonArray.add(menu);
                                }
                            }
                        } catch (Exception e) {
                            AppUtils.logger.error(e.getMessage());
                        }
                    }
                }
                // 判断应用首页是否使用了这个页面
                QFilter[] homePageFilters = {new QFilter("mainformid", "=", id)};
                DynamicObject[] homePageApps = BusinessDataServiceHelper.load(BOS_DEVPORTAL_BIZAPP, "id,name,number", homePageFilters);
                for (DynamicObject dynamicObject : homePageApps) {
                    try {
                        if(SCENE_DELETEAPP.equals(sceneType) && dynamicObject.getString("id").equals(bizAppId)) {
                            continue;
                        }
                        JSONObject bizapp = new JSONObject();
                        bizapp.put(BIZAPPID, dynamicObject.getString("id"));
                        bizapp.put(BIZAPPNAME, dynamicObject.getString("name"));
                        bizapp.put(BIZUNITID, "");
                        bizapp.put(BIZUNITNAME, "");
                        bizapp.put("id", dynamicObject.getString("id"));
                        bizapp.put("name", dynamicObject.getString("name"));
                        bizapp.put(NUMBER, dynamicObject.getString(NUMBER));
                        bizapp.put("type", ResManager.loadKDString("应用", "AppUtils_7", DEV_DEVPORTAL_COMMON, new Object[0]));
                        bizapp.put(USETYPE, ResManager.loadKDString("应用首页引用", "AppUtils_8", DEV_DEVPORTAL_COMMON, new Object[0]));
                        jsonArray.add(bizapp);
                    } catch(Exception e) {
                        AppUtils.logger.error(e.getMessage());
                    }
                }

                // 详情页实体的默认布局是否是这个页面
                String fEntityId = thisform.getString("basedatafield.id");
                if (StringUtils.isNotBlank(fEntityId) && StringUtils.isNotBlank(number)) {
                    EntityMetadata metadata = (EntityMetadata) MetadataDao.readMeta(fEntityId, MetaCategory.Entity);
                    MainEntity rootEntity = metadata.getRootEntity();
                    String defaultPageSetting = "";
                    if (rootEntity instanceof BillEntity) {
                        defaultPageSetting = ((BillEntity) rootEntity).getDefaultPageSetting();
                    }
                    if (StringUtils.isNotBlank(defaultPageSetting)) {
                        Map<String, String> map = SerializationUtils.fromJsonString(
                                defaultPageSetting, Map.class);
                        if (map.containsValue(number)) {
                            DynamicObject object = BusinessDataServiceHelper.loadSingle(fEntityId, BOS_FORMMETA,
                                    "number,name,bizappid");
                            if (object != null) {
                                JSONObject entity = new JSONObject();
                                String appId = object.getString(BIZAPPID);
                                entity.put(BIZAPPID, appId);

                                String appName = "";
                                String unitId = "";
                                String unitName = "";
                                // App name and unit stay blank if the entity is not registered
                                // under a unit, while the app id still comes from the entity's
                                // form record.
                                DynamicObject unitRelForm = BusinessDataServiceHelper.loadSingle("bos_devportal_unitrelform", "bizapp,bizunit", new QFilter[] {new QFilter("form", "=", fEntityId)});
                                if(unitRelForm != null) {
                                    DynamicObject bizAppInfo = unitRelForm.getDynamicObject(BIZAPP);
                                    appName = bizAppInfo.getString("name");
                                    unitId = unitRelForm.getString(BIZUNIT);
                                    unitName = AppMetaServiceHelper.getFunctionPacketById(unitId, appId, false).getName().getLocaleValue();
                                }

                                entity.put(BIZAPPNAME, appName);
                                entity.put(BIZUNITID, unitId);
                                entity.put(BIZUNITNAME, unitName);
                                entity.put("id", fEntityId);
                                entity.put("name", object.getString("name"));
                                entity.put(NUMBER, object.getString(NUMBER));
                                entity.put("type", ResManager.loadKDString("页面", "AppUtils_1", DEV_DEVPORTAL_COMMON, new Object[0]));
                                entity.put(USETYPE, ResManager.loadKDString("实体的默认布局", "AppUtils_15", DEV_DEVPORTAL_COMMON, new Object[0]));
                                jsonArray.add(entity);
                            }
                        }
                    }
                }
                // The page name for the message comes from a fresh load of this form and fills the
                // %s placeholder of the localized text.
                if (jsonArray != null && jsonArray.size() > 0) {
                    DynamicObject form = BusinessDataServiceHelper.loadSingle(id, BOS_FORMMETA);
                    String name = form.getString("name");
                    jsonObject.put(SUCCESS_KEY, Boolean.FALSE);
                    jsonObject.put(MESSAGE, String.format(ResManager.loadKDString("\"%s\"页面已被使用，不能被删除。", "AppUtils_16",
                            DEV_DEVPORTAL_COMMON, new Object[0]), name));
                    jsonObject.put(USERESOURCE, jsonArray);
                } else {
                    jsonObject.put(SUCCESS_KEY, Boolean.TRUE);
                }
                break;
            case "script" :
                // Collects the ids of pages that register the script; an empty list yields an "in"
                // filter over no ids.
                JSONArray formIds = new JSONArray();
                DynamicObjectCollection dynamicObjects = QueryServiceHelper.query("bos_devp_pagerelscript", "scriptid,pageid,enable",
                        new QFilter[] {new QFilter("scriptid", "=", id)});
                for (DynamicObject dynamicObject : dynamicObjects) {
                    String formId = (String)dynamicObject.get("pageid");
                    formIds.add(formId);
                }
                QFilter[] pageFilters = {new QFilter("id", "in", formIds)};
                try(DataSet formSet = QueryServiceHelper.queryDataSet("DEV.FRAME.MainPage", BOS_FORMMETA, "id,name,number", pageFilters, "number asc")) {
                    // The inner join on id = form keeps only pages registered under a function
                    // unit; a page registered under several units yields one row per unit. The
                    // three DataSets close in reverse order when their try blocks end.
                    try (DataSet unitRelFormSet = QueryServiceHelper.queryDataSet("DEV.DEVPORTAL.BizPage", "bos_devportal_unitrelform", "bizunit,bizapp,form", (QFilter[])null, (String)null)) {
                        try (DataSet pages = formSet.join(unitRelFormSet, JoinType.INNER).on("id", "form").select(new String[]{"id", "name", "number"}, new String[]{BIZUNIT, BIZAPP, "form"}).finish()){
                            for (Row row : pages) {
                                try {
                                    JSONObject page = new JSONObject();
                                    // App and function packet come from the metadata cache; if
                                    // either lookup fails, the error is logged and that row is
                                    // dropped.
                                    AppElement appElement = AppMetaServiceHelper.loadAppMetadataFromCacheById(row.getString(BIZAPP), false).getAppElement();
                                    AppFunctionPacketElement functionPacket = AppMetaServiceHelper.getFunctionPacketById(row.getString(BIZUNIT), row.getString(BIZAPP), false);
                                    page.put(BIZAPPID, appElement.getId());
                                    page.put(BIZAPPNAME, appElement.getName().getLocaleValue());
                                    page.put(BIZUNITID, functionPacket.getId());
                                    page.put(BIZUNITNAME, functionPacket.getName().getLocaleValue());
                                    page.put("id", row.getString("id"));
                                    page.put("name", row.getString("name"));
                                    page.put(NUMBER, row.getString(NUMBER));
                                    page.put("type", ResManager.loadKDString("页面", "AppUtils_1", DEV_DEVPORTAL_COMMON, new Object[0]));
                                    page.put(USETYPE, ResManager.loadKDString("页面注册脚本插件", "AppUtils_10", DEV_DEVPORTAL_COMMON, new Object[0]));
                                    jsonArray.add(page);
                                } catch (Exception e) {
                                    AppUtils.logger.error(e.getMessage());
                                }
                            }
                        }
                    }
                }
                if (jsonArray != null && jsonArray.size() > 0) {
                    jsonObject.put(SUCCESS_KEY, Boolean.FALSE);
                    jsonObject.put(MESSAGE,
                            ResManager.loadKDString("该脚本已被使用，不能被删除。", "AppUtils_11", DEV_DEVPORTAL_COMMON, new Object[0]));
                    jsonObject.put(USERESOURCE, jsonArray);
                } else {
                    jsonObject.put(SUCCESS_KEY, Boolean.TRUE);
                }
                break;
            case "unittest" :
                // Nothing is added to jsonArray in this branch, so a unit test is always reported
                // as deletable.
                if (jsonArray != null && jsonArray.size() > 0) {
                    jsonObject.put(SUCCESS_KEY, Boolean.FALSE);
                    jsonObject.put(MESSAGE,
                            ResManager.loadKDString("该单元测试已被使用，不能被删除。", "AppUtils_12", DEV_DEVPORTAL_COMMON, new Object[0]));
                    jsonObject.put(USERESOURCE, jsonArray);
                } else {
                    jsonObject.put(SUCCESS_KEY, Boolean.TRUE);
                }
                break;
            default:
                break;
        }
        // A success flag ends the check with true and no dialog; otherwise the scene decides
        // between a silent false and the modal tip.
        if (jsonObject != null && jsonObject.getBooleanValue(SUCCESS_KEY)) {
            return true;
        } else if(SCENE_DELETEAPP.equals(sceneType)) {
            return false;
        } else {
            FormShowParameter parameter = new FormShowParameter();
            parameter.setFormId("bos_devp_delresourcetip");
            if(StringUtils.equals("page", resourceType)) {
                parameter.setCaption(ResManager.loadKDString("删除页面提示", "AppUtils_9", DEV_DEVPORTAL_COMMON, new Object[0]));
            } else {
                parameter.setCaption(ResManager.loadKDString("删除资源提示", "AppUtils_13", DEV_DEVPORTAL_COMMON, new Object[0]));
            }

            // The scene type goes to the tip form, along with the message and the reference list
            // as JSON text.
            parameter.setCustomParam("scenetype", sceneType);
            parameter.setCustomParam(MESSAGE, jsonObject.get(MESSAGE));
            parameter.setCustomParam(USERESOURCE, jsonObject.get(USERESOURCE).toString());
            parameter.getOpenStyle().setShowType(ShowType.Modal);
            view.showForm(parameter);
            return false;
        }
    }

    public static void getMetadataContent(File filePath, JSONObject msg) {
        // Scans one directory level only. Names ending in "dym" or "dymx" (the dot is not checked)
        // are read whole, deployed, and then used to rebuild runtime metadata. On the first
        // IOException the exception is stored under ERROR and the scan stops; files already
        // handled stay deployed.
        File[] files = filePath.listFiles();
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.endsWith("dym") || fileName.endsWith("dymx")) {
                try (BufferedReader br = new BufferedReader(new FileReader(file.getCanonicalFile()))) {
                    String line = null;
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined with the platform line separator, so a file's line endings
                    // are normalized before deployment. FileReader decodes with the platform
                    // default charset.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        sb.append(System.getProperty("line.separator"));
                    }
                    String content = sb.toString();
                    MetadataDao.deployMetadata(content);
                    rebuildRuntimeMetaById(content);
                } catch (IOException e) {
                    msg.put(ERROR, e);
                    return;
                }
            }
        }
    }

    /**
     * Reads one file and dispatches on its extension. .dym is deployed and its runtime meta
     * rebuilt, .dymx language packs are deployed only, .ks/.ts go to script deployment, .card to
     * card deployment, and .app/.appx to app deployment. Any other extension is read and then
     * ignored. An IOException becomes a KDBizException carrying its message.
     */
    public static void getMetadataContent(File file) {
        String fileName = file.getName();
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(System.getProperty("line.separator"));
            }
            String content = sb.toString();
            if (fileName.endsWith(".dym")) {
                MetadataDao.deployMetadata(content);
                rebuildRuntimeMetaById(content);
            } else if (fileName.endsWith(".dymx")) {
                MetadataDao.deployMetadata(content);
            }else if (fileName.endsWith(".ks") || fileName.endsWith(".ts")) {
                MetadataDao.deployScript(content);
            }else if (fileName.endsWith(".card")) {
                MetadataDao.deployCard(content);
            }else if (fileName.endsWith(".app") || fileName.endsWith(".appx")) {
                AppMetaServiceHelper.deployAppMetadata(content);
            }
        }  catch (IOException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    /**
     * Parses the deploy XML, with collection primary-key values ignored, to learn what was
     * deployed. Only non-language content triggers a rebuild of the runtime metadata for its
     * master id, so a .dymx pack rebuilds nothing here.
     */
    public static void rebuildRuntimeMetaById(String content) {
        DcxmlSerializer serializer = new DcxmlSerializer(DeployMetadata.getDCBinder());
        serializer.setColloctionIgnorePKValue(true);
        DeployMetadata deployNew = (DeployMetadata) serializer.deserializeFromString(content, null);
        if (!deployNew.isMultilanguage()) {
            String formId = deployNew.getMasterId();
            MetadataDao.rebuildRuntimeMetaById(formId);
        }
    }

    /**
     * 表单权限校验
     */
    public static boolean checkPagePermission(String pageNumber, String permissionItemId) {
        // The user id in the request context must be numeric, or Long.parseLong throws. Permission
        // is checked on the given page and item under "bos_org" with org 0; only a return code of
        // 1 counts as allowed.
        long userId = Long.parseLong(RequestContext.get().getUserId());
        int flag = PermissionServiceHelper.checkPermission(userId, "bos_org", 0L, null, pageNumber, permissionItemId);
        return flag == 1;
    }

    /**
     * 添加操作日志
     *
     * @param id
     * @param opName
     * @param opDescription
     */
    public static void addLog(String id, String opName, String opDescription) {
        // Builds an application log entry for the current user, org, client type and login IP,
        // stamped with server time. It is tied to the app numbered "devportal" when that app can
        // be loaded from cache. Any exception is logged and swallowed, so a logging failure never
        // breaks the calling operation.
        try {
            new LogServiceHelper();
            AppLogInfo info = new AppLogInfo();
            info.setUserID(Long.valueOf(RequestContext.get().getUserId()));
            DynamicObject bizApp = BusinessDataServiceHelper.loadSingleFromCache(BOS_DEVPORTAL_BIZAPP,
                    new QFilter[]{new QFilter(NUMBER, "=", "devportal")});
            if (bizApp != null) {
                info.setBizAppID(bizApp.getString("id"));
            }
            info.setBizObjID(id);
            info.setOrgID(RequestContext.get().getOrgId());
            info.setOpTime(TimeServiceHelper.now());
            info.setClientType(RequestContext.get().getClient());
            info.setClientIP(RequestContext.get().getLoginIP());
            info.setOpName(opName);
            info.setOpDescription(opDescription);
            LogServiceHelper.addLog(info);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }

    }

    /**
     * Adds the run-mode cloud blacklist, then the product-setting blacklist, then excludes the
     * no-code cloud. It loads clouds from cache in ascending sequence, keyed by id. getApps sorts
     * with the sequence values; getSubsysTree turns the clouds into tree nodes.
     */
    private static Map<Object, DynamicObject> getClouds(QFilter[] filters) {
        String fields = "id,name,number,sequence";
        //遍历所有云的配置黑名单，如果与业务云id相匹配，就排除在外。
        filters = RunModeServiceHelper.getCloudIdBlacklistFilters(filters, "id");
        //查看并添加系统平台配置。
        QFilter[] newFilter = appendProductCloudIdBlackQFilter(filters, "id");
        //无代码业务云排除在外
        newFilter = (QFilter[]) ArrayUtils.add(newFilter, new QFilter("id", "!=", NOCODE_CLOUD_ID));
        return BusinessDataServiceHelper.loadFromCache("bos_devportal_bizcloud", fields,
                newFilter, ORDERBY);
    }

    /**
     * 加入系统产品对于业务云的黑名单设置字段对于自己业务的筛选
     * @param oldCloudIdFilter
     * @param fieldName
     * @return
     */
    private static QFilter[] appendProductCloudIdBlackQFilter(QFilter[] oldCloudIdFilter, String fieldName) {
        // Copies the incoming filters (null gives none) and adds "not in" on the field only when
        // the product's cloud blacklist is non-empty. It never returns null; an empty blacklist
        // and a null input give an empty array.
        ProductSettingService productService = getProductSettingService();
        List<String> cloudIds = productService.getCloudIdBlackList();
        List<QFilter> list = new ArrayList<QFilter>();
        if (oldCloudIdFilter != null) {
            list.addAll(Arrays.asList(oldCloudIdFilter));
        }
        if (cloudIds.isEmpty() == false) {
            list.add(new QFilter(fieldName, "not in", cloudIds.toArray()));
        }
        return list.toArray(new QFilter[list.size()]);
    }

    /**
     * Same construction as the cloud version, using the product's app id blacklist.
     */
    private static QFilter[] appendProductAppIdBlackQFilter(QFilter[] oldAppIdFilter, String fieldName) {
        ProductSettingService productService = getProductSettingService();
        List<String> appids = productService.getAppIdBlackList();
        List<QFilter> list = new ArrayList<QFilter>();
        if (oldAppIdFilter != null) {
            list.addAll(Arrays.asList(oldAppIdFilter));
        }
        if (appids.isEmpty() == false) {
            list.add(new QFilter(fieldName, "not in", appids.toArray()));
        }
        return list.toArray(new QFilter[list.size()]);
    }


    private static ProductSettingService getProductSettingService() {
        return (ProductSettingService) ServiceFactory.getService(ProductSettingService.class);
    }


    public static List<DynamicObject> getApps(QFilter[] filters, String orderBy, boolean isRuntime) {
        // Public entry point that always applies visibility, so hidden apps and the portal app are
        // dropped when isRuntime is true.
        return getApps(filters, orderBy, isRuntime, true);
    }

    public static List<DynamicObject> getApps(QFilter[] filters, boolean isRuntime) {
        return getApps(filters, ORDERBY, isRuntime);
    }

    /**
     * Prepends the optional filters. An industry filter matches the given industry or industry 0.
     * A runtime filter excludes type "2" and requires deploystatus "2". Caller filters follow.
     * With none of these the original array, possibly null, is passed on unchanged.
     */
    private static List<DynamicObject> getApps(QFilter[] filters, String industryId,
            boolean isRuntime, boolean onlyVisible, String orderBy) {
        List<QFilter> filterList = new ArrayList<>();
        if (StringUtils.isNotBlank(industryId)) {
            QFilter filter = new QFilter(INDUSTRY, "=", industryId);
            filter.or(new QFilter(INDUSTRY, "=", 0));
            filterList.add(filter);
        }
        if (isRuntime) {
            QFilter filter = new QFilter("type", "!=", "2");
            filter.and(new QFilter("deploystatus", "=", "2"));
            filterList.add(filter);
        }
        if (filters != null) {
            for (QFilter f : filters) {
                filterList.add(f);
            }
        }
        if (filterList.size() > 0) {
            filters = filterList.toArray(new QFilter[filterList.size()]);
        }
        return getApps(filters, orderBy, isRuntime, onlyVisible);
    }

    /**
     * Central app query: blacklists and no-code exclusions are added, apps load from cache in the
     * given order, hidden or unresolved apps are dropped when isRuntime and onlyVisible are both
     * set, and the result is sorted by cloud sequence.
     */
    private static List<DynamicObject> getApps(QFilter[] filters, String orderBy, boolean isRuntime, boolean onlyVisible) {
        //遍历所有云和子系统的配置黑名单，如果与子系统的id或关联云id相匹配，就排除在外。
        filters = RunModeServiceHelper.getAppAndCloudBlacklistFilters(filters, "id", BIZCLOUD);
        QFilter[] newFilter = appendProductCloudIdBlackQFilter(appendProductAppIdBlackQFilter(filters, "id"), BIZCLOUD);
        //无代码业务云及其系统应用排除在外
        newFilter = (QFilter[]) ArrayUtils.add(newFilter, new QFilter(BIZCLOUD, "!=", NOCODE_CLOUD_ID));
        newFilter = (QFilter[]) ArrayUtils.add(newFilter, new QFilter("id", "!=", NOCODE_SYS_APP_ID));
        Map<Object, DynamicObject> appsMap = BusinessDataServiceHelper.loadFromCache(BOS_DEVPORTAL_BIZAPP,
                "id,name,number,type,industry,bizcloud,sequence,visible,deploystatus", newFilter, orderBy);
        Set<String> extendedAppIds = new HashSet<>();
        Map<String, ILocaleString> appNameMap = new HashMap<>(0);
        // Runtime visibility needs the set of apps that some other app extends (non-null masterid
        // other than a single space). The runtime name table is loaded only when at least one such
        // extension exists.
        if (isRuntime && onlyVisible) {
            QFilter mstNotNull = new QFilter(MASTERID, "is not null", Boolean.TRUE);
            QFilter mstEmpty = new QFilter(MASTERID, "!=", " ");
            QFilter[] mstfilters = new QFilter[] {mstNotNull, mstEmpty};
            DynamicObject[] appExtends = BusinessDataServiceHelper
                    .load(BOS_DEVPORTAL_BIZAPP, "masterid,visible", mstfilters);
            if (appExtends.length > 0) {
                for(DynamicObject obj : appExtends) {
                    String masterStr = obj.getString(MASTERID);
                    extendedAppIds.add(masterStr);
                }
                appNameMap = getAppNameMap();
            }
        }
        List<DynamicObject> apps = new ArrayList<>();
        Map<String, DynamicObject> toAnalyzedApp = new HashMap<>(10);
        if (appsMap != null) {
            for(DynamicObject obj : appsMap.values()) {
                String appId = obj.getString("id");
                String appNum = obj.getString(NUMBER);
                if (isRuntime && onlyVisible) {
                    // The portal app itself is never listed in a visible runtime listing.
                    if("portal".equals(appNum)) {
                        continue;
                    }
                    // An extended app shows its runtime name, looked up by app number. When no
                    // runtime name exists, the app is held back for loadAppRealRuntimeInfo instead
                    // of being judged by its own visible flag.
                    if(extendedAppIds.contains(appId)) {
                        ILocaleString name = appNameMap.get(appNum);
                        if(name == null) {
                            toAnalyzedApp.put(appNum, obj);
                            continue;
                        }
                        obj.set("name", name);
                    } else {
                        // A non-extended app is listed only if its own visible flag is set.
                        boolean visible = obj.getBoolean("visible");
                        if(!visible) {
                            continue;
                        }
                    }
                }
                apps.add(obj);
            }
        }
        if (toAnalyzedApp.size() > 0) {
            // 需要判断是否克隆，或者被删除
            Map<String, Boolean> runtimeMaps = loadAppRealRuntimeInfo(toAnalyzedApp);
            for (Entry<String, DynamicObject> it : toAnalyzedApp.entrySet()) {
                String appNum = it.getKey();
                // Numbers missing from runtimeMaps, including masters removed for duplicate
                // inherit paths, default to true. Each held-back app is then kept only if
                // AppMetadataCache reports it as really in runtime, and it takes the name from
                // that cache.
                Boolean v = runtimeMaps.getOrDefault(appNum, true);
                if (v) {
                    AppInfo appInfo = AppMetadataCache.getAppInfoByNumber(appNum);
                    if (appInfo.isRealRuntime()) {
                        it.getValue().set("name", appInfo.getName());
                        apps.add(it.getValue());
                    }
                }
            }
        }
        Map<Object, DynamicObject> cloudsMap = getClouds(null);
        try {
            // Collections.sort is stable, so apps of the same cloud keep their load order. Apps of
            // different clouds are ordered by cloud sequence, and a cloud missing from the
            // blacklist-filtered map counts as sequence 0.
            Collections.sort(apps, new Comparator<DynamicObject>() {
                @Override
                public int compare(DynamicObject o1, DynamicObject o2) {
                    // Null entries sort first, and two nulls compare equal.
                    if(null == o1 && null == o2) {
                        return 0;
                    }
                    if(null == o1) {
                        return -1;
                    }
                    if(null == o2) {
                        return 1;
                    }
                    String bizCloudId1 = o1.getString("bizcloud_id");
                    String bizCloudId2 = o2.getString("bizcloud_id");
                    if (StringUtils.equals(bizCloudId1, bizCloudId2)) {
                        return 0;
                    }
                    DynamicObject obj1 = cloudsMap.get(bizCloudId1);
                    DynamicObject obj2 = cloudsMap.get(bizCloudId2);
                    int seq1 = obj1 == null ? 0 : obj1.getInt("sequence");
                    int seq2 = obj2 == null ? 0 : obj2.getInt("sequence");
                    return Integer.compare(seq1, seq2);
                }
            });
        } catch (Exception exception) {
            // If sorting throws, the error is logged and the list is returned in its unsorted
            // order.
            logger.error(exception.getMessage());
        }
        return apps;
    }

    /**
     * Decides, per master app number, whether the app really shows at runtime. Each master starts
     * from its own state (deploystatus "2" and visible). Its extensions, loaded ordered by
     * masterId and inheritpath, can override that state. Example: master M with extensions E1 and
     * E2 that share one inherit path: E1's state replaces M's, then E2 removes M from the result,
     * and the caller's default of true applies.
     */
    private static Map<String, Boolean> loadAppRealRuntimeInfo(Map<String, DynamicObject> masterAppObjs) {
        try (EntityTraceSpan span = EntityTracer.create(AppUtils.class.getSimpleName(), "loadAppRealRuntimeInfo")) {
            Map<String, AppInfo> masterApps = new HashMap<>(masterAppObjs.size());
            List<String> masterIds = new ArrayList<>(masterAppObjs.size());
            Map<String, Integer> inheritCount = new HashMap<>(masterAppObjs.size());
            for (Entry<String, DynamicObject> it : masterAppObjs.entrySet()) {
                DynamicObject app = it.getValue();
                String pk = (String) app.getPkValue();
                AppInfo appInfo = new AppInfo();
                appInfo.setAppId(pk);
                appInfo.setNumber(app.getString(NUMBER));
                appInfo.setRealRuntime("2".equals(app.getString("deploystatus")) && app.getBoolean("visible"));
                masterApps.put(pk, appInfo);
                masterIds.add(pk);
            }
            span.addLocaleTag("masterIds", masterIds);
            QFilter filter = new QFilter(MASTERID, "in", masterIds.toArray(new String[masterIds.size()]));
            DynamicObject[] objs = BusinessDataServiceHelper.load(BOS_DEVPORTAL_BIZAPP,
                    "id,number,inheritpath,name,visible,masterId,deploystatus"
                    , new QFilter[] {filter}, "masterId,inheritpath asc");
            for (DynamicObject ext : objs) {
                String inherit = ext.getString("inheritpath");
                String masterid = ext.getString("masterId");
                // A repeated non-blank inherit path removes its master. A blank path is never
                // treated as a repeat, so each such extension overwrites the master's state and
                // the last one wins.
                if(StringUtils.isNotBlank(inherit) && inheritCount.getOrDefault(inherit, 0) > 0) {
                    // 有继承关系的重复了
                    masterApps.remove(ext.getString("masterId"));
                } else {
                    inheritCount.put(inherit, 1);
                    AppInfo appInfo = masterApps.get(masterid);
                    if (appInfo != null) {
                        appInfo.setRealRuntime("2".equals(ext.getString("deploystatus")) && ext.getBoolean("visible"));
                    }
                }
            }
            Map<String, Boolean> result = new HashMap<>(masterApps.size());
            for (Entry<String, AppInfo> it : masterApps.entrySet()) {
                result.put(it.getValue().getNumber(), it.getValue().isRealRuntime());
            }
            span.addLocaleTag("result", result);
            return result;
        }
    }

    /**
     * Joins the runtime app table with its localized rows into one LocaleString per fappid, with
     * one entry per locale id. Rows with blank names are skipped, so an app whose names are all
     * blank is absent from the map.
     */
    private static Map<String, ILocaleString> getAppNameMap() {
        StringBuilder sb = new StringBuilder("select a.fappid ,b.fname, b.flocaleid from ");
        sb.append("t_meta_appruntime a join t_meta_appruntime_l b on a.fappid = b.fappid ");

        return DB.query(DBRoute.meta, sb.toString(), new ResultSetHandler<Map<String, ILocaleString>>() {

            @Override
            public Map<String, ILocaleString> handle(ResultSet rs) throws SQLException {
                Map<String, ILocaleString> map = new HashMap<>(16);
                while(rs.next()) {
                    String appId = rs.getString("fappid");
                    String name = rs.getString("fname");
                    if (StringUtils.isNotBlank(name)) {
                        String localeid = rs.getString("flocaleid");
                        ILocaleString o = map.get(appId);
                        if (o == null) {
                            o = new LocaleString();
                            map.put(appId, o);
                        }
                        o.put(localeid, name);
                    }
                }
                return map;
            }
        });
    }

    /**
     * 获取Tree形式的bizCloud
     *
     * @param bizCloudIds
     * @return
     */
    public static TreeNode getCloudSubsysTree(String[] bizCloudIds, String industryId) {
        // Cloud-only tree, built in runtime mode with visibility and deployment filtering on.
        return getSubsysTree(bizCloudIds, null, industryId, CLOUD, true);
    }

    /**
     * 获取Tree形式的bizCloud及其子小应用信息
     *
     * @param bizCloudIds
     * @param bizAppIds
     * @param leafType
     *            end in cloud, app, menu, func
     * @return
     */
    public static TreeNode getSubsysTree(String[] bizCloudIds, String[] bizAppIds, String industryId, String leafType,
            boolean isRuntime, boolean onlyVisible, boolean onlyDeployed) {
        // Root node with parent id "" and id "rootNode"; every cloud node hangs under it.
        TreeNode root = new TreeNode("", ROOTNODE,
                ResManager.loadKDString("业务云", "AppUtils_14", DEV_DEVPORTAL_COMMON, new Object[0]), "root");
        root.setIsOpened(true);
        List<QFilter> filterList = new ArrayList<QFilter>();
        ProductSettingService pService = (ProductSettingService)ServiceFactory.getService(ProductSettingService.class);
        List blackCloudId = pService.getCloudIdBlackList();
        List blackAppIds = pService.getAppIdBlackList();
        // For a cloud-leaf tree only clouds are listed. The product cloud blacklist, the requested
        // ids and the industry filter go through getClouds, which adds the run-mode and no-code
        // exclusions.
        if (CLOUD.equals(leafType)) {
            if (blackCloudId.isEmpty() == false)
                filterList.add(new QFilter("id", "not in", blackCloudId.toArray()));
            if (bizCloudIds != null) {
                QFilter filter = new QFilter("id", "in", bizCloudIds);
                filterList.add(filter);
            }
            if (StringUtils.isNotBlank(industryId)) {
                QFilter filter = new QFilter(INDUSTRY, "=", industryId);
                filter.or(new QFilter(INDUSTRY, "=", 0));
                filterList.add(filter);
            }
            QFilter[] filters = filterList.toArray(new QFilter[filterList.size()]);
            Map<Object, DynamicObject> cloudsMap = getClouds(filters);
            for (DynamicObject obj : cloudsMap.values()) {
                TreeNode node = new TreeNode(ROOTNODE, obj.getString("id"), obj.getString("name"), CLOUD);
                root.addChild(node);
            }
        } else {
            if (blackCloudId.isEmpty() == false)
                filterList.add(new QFilter(BIZCLOUD, "not in", blackCloudId.toArray()));
            if (blackAppIds.isEmpty() == false)
                filterList.add(new QFilter("id", "not in", blackAppIds.toArray()));
            // Requested app ids take precedence: when both arrays are given, the cloud ids are
            // ignored.
            if (bizAppIds != null) {
                QFilter filter = new QFilter("id", "in", bizAppIds);
                filterList.add(filter);
            } else if (bizCloudIds != null) {
                QFilter filter = new QFilter(BIZCLOUD, "in", bizCloudIds);
                filterList.add(filter);
            }
            if (StringUtils.isNotBlank(industryId)) {
                QFilter filter = new QFilter(INDUSTRY, "=", industryId);
                filter.or(new QFilter(INDUSTRY, "=", 0));
                filterList.add(filter);
            }
            if (isRuntime) {
                QFilter filter = new QFilter("type", "!=", "2");
                filterList.add(filter);
            }
            // The deployed-only filter applies only in runtime mode.
            if (isRuntime && onlyDeployed) {
                QFilter filter = new QFilter("deploystatus", "=", "2");
                filterList.add(filter);
            }
            QFilter[] filters = filterList.toArray(new QFilter[filterList.size()]);
            List<DynamicObject> apps = getApps(filters, ORDERBY, isRuntime, onlyVisible);
            Map<String, TreeNode> allNodeMap = new HashMap<String, TreeNode>();
            for (DynamicObject obj : apps) {
                DynamicObject cldObj = obj.getDynamicObject(BIZCLOUD);
                // Apps without a cloud are left out of the tree.
                if (cldObj == null) {
                    continue;
                }
                String cldName = cldObj.getLocaleString("name").toString();
                String cldId = cldObj.getString("id");
                String appName = obj.getLocaleString("name").toString();
                String appId = obj.getString("id");
                String appNum = obj.getString(NUMBER);
                // A cloud node is created once, on the first app seen for that cloud id, so clouds
                // appear in the order of the sorted app list.
                if (cldId != null && allNodeMap.get(cldId) == null) {
                    TreeNode cldNode = new TreeNode(ROOTNODE, cldId, cldName, CLOUD);
                    allNodeMap.put(cldId, cldNode);
                    root.addChild(cldNode);
                }

                TreeNode appNode = new TreeNode(cldId, appId, appName, "app");
                allNodeMap.put(appId, appNode);
                allNodeMap.get(cldId).addChild(appNode);

                // Leaf "menu" adds app menus: runtime menus come from the cache by app number,
                // design-time ones from the app metadata. Leaf "func" adds function packets. Any
                // other leaf type ends the tree at apps.
                if ("menu".equals(leafType)) {
                    if (isRuntime) {
                        List<AppMenuInfo> appMenus = AppMetadataCache.getAppMenusInfoByAppNum(appNum);
                        if (appMenus != null) {
                            for (AppMenuInfo appMenu : appMenus) {
                                String menuId = appMenu.getId();
                                String menuName = appMenu.getName().toString();
                                TreeNode menuNode = new TreeNode(appId, menuId, menuName, "menu");
                                allNodeMap.put(menuId, menuNode);
                                allNodeMap.get(appId).addChild(menuNode);
                            }
                        }
                    } else {
                        AppMetadata appMeta = AppMetaServiceHelper.loadAppMetadataFromCacheById(appId, isRuntime);
                        if (appMeta != null) {
                            for (AppMenuElement appMenu : appMeta.getAppMenus()) {
                                String menuId = appMenu.getId();
                                String menuName = appMenu.getName().toString();
                                TreeNode menuNode = new TreeNode(appId, menuId, menuName, "menu");
                                allNodeMap.put(menuId, menuNode);
                                allNodeMap.get(appId).addChild(menuNode);
                            }
                        }
                    }
                } else if ("func".equals(leafType)) {
                    AppMetadata appMeta = AppMetaServiceHelper.loadAppMetadataFromCacheById(appId, isRuntime);
                    if (appMeta != null) {
                        for (AppFunctionPacketElement appFunc : appMeta.getAppFunctionPackets()) {
                            String funcId = appFunc.getId();
                            String funcName = appFunc.getName().toString();
                            TreeNode funcNode = new TreeNode(appId, funcId, funcName, "func");
                            allNodeMap.put(funcId, funcNode);
                            allNodeMap.get(appId).addChild(funcNode);
                        }
                    }
                }
            }
        }
        return root;
    }

    public static TreeNode getSubsysTree(String[] bizCloudIds, String[] bizAppIds, String industryId, String leafType,
            boolean isRuntime) {
        // Defaults both onlyVisible and onlyDeployed to true.
        return getSubsysTree(bizCloudIds, bizAppIds, industryId, leafType, isRuntime, true, true);
    }

    public static int getAppListConut(QFilter[] filters, String industryId, boolean isRuntime, boolean onlyVisible) {
        int count = 0;
        // Counts by loading the full filtered list with an empty order, so the visibility rules
        // match the listing; a null or empty list gives 0.
        List<DynamicObject> apps = getApps(filters, industryId, isRuntime, onlyVisible, "");
        if (apps != null && apps.size() > 0) {
            count = apps.size();
        }
        return count;
    }

    public static Map<String, Object> getAppListInfo(QFilter[] filters, String industryId, boolean isRuntime,
            boolean onlyVisible, String orderBy, int pageIndex, int limit) {
        Map<String, Object> rt = new HashMap<String, Object>();
        List<DynamicObject> apps = getApps(filters, industryId, isRuntime, onlyVisible, orderBy);
        if (apps != null && apps.size() > 0) {
            rt.put("datacount", apps.size());
            DynamicObjectCollection col = new DynamicObjectCollection();
            // Pages in memory with a zero-based pageIndex. With 25 apps, pageIndex 2 and limit 10,
            // indexes 20 to 24 are returned and datacount is 25. With no apps, neither key is put
            // in the map.
            for (int i = pageIndex * limit; i < (pageIndex + 1) * limit && i < apps.size(); i++) {
                col.add(apps.get(i));
            }
            rt.put("data", col);
        }
        return rt;
    }

    public static Map<String, Object> getAppListInfo(QFilter[] filters, String industryId, boolean isRuntime,
            String orderBy, int pageIndex, int limit) {

        // Defaults onlyVisible to false, so hidden apps are kept even in runtime mode.
        return getAppListInfo(filters, industryId, isRuntime, false, orderBy, pageIndex, limit);
    }

    public static Map<String, Object> getRuntimeAppListInfo(QFilter[] filters, String industryId, String orderBy, int pageIndex,
            int limit) {
        return getAppListInfo(filters, industryId, true, true, orderBy, pageIndex, limit);
    }

    public static int getCountByFilter(QFilter[] filters, String entityName) {
        try (DataSet ds = QueryServiceHelper.queryDataSet(entityName + "_getCount", entityName, "id",
                filters, null)) {
            // Counts distinct id values over the filtered entity; the DataSet is closed by
            // try-with-resources.
            return ds.count("id", true);
        }
    }

    public static int getFromListConut(QFilter[] filters, String industryId, boolean isRuntime) {
        filters = buildQueryFilters(filters, industryId, isRuntime);
        return getCountByFilter(filters, BOS_FORMMETA);
    }

    /**
     * Same industry and type rules as the app listing, but without the deploystatus condition.
     * Caller filters are appended; if there are none at all, the input array, possibly null, is
     * returned.
     */
    private static QFilter[] buildQueryFilters(QFilter[] filters, String industryId, boolean isRuntime) {
        List<QFilter> filterList = new ArrayList<>();
        if (StringUtils.isNotBlank(industryId)) {
            QFilter filter = new QFilter(INDUSTRY, "=", industryId);
            filter.or(new QFilter(INDUSTRY, "=", 0));
            filterList.add(filter);
        }
        if (isRuntime) {
            QFilter filter = new QFilter("type", "!=", "2");
            filterList.add(filter);
        }
        if (filters != null) {
            for (QFilter f : filters) {
                filterList.add(f);
            }
        }
        if (filterList.size() > 0) {
            filters = filterList.toArray(new QFilter[filterList.size()]);
        }
        return filters;
    }

    public static Map<String, Object> getFormListInfo(QFilter[] filters, String industryId, boolean isRuntime,
            String orderBy, int pageIndex, int limit) {
        Map<String, Object> rt = new HashMap<>();
        filters = buildQueryFilters(filters, industryId, isRuntime);
        // The total count is a separate query over the same filters, while load fetches only the
        // requested page.
        int count = getCountByFilter(filters, BOS_FORMMETA);
        rt.put("datacount", count);
        DynamicObjectCollection col = new DynamicObjectCollection();
        DynamicObject[] formArray = BusinessDataServiceHelper.load(BOS_FORMMETA,
                "id,name,number,type,modeltype,bizappid", filters, orderBy, pageIndex, limit);
        Set<String> extendedFormPks = new HashSet<>();
        // In runtime mode the masterids of all extension forms are collected from cache; forms
        // they extend show the caption from their runtime form config.
        if (isRuntime) {
            QFilter mstNotNull = new QFilter(MASTERID, "is not null", Boolean.TRUE);
            QFilter mstEmpty = new QFilter(MASTERID, "!=", " ");
            QFilter[] mstfilters = new QFilter[] {mstNotNull, mstEmpty};
            Map<Object, DynamicObject> appExtends = BusinessDataServiceHelper
                    .loadFromCache(BOS_FORMMETA, "masterid,visible", mstfilters);
            if (appExtends.size() > 0) {
                for(DynamicObject obj : appExtends.values()) {
                    String masterStr = obj.getString(MASTERID);
                    extendedFormPks.add(masterStr);
                }
            }
        }
        if (formArray != null) {
            for (DynamicObject obj : formArray) {
                String id = obj.getString("id");
                String formNum = obj.getString(NUMBER);
                String modelType = obj.getString("modeltype");
                // Print models keep their stored name even when extended; a form without a runtime
                // config also keeps it.
                if (isRuntime && !"PrintModel".equals(modelType) && extendedFormPks.contains(id)) {
                    FormConfig cfg = FormMetadataCache.getFormConfig(formNum);
                    if(cfg != null) {
                        obj.set("name", cfg.getCaption());
                    }
                }
                col.add(obj);
            }
        }
        rt.put("data", col);
        return rt;
    }

    public static Map<String, Object> getRuntimeFormListInfo(QFilter[] filters, String industryId, String orderBy,
            int start, int limit) {
        return getFormListInfo(filters, industryId, true, orderBy, start, limit);
    }

    /**
     * Lowercases the number and, for a non-blank developer other than the ISV_KINGDEE one,
     * prefixes "developer_" unless already present, then appends "_ext". Developer "ABC" with
     * "Sal_Order" gives "abc_sal_order_ext"; the ISV_KINGDEE developer gets "sal_order_ext".
     */
    public static String autoExtendedNumber(String number) {
        String isv = getDeveloperInfo();
        number = number.toLowerCase(Locale.ENGLISH);
        if(!ISV_KINGDEE.equalsIgnoreCase(isv) && StringUtils.isNotBlank(isv)) {
            if(!number.startsWith((isv.toLowerCase() + "_"))) {
                number = isv.toLowerCase() + "_" + number;
            }
        }
        return number + "_ext";
    }

    /**
     * 生成唯一的小应用编码
     *
     * @param appNumber
     * @return
     */
    public static String autoAppNumber(String bizCloudId, String appNumber, String tag) {
        //当长度小于等于25时
        if(appNumber.length() <= 25){
            // For numbers of up to 25 characters that are already taken in the cloud, the smallest
            // free suffix from 1 up is appended. With "demo" and "demo1" taken, the result is
            // "demo2".
            if(checkAppNumber(bizCloudId, appNumber)){
                int i = 1;
                while(checkAppNumber(bizCloudId,appNumber+i)){
                    i++;
                }
                appNumber = appNumber + i;
            }
        }else{//当长度大于25时进行截取，再拼接上标识
            // Longer numbers are cut so that the tag fits in 25 characters. With tag "_x", a
            // 30-character number keeps its first 23 characters plus "_x". While that is taken,
            // the tail becomes "_x" plus a counter, with one fewer character kept per counter
            // digit: "_x1" keeps 22.
            int tag_len = tag.length();
            appNumber = appNumber.substring(0,25 - tag_len) + tag;
            int i = 0;
            while(checkAppNumber(bizCloudId,appNumber)){
                i++;
                int i_len = String.valueOf(i).length();
                appNumber = appNumber.substring(0, 25 - tag_len - i_len) + tag + i;
            }
        }
        return appNumber;
    }

    /**
     * 校验小应用编码在业务云内的唯一性
     * @param bizCloudId
     * @param appNumber
     * @return
     */
    private static boolean checkAppNumber(String bizCloudId, String appNumber){
        // A number only has to be unique within its own cloud; the same number in another cloud
        // does not count.
        QFilter q1 = new QFilter(BIZCLOUD, "=", bizCloudId);
        QFilter q2 = new QFilter(NUMBER, "=", appNumber);
        QFilter[] filters = {q1,q2};
        return QueryServiceHelper.exists(BOS_DEVPORTAL_BIZAPP, filters);
    }


    /**
     * 对../目录遍历攻击进行编码
     */
    public static String checkFilePath(String path) {
        // Replaces every "../" with "#", so "x/../y" becomes "x/#y"; the rest of the path is left
        // as given.
        return path.replace("../","#");
    }
}
