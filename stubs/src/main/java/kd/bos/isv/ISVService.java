// Stand-in for the platform: the developer, from the host data's "isv".
package kd.bos.isv;

import kd.bos.standin.HostData;

public class ISVService {
    public static ISVInfo getISVInfo() {
        return new ISVInfo(HostData.string("isv"));
    }
}
