// Stand-in for the platform: a menu of app metadata.
package kd.bos.entity.devportal;

import kd.bos.dataentity.entity.LocaleString;

public class AppMenuElement {
    private String id;
    private String number;
    private String name;
    private String formId;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public LocaleString getName() {
        return new LocaleString(name);
    }

    public String getFormId() {
        return formId;
    }
}
