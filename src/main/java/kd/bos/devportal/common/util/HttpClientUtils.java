/*
 * Creates Apache HttpClient instances with default timeouts and swaps in a TLSv1.2 connection
 * manager when a request targets https. It also builds GET requests carrying the current user
 * agent and session cookie, and passes JSON posts to the platform's kd.bos.util.HttpClientUtils.
 * wrapperHttpClient(HttpRequestBase) chooses a plain or https client from the request URI.
 */
package kd.bos.devportal.common.util;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.net.ssl.SSLContext;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.SystemDefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientUtils {


    public static final Log logger = LogFactory.getLog(HttpClientUtils.class);

    /**
     * Timeouts are in milliseconds: 3 s to connect and 5 s to read, used whenever no explicit
     * values are given.
     */
    private static int default_connectionTimeout = 3000;
    private static int default_readTimeout = 5000;
    private static String SCHEME_HTTPS = "https";

    /**
     * 创建httpclient
     */
    private static HttpClient createHttpClient(int connectionTimeout, int readTimeout) {
        // The timeouts go into the client's params, which the https wrapper later copies into its
        // DefaultHttpClient.
        HttpClient client = new SystemDefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
        return client;
    }

    /**
     * 创建httpclient
     */
    public static HttpClient createHttpClient() {
        return HttpClientUtils.createHttpClient(default_connectionTimeout, default_readTimeout);
    }

    /**
     * 包装拦截的httpclient客户端
     *
     * @param httpUrl 访问的请求
     */
    public static HttpClient wrapperHttpClient(HttpRequestBase httpUrl) {
        HttpClient httpClient = HttpClientUtils.createHttpClient();
        URI uri = httpUrl.getURI();
        // The scheme match ignores case; any scheme other than https keeps the plain client.
        if (SCHEME_HTTPS.equalsIgnoreCase(uri.getScheme())) {
            httpClient = HttpClientUtils.wrapperHttpClient(httpClient);
            // If the TLS setup failed, null is returned here and the caller must check for it.
            if (httpClient == null) {
                logger.error("failed to obtain the httpclient object in http state");
                return httpClient;
            } else {
                logger.info("success to obtain the httpclient object in http state");
            }
        }

        return httpClient;
    }

    /**
     * 解析https协议支持ssl协议,ssl参数使用平台默认的证书及主机名校验
     */
    public static HttpClient wrapperHttpClient(HttpClient client) {
        // A null client is replaced by one with default timeouts; only its params are used below.
        if (client == null) {
            logger.debug("use default client when the client object is empty");
            client = HttpClientUtils.createHttpClient(default_connectionTimeout, default_readTimeout);
        }
        try {
            SSLContext ctx = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make the context use the JVM
            // defaults.
            ctx.init(null, null, null);
            SSLSocketFactory ssf = new SSLSocketFactory(ctx, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            SchemeRegistry registry = new SchemeRegistry();
            // The new registry holds only the https scheme on port 443.
            registry.register(new Scheme(SCHEME_HTTPS, 443, ssf));

            ThreadSafeClientConnManager mgr = new ThreadSafeClientConnManager(registry);
            return new DefaultHttpClient(mgr, client.getParams());
        } catch (Exception ex) {
            logger.error("包装https客户端失败:" + ex.getMessage());
        }
        // Reached only when building the TLS context or the manager throws; the error has been
        // logged.
        return null;
    }

    /**
     * 通过地址创建HttpGet
     */
    public static HttpGet wrapperHttpGet(String url) {

        HttpGet httpGet = new HttpGet(url);

        // 获取UserAgent
        String userAgent = RequestContext.get().getUserAgent();

        // 获取SessionId
        String sessionId = RequestContext.get().getGlobalSessionId();

        // 构造Get请求的Header
        // User-Agent
        httpGet.setHeader("USER-AGENT", userAgent);
        // Cookie
        httpGet.setHeader("Cookie", "KERPSESSIONID=" + sessionId);
        return httpGet;
    }


    /**
     * post json 请求
     */
    public static String postjson(String url, Map<String, String> header, String json) throws IOException {
        // Delegates unchanged to the platform utility of the same name, and an IOException
        // propagates from there.
        return kd.bos.util.HttpClientUtils.postjson(url, header, json);
    }




}
