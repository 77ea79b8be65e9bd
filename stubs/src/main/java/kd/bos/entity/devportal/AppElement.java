// Stand-in for the platform: the app element of app metadata.
package kd.bos.entity.devportal;

import kd.bos.dataentity.entity.LocaleString;

public class AppElement {
    private String id;
    private String number;
    private String name;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public LocaleString getName() {
        return new LocaleString(name);
    }
}
