/*
 * Loads the host data from the folder in the first argument, or "example" when none is given, and
 * starts the management-center server from McServer. It then deploys each file of the metadata
 * subfolder and prints the menu tree, the first runtime apps and forms, app a1's SVN address, form
 * f2's property locks and the script editor app of demo_bill. The finally block stops the server
 * even when a step throws, so it does not keep running.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.devportal.common.kingscript.TSShowFormUtil;
import kd.bos.devportal.common.util.AppUtils;
import kd.bos.devportal.common.util.DesignerUtils;
import kd.bos.standin.HostData;
import kd.bos.standin.McServer;

/**
 * What a portal page does with the library: deploy metadata, then list and look up apps and forms.
 * Run with the example folder as its argument.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args.length > 0 ? args[0] : "example");
        HostData.load(Files.readString(dir.resolve("hostdata.json")));
        HttpServer mc = McServer.start();
        try {
            // Files are deployed in whatever order listFiles returns, which the JDK does not
            // specify.
            for (File file : dir.resolve("metadata").toFile().listFiles()) {
                AppUtils.getMetadataContent(file);
            }
            // With "menu" as the fourth argument, menus are the leaves under each app, as
            // treeLeavesAndRuntimeCaptions in MetadataJobsTest shows.
            System.out.println("tree: " + JSON.toJSONString(AppUtils.getSubsysTree(null, null, null, "menu", false)));
            // The last two arguments choose the page. The "data" entry of the returned map holds
            // that page's rows.
            print("runtime apps", AppUtils.getRuntimeAppListInfo(null, null, "number asc", 0, 10).get("data"));
            print("forms", AppUtils.getFormListInfo(null, null, false, "number asc", 0, 10).get("data"));
            System.out.println("svn address of fi: " + AppUtils.getSVNPathByAppId("a1"));
            System.out.println("locks of the extension: " + DesignerUtils.getSpecialPropsExtensible("f2"));
            System.out.println("script editor app of demo_bill: "
                    + TSShowFormUtil.getTSEditerServiceAppid(null, "demo_bill"));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            mc.stop(0);
        }
    }

    @SuppressWarnings("unchecked")
    private static void print(String title, Object rows) {
        System.out.println(title + ":");
        // The cast holds only if rows is a List of DynamicObject. Any other element type fails
        // here with ClassCastException.
        for (DynamicObject row : (List<DynamicObject>) rows) {
            System.out.println("  " + row.getString("number") + " " + row.getString("name"));
        }
    }
}
