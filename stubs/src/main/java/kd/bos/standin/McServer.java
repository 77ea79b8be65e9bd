// Stand-in for the platform: the management center's svn address service.
package kd.bos.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves POST login/getsvnurl on 127.0.0.1 from the host data's svnUrls.
 */
public class McServer {

    /**
     * Starts the server on a free port, sets mc.server.url to its base address and returns it.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/getsvnurl", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            String svnUrl = HostData.section("svnUrls").getString(request.getString("accountId"));
            JSONObject answer = new JSONObject();
            answer.put("errorcode", svnUrl == null ? 404 : 100);
            if (svnUrl != null) {
                JSONObject body = new JSONObject();
                body.put("svnurl", svnUrl);
                answer.put("data", body);
            }
            byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("mc.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
