// Stand-in for the platform: a function packet (unit) of app metadata.
package kd.bos.entity.devportal;

import kd.bos.dataentity.entity.LocaleString;

public class AppFunctionPacketElement {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public LocaleString getName() {
        return new LocaleString(name);
    }
}
