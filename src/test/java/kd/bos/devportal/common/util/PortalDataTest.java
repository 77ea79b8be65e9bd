/*
 * Tests the listing, counting and checking of apps, forms, developers and scripts against
 * hostdata.json at the test classpath root. It also serves the other test classes: hostData reads
 * that JSON, load installs it, numbers joins the number values of objects, and tree renders a
 * TreeNode as id(child,...). The data is reloaded before each test because appNumbers replaces the
 * developer in it.
 */
package kd.bos.devportal.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.standin.HostData;

/**
 * Jobs that list, count and check portal data, on the shared host data.
 */
class PortalDataTest {

    static String hostData() throws Exception {
        // The resource is read whole as UTF-8 so the Chinese texts in it survive.
        return new String(PortalDataTest.class.getResourceAsStream("/hostdata.json").readAllBytes(),
                StandardCharsets.UTF_8);
    }

    static void load() throws Exception {
        HostData.load(hostData());
    }

    @BeforeEach
    void reset() throws Exception {
        load();
    }

    /** The numbers of the objects, joined by commas. */
    static String numbers(List<DynamicObject> objs) {
        // A missing number shows as "null" in the joined text.
        return objs.stream().map(o -> o.getString("number")).collect(Collectors.joining(","));
    }

    /** The tree as id(child,child). */
    static String tree(TreeNode node) {
        // A leaf prints its id alone, and children keep their list order, giving for example
        // rootNode(c1(a1(m1,m3))).
        return node.getId() + (node.getChildren().isEmpty() ? ""
                : node.getChildren().stream().map(PortalDataTest::tree).collect(Collectors.joining(",", "(", ")")));
    }

    @Test
    void repositoryAddresses() {
        assertEquals("svn://127.0.0.1/fi", AppUtils.getSVNPathByAppId("a1"));
        // An unknown app gives null for SVN but an empty map for git.
        assertNull(AppUtils.getSVNPathByAppId("zz"));
        assertEquals(Map.of("giturl", "http://127.0.0.1/git", "gitrepository", "fi"), AppUtils.getGitPathByAppId("a1"));
        assertTrue(AppUtils.getGitPathByAppId("zz").isEmpty());
    }

    @Test
    void developerOwnership() {
        // The current developer is abc, and app a2 belongs to kingdee. The two-argument check
        // compares the app's owner with the given developer, and a blank id is always refused.
        assertEquals("abc", AppUtils.getDeveloperInfo());
        assertEquals("kingdee", AppUtils.getIsvByAppId("a2"));
        assertEquals("abc", AppUtils.getIsvByCloudId("c1"));
        assertTrue(AppUtils.checkResourceBelongsToCurDeveloper("a1"));
        assertFalse(AppUtils.checkResourceBelongsToCurDeveloper("a2"));
        assertFalse(AppUtils.checkResourceBelongsToCurDeveloper(" "));
        assertTrue(AppUtils.checkResourceBelongsToCurDeveloper("a2", "kingdee"));
        assertFalse(AppUtils.checkResourceBelongsToCurDeveloper("a1", "kingdee"));
        assertFalse(AppUtils.checkResourceBelongsToCurDeveloper("", "abc"));
        assertTrue(AppUtils.checkCloudResourceBelongsToCurDeveloper("c1"));
        assertFalse(AppUtils.checkCloudResourceBelongsToCurDeveloper("c2"));
        assertFalse(AppUtils.checkCloudResourceBelongsToCurDeveloper(null));
        assertEquals("当前开发商没有该资源权限。", AppUtils.getNoPermissionTips());
    }

    @Test
    void appNumbers() throws Exception {
        // The number is lower-cased, prefixed with the developer "abc_" unless it already starts
        // with it, and suffixed with "_ext". So "Sales_Order" gives abc_sales_order_ext, and
        // "ABC_X" gives abc_x_ext rather than abc_abc_x_ext.
        assertEquals("abc_sales_order_ext", AppUtils.autoExtendedNumber("Sales_Order"));
        assertEquals("abc_x_ext", AppUtils.autoExtendedNumber("ABC_X"));
        // With kingdee as the developer no prefix is added.
        HostData.load(hostData().replace("\"isv\": \"abc\"", "\"isv\": \"kingdee\""));
        assertEquals("sales_ext", AppUtils.autoExtendedNumber("Sales"));
        // A free number is kept as is, while the taken "devportal" gets "2". A 26-letter number is
        // cut to its first 22 letters before "_t" and "1" are added.
        assertEquals("newapp", AppUtils.autoAppNumber("c3", "newapp", "_t"));
        assertEquals("devportal2", AppUtils.autoAppNumber("c3", "devportal", "_t"));
        assertEquals("abcdefghijklmnopqrstuv_t1", AppUtils.autoAppNumber("c3", "abcdefghijklmnopqrstuvwxyz", "_t"));
    }

    @Test
    void appListings() {
        QFilter[] fiAr = {new QFilter("number", "in", new String[] {"fi", "ar"})};
        // The boolean narrows fi and ar down to fi alone.
        assertEquals("fi", numbers(AppUtils.getApps(fiAr, true)));
        assertEquals("ar,fi", numbers(AppUtils.getApps(fiAr, "number asc", false)));
        Map<String, Object> design = AppUtils.getAppListInfo(null, null, false, "number asc", 1, 5);
        // datacount is the total of 12 matches, not the size of the page.
        assertEquals(12, design.get("datacount"));
        assertEquals("abc_hr_ext,ar,cm,cts,fi", numbers((List<DynamicObject>) design.get("data")));
        Map<String, Object> runtime = AppUtils.getRuntimeAppListInfo(null, null, "number asc", 0, 10);
        List<DynamicObject> apps = (List<DynamicObject>) runtime.get("data");
        // The runtime list comes back as bd,fi,gl,cm, not in number order, and carries gl's
        // runtime name "GL runtime".
        assertEquals("bd,fi,gl,cm", numbers(apps));
        assertEquals("GL runtime", apps.get(2).getString("name"));
        assertEquals("Cost", apps.get(3).getString("name"));
        assertEquals(4, AppUtils.getAppListConut(null, null, true, true));
        assertEquals("fi,ar", numbers((List<DynamicObject>) AppUtils.getAppListInfo(null, "ind1", true,
                false, "", 0, 10).get("data")));
        // When nothing matches, the result is an empty map with no datacount or data.
        assertTrue(AppUtils.getAppListInfo(new QFilter[] {new QFilter("number", "=", "none")}, null, false, "", 0,
                10).isEmpty());
    }

    @Test
    void appTree() {
        // Cloud c2 comes before c1, and app a14 is left out of the tree even though it was asked
        // for.
        assertEquals("rootNode(c2,c1)", tree(AppUtils.getCloudSubsysTree(null, null)));
        assertEquals("rootNode(c2(a2),c1(a1))",
                tree(AppUtils.getSubsysTree(null, new String[] {"a1", "a14", "a2"}, null, "app", false)));
        // Cloud c1 with industry ind1 gives apps a1 and a5.
        assertEquals("rootNode(c1(a1,a5))", tree(AppUtils.getSubsysTree(new String[] {"c1"}, null, "ind1", "app", false)));
    }

    @Test
    void formListings() {
        assertEquals(6, AppUtils.getCountByFilter(null, "bos_formmeta"));
        // The boolean changes the count of forms from 6 to 5, and industry ind1 leaves 2.
        assertEquals(5, AppUtils.getFromListConut(null, null, true));
        assertEquals(2, AppUtils.getFromListConut(null, "ind1", false));
        Map<String, Object> page = AppUtils.getFormListInfo(null, null, true, "number asc", 1, 2);
        assertEquals(5, page.get("datacount"));
        assertEquals("demo_layout,demo_print", numbers((List<DynamicObject>) page.get("data")));
        page = AppUtils.getRuntimeFormListInfo(new QFilter[] {new QFilter("number", "like", "demo%")}, "ind1",
                "number desc", 0, 10);
        // The like filter and "number desc" give demo_layout before demo_bill.
        assertEquals("demo_layout,demo_bill", numbers((List<DynamicObject>) page.get("data")));
    }

    @Test
    void scriptUsePermissionAndLog() {
        assertTrue(AppUtils.isScriptBeReferenced("s1"));
        assertFalse(AppUtils.isScriptBeReferenced("s2"));
        // bos_demo allows view but not delete.
        assertTrue(AppUtils.checkPagePermission("bos_demo", "view"));
        assertFalse(AppUtils.checkPagePermission("bos_demo", "delete"));
        List<String> lines = new ArrayList<>();
        // The appender records each message logged through LogServiceHelper's log4j logger.
        Logger.getLogger(LogServiceHelper.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                lines.add(event.getRenderedMessage());
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        AppUtils.addLog("f1", "delete", "deleted f1");
        assertEquals(1, lines.size());
        // The single audit line holds the user, app dp, object, org, client type, IP, operation
        // and description.
        for (String part : new String[] {"userID=1001", "bizAppID=dp", "bizObjID=f1", "orgID=1", "clientType=web",
                "clientIP=127.0.0.1", "opName=delete", "opDescription=deleted f1"}) {
            assertTrue(lines.get(0).contains(part), part);
        }
    }
}
