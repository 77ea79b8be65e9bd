// Stand-in for the platform: an operation log entry.
package kd.bos.log.api;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLogInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setUserID(Long userId) {
        values.put("userID", userId);
    }

    public void setBizAppID(String bizAppId) {
        values.put("bizAppID", bizAppId);
    }

    public void setBizObjID(String bizObjId) {
        values.put("bizObjID", bizObjId);
    }

    public void setOrgID(long orgId) {
        values.put("orgID", orgId);
    }

    public void setOpTime(Date opTime) {
        values.put("opTime", opTime);
    }

    public void setClientType(String clientType) {
        values.put("clientType", clientType);
    }

    public void setClientIP(String clientIp) {
        values.put("clientIP", clientIp);
    }

    public void setOpName(String opName) {
        values.put("opName", opName);
    }

    public void setOpDescription(String opDescription) {
        values.put("opDescription", opDescription);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
