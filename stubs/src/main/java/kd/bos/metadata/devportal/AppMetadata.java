// Stand-in for the platform: an app's metadata, as an .app file holds it.
package kd.bos.metadata.devportal;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.devportal.AppElement;
import kd.bos.entity.devportal.AppFunctionPacketElement;
import kd.bos.entity.devportal.AppMenuElement;

public class AppMetadata {
    private AppElement appElement;
    private List<AppMenuElement> appMenus = new ArrayList<>();
    private List<AppFunctionPacketElement> appFunctionPackets = new ArrayList<>();

    public AppElement getAppElement() {
        return appElement;
    }

    public List<AppMenuElement> getAppMenus() {
        return appMenus == null ? new ArrayList<>() : appMenus;
    }

    public List<AppFunctionPacketElement> getAppFunctionPackets() {
        return appFunctionPackets == null ? new ArrayList<>() : appFunctionPackets;
    }
}
