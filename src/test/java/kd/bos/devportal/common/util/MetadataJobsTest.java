/*
 * Tests deploying metadata files and the lookups that read what was deployed: runtime and design
 * reads through MetadataDao, repository paths for mobile forms, property locks, the script editor
 * app, tree leaves, runtime captions and delete checks. Before each test the host data is reloaded
 * and the meta folder and the fi and gl app files are deployed, so every test starts from the same
 * store. Delete checks that take a show callback record the tip they would open in shown, and
 * uses() turns that tip's resource list into id:usetype text for comparison.
 */
package kd.bos.devportal.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.devportal.common.kingscript.TSShowFormUtil;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;

/**
 * Jobs that deploy and read metadata, on the shared host data and the metadata files.
 */
class MetadataJobsTest {
    /**
     * Receives every tip that checkDeleteResource shows. Tests read entry 0, so the list is
     * cleared between checks that each expect a tip.
     */
    private final List<FormShowParameter> shown = new ArrayList<>();

    static File resource(String name) throws Exception {
        // Going through the URI turns percent-encoded characters in the resource URL back into a
        // usable file path.
        return new File(MetadataJobsTest.class.getResource("/" + name).toURI());
    }

    @BeforeEach
    void deploy() throws Exception {
        PortalDataTest.load();
        JSONObject msg = new JSONObject();
        // Given a message object, a folder is deployed file by file and failures are recorded in
        // msg. An empty msg means every file went through.
        AppUtils.getMetadataContent(resource("meta"), msg);
        assertTrue(msg.isEmpty());
        AppUtils.getMetadataContent(resource("apps/fi.app"));
        AppUtils.getMetadataContent(resource("apps/gl.appx"));
    }

    @Test
    void deployingMetadataFiles(@TempDir Path dir) throws Exception {
        // Form f2 has a runtime entity, but f7 has only a design form and no runtime form.
        assertNotNull(MetadataDao.readRuntimeMeta("f2", MetaCategory.Entity));
        assertNotNull(MetadataDao.readMeta("f7", MetaCategory.Form));
        assertNull(MetadataDao.readRuntimeMeta("f7", MetaCategory.Form));
        // After the reload, deploying only the zh_CN .dymx is enough for f7's design form to read
        // back, and the .dym makes f6's runtime form readable.
        PortalDataTest.load();
        AppUtils.getMetadataContent(resource("meta/mob_page.zh_CN.dymx"));
        assertNotNull(MetadataDao.readMeta("f7", MetaCategory.Form));
        AppUtils.getMetadataContent(resource("meta/mob_page.dym"));
        assertNotNull(MetadataDao.readRuntimeMeta("f6", MetaCategory.Form));
        AppUtils.getMetadataContent(resource("apps/run.ks"));
        AppUtils.getMetadataContent(resource("apps/home.card"));
        // Without a message object, a file that does not exist makes deployment throw
        // KDBizException.
        assertThrows(KDBizException.class, () -> AppUtils.getMetadataContent(dir.resolve("none.dym").toFile()));
        // A folder named bad.dym cannot be read as a file. With msg given, the IOException is
        // stored under AppUtils.ERROR instead of being thrown.
        Files.createDirectory(dir.resolve("bad.dym"));
        JSONObject msg = new JSONObject();
        AppUtils.getMetadataContent(dir.toFile(), msg);
        assertTrue(msg.get(AppUtils.ERROR) instanceof java.io.IOException);
    }

    @Test
    void svnPathForMobileForms() {
        // Within app a1 only form f6 maps to the fi_mob path. f1 and even the unknown zz fall back
        // to fi.
        assertEquals("svn://127.0.0.1/fi_mob", AppUtils.getSVNPathByAppId("a1", "f6"));
        assertEquals("svn://127.0.0.1/fi", AppUtils.getSVNPathByAppId("a1", "f1"));
        assertEquals("svn://127.0.0.1/fi", AppUtils.getSVNPathByAppId("a1", "zz"));
    }

    @Test
    void specialPropertyLocks() {
        // Each field key maps to the set of properties locked for extension, and flatap has two.
        assertEquals(Map.of("amount", Set.of("MustInput"), "status", Set.of("ComboValueCheck"), "entry",
                Set.of("EntryMustInput"), "flatap", Set.of("FireUpdEvt", "MustInput")),
                DesignerUtils.getSpecialPropsExtensible("f2"));
        // Blank, unknown and lock-free forms all give null, never an empty map.
        for (String id : new String[] {" ", "zz", "f1", "f6"}) {
            assertNull(DesignerUtils.getSpecialPropsExtensible(id), id);
        }
    }

    @Test
    void scriptEditorApp() {
        // By app id, a4 gives gl while a2 and a7 give bos. By form number, demo_bill gives fi,
        // while a blank or unknown number, or mob_page, gives null.
        assertEquals("gl", TSShowFormUtil.getTSEditerServiceAppid("a4", null));
        assertEquals("bos", TSShowFormUtil.getTSEditerServiceAppid("a2", null));
        assertEquals("bos", TSShowFormUtil.getTSEditerServiceAppid("a7", null));
        assertEquals("fi", TSShowFormUtil.getTSEditerServiceAppid(null, "demo_bill"));
        assertNull(TSShowFormUtil.getTSEditerServiceAppid(null, " "));
        assertNull(TSShowFormUtil.getTSEditerServiceAppid("", "nope"));
        assertNull(TSShowFormUtil.getTSEditerServiceAppid(null, "mob_page"));
    }

    @Test
    void treeLeavesAndRuntimeCaptions() {
        String[] fi = {"a1"};
        // With "menu" the leaves are the menus m1 and m3. Setting the last flag to true gives the
        // same tree here, and "func" gives u1 instead.
        assertEquals("rootNode(c1(a1(m1,m3)))", PortalDataTest.tree(AppUtils.getSubsysTree(null, fi, null, "menu", false)));
        assertEquals("rootNode(c1(a1(m1,m3)))", PortalDataTest.tree(AppUtils.getSubsysTree(null, fi, null, "menu", true)));
        assertEquals("rootNode(c1(a1(u1)))", PortalDataTest.tree(AppUtils.getSubsysTree(null, fi, null, "func", false)));
        List<DynamicObject> forms = (List<DynamicObject>) AppUtils.getRuntimeFormListInfo(null, null, "number asc", 0, 1)
                .get("data");
        // The runtime form list shows the runtime caption of the first form, not its design name.
        assertEquals("Runtime bill", forms.get(0).getString("name"));
    }

    /** The uses that the shown tip lists, as id:usetype. */
    private String uses() {
        return JSON.parseArray((String) shown.get(0).getCustomParam("useresource")).stream()
                .map(u -> ((JSONObject) u).getString("id") + ":" + ((JSONObject) u).getString("usetype"))
                .collect(Collectors.joining(","));
    }

    @Test
    void deleteChecksOfPages() {
        // In the delete-app scene f6 may go with app a1 but not with a2, and f1 is refused.
        assertFalse(AppUtils.checkDeleteResource("f1", "a1", null, "page", AppUtils.SCENE_DELETEAPP));
        assertTrue(AppUtils.checkDeleteResource("f6", "a1", null, "page", AppUtils.SCENE_DELETEAPP));
        assertFalse(AppUtils.checkDeleteResource("f6", "a2", null, "page", AppUtils.SCENE_DELETEAPP));
        // An unknown page may be deleted, but a blank id may not.
        assertTrue(AppUtils.checkDeleteResource("zz", "a1", null, "page", "delete"));
        assertFalse(AppUtils.checkDeleteResource(" ", "a1", null, "page", "delete"));
        // With a show callback and a page in use, a modal tip opens with the page name in its
        // message.
        assertFalse(AppUtils.checkDeleteResource("f1", null, shown::add, "page", "delete"));
        FormShowParameter tip = shown.get(0);
        assertEquals("bos_devp_delresourcetip", tip.getFormId());
        assertEquals("删除页面提示", tip.getCaption());
        assertEquals(ShowType.Modal, tip.getOpenStyle().getShowType());
        assertEquals("\"Demo bill\"页面已被使用，不能被删除。", tip.getCustomParam("message"));
        // Uses are listed in this order: extension, layout and inheritance of other forms, two
        // menu references, then the home page of a1.
        assertEquals("f2:扩展,f3:布局,f5:继承,m1:应用菜单引用,m2:应用菜单引用,a1:应用首页引用", uses());
        shown.clear();
        assertFalse(AppUtils.checkDeleteResource("f3", null, shown::add, "page", "delete"));
        // f3 cannot be deleted because it is the default layout of entity f1.
        assertEquals("f1:实体的默认布局", uses());
    }

    @Test
    void deleteChecksOfScriptsAndTests() {
        // The unreferenced unit test u9 and script s2 may be deleted.
        assertTrue(AppUtils.checkDeleteResource("u9", null, null, "unittest", "delete"));
        assertTrue(AppUtils.checkDeleteResource("s2", null, null, "script", "delete"));
        // Script s1 is registered as a plug-in of page f3. The tip for a non-page resource has its
        // own caption.
        assertFalse(AppUtils.checkDeleteResource("s1", null, shown::add, "script", "delete"));
        assertEquals("删除资源提示", shown.get(0).getCaption());
        assertEquals("f3:页面注册脚本插件", uses());
    }
}
