package kd.bos.devportal.common.hosting;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.devportal.common.util.HttpClientUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 代码仓库管理中心的请求。
 */
public class SVNManagerUtil {

    public static final Log logger = LogFactory.getLog(SVNManagerUtil.class);

    /**
     * Posts the body as JSON with the headers and returns the parsed answer, or null when the call
     * fails.
     */
    public static JSONObject doPost(String url, JSONObject body, Map<String, String> headers) {
        try {
            return JSON.parseObject(HttpClientUtils.postjson(url, headers, body.toJSONString()));
        } catch (Exception e) {
            logger.error("post to " + url + " failed: " + e.getMessage());
            return null;
        }
    }
}
