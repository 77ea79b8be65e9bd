/*
 * Tests the shared request-result cache, the Apache HttpClient helpers and the management-center
 * address lookup against servers on 127.0.0.1. Before each test the host data is reloaded and an
 * echo server is started. Its reply joins the Cookie, User-Agent and X-Token headers and the
 * request body with "|", and a missing header shows as "null". Each assertion on a reply therefore
 * shows which headers and body a helper actually sent. The echo server is stopped after every
 * test.
 */
package kd.bos.devportal.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import kd.bos.standin.HostData;
import kd.bos.standin.McServer;

/**
 * The request-result cache, the HTTP helpers and the management-center address, against servers
 * on 127.0.0.1.
 */
class HttpJobsTest {
    private HttpServer echo;
    /**
     * The echo server's address with the path "/x". The handler is bound to "/", so any path
     * reaches it.
     */
    private String url;

    /** A server that answers each request with its cookie, user agent, content type and body. */
    @BeforeEach
    void start() throws Exception {
        PortalDataTest.load();
        // Port 0 makes the system pick a free port, which is read back when url is built.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] answer = (exchange.getRequestHeaders().getFirst("Cookie") + "|"
                    + exchange.getRequestHeaders().getFirst("User-Agent") + "|"
                    + exchange.getRequestHeaders().getFirst("X-Token") + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            // The reply is built in full first, so its exact length can be sent as a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        echo.start();
        url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/x";
    }

    @AfterEach
    void stop() {
        echo.stop(0);
    }

    @Test
    void resultCacheAcrossThreads() throws Exception {
        // A value set on this thread is read back on a pool thread, so entries are not tied to the
        // thread that set them.
        AIResult.set("r1", "value");
        assertEquals("value", CompletableFuture.supplyAsync(() -> AIResult.get("r1")).get());
        // An unknown key gives null, as does a key after clear.
        assertNull(AIResult.get("r2"));
        AIResult.clear("r1");
        assertNull(AIResult.get("r1"));
    }

    @Test
    void clientsAndGetRequests() throws Exception {
        HttpGet get = HttpClientUtils.wrapperHttpGet(url);
        HttpClient client = HttpClientUtils.wrapperHttpClient(get);
        String seen = client.execute(get, r -> new String(r.getEntity().getContent().readAllBytes(),
                StandardCharsets.UTF_8));
        // The GET carries the session cookie KERPSESSIONID=s1 and user agent "ua", but no X-Token
        // and an empty body.
        assertEquals("KERPSESSIONID=s1|ua|null|", seen);
        assertEquals(200, HttpClientUtils.createHttpClient().execute(new HttpGet(url)).getStatusLine().getStatusCode());
        // For an https address the wrapped client has an "https" scheme registered.
        DefaultHttpClient tls = (DefaultHttpClient) HttpClientUtils.wrapperHttpClient(new HttpGet("https://127.0.0.1/"));
        assertNotNull(tls.getConnectionManager().getSchemeRegistry().get("https"));
        // Given null, the wrapper builds its own client with a 3000 ms connect timeout and a 5000
        // ms socket timeout.
        HttpClient fallback = HttpClientUtils.wrapperHttpClient((HttpClient) null);
        assertEquals(3000, HttpConnectionParams.getConnectionTimeout(fallback.getParams()));
        assertEquals(5000, HttpConnectionParams.getSoTimeout(fallback.getParams()));
    }

    @Test
    void postJson() throws Exception {
        // postjson sends only the given headers, so there is no cookie, and it sends the body
        // unchanged.
        assertEquals("null|ua2|t1|{\"a\":1}", HttpClientUtils.postjson(url, Map.of("X-Token", "t1", "User-Agent", "ua2"),
                "{\"a\":1}"));
    }

    @Test
    void svnAddressFromManagementCenter() throws Exception {
        HttpServer mc = McServer.start();
        try {
            // The base address and the per-app addresses come from the management center. App a2
            // maps to the bd repository both with and without form f1.
            assertEquals("svn://127.0.0.1/repos/", AppUtils.getSvnUrl());
            assertEquals("svn://127.0.0.1/repos/bd/", AppUtils.getSVNPathByAppId("a2"));
            assertEquals("svn://127.0.0.1/repos/bd/", AppUtils.getSVNPathByAppId("a2", "f1"));
            JSONObject data = JSON.parseObject(PortalDataTest.hostData());
            // Switching the context to an account the center does not know makes getSvnUrl give
            // null.
            data.getJSONObject("context").put("accountId", "nobody");
            HostData.load(data.toJSONString());
            assertNull(AppUtils.getSvnUrl());
        } finally {
            mc.stop(0);
        }
        // With the server stopped the request fails, and the lookup gives null rather than
        // throwing.
        assertNull(AppUtils.getSvnUrl());
    }
}
