// Stand-in for the platform: the request context, read from the host data's "context".
package kd.bos.context;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostData;

public class RequestContext {
    private final JSONObject context = HostData.section("context");

    /**
     * Each call rereads host data here; the platform returns the calling thread's context.
     */
    public static RequestContext get() {
        return new RequestContext();
    }

    public String getUserId() {
        return context.getString("userId");
    }

    public long getOrgId() {
        return context.getLongValue("orgId");
    }

    public String getUserAgent() {
        return context.getString("userAgent");
    }

    public String getGlobalSessionId() {
        return context.getString("globalSessionId");
    }

    public String getClient() {
        return context.getString("client");
    }

    public String getLoginIP() {
        return context.getString("loginIP");
    }
}
