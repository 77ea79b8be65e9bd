// Stand-in for the platform: a bill's root entity.
package kd.bos.metadata.entity;

public class BillEntity extends MainEntity {
    private String defaultPageSetting;

    public String getDefaultPageSetting() {
        return defaultPageSetting;
    }
}
