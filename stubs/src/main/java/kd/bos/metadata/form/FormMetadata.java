// Stand-in for the platform: form metadata.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class FormMetadata extends AbstractMetadata {
    private String isv;
    private List<ControlAp> items = new ArrayList<>();

    public String getIsv() {
        return isv;
    }

    public List<ControlAp> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
