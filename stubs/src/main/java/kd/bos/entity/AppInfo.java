// Stand-in for the platform: what the app cache knows of an app.
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

public class AppInfo {
    private String appId;
    private String number;
    private LocaleString name;
    private String cloudId;
    private boolean realRuntime;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public LocaleString getName() {
        return name;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public boolean isRealRuntime() {
        return realRuntime;
    }

    public void setRealRuntime(boolean realRuntime) {
        this.realRuntime = realRuntime;
    }
}
