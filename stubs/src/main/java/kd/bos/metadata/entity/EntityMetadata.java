// Stand-in for the platform: entity metadata.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class EntityMetadata extends AbstractMetadata {
    private String devType;
    private boolean enableGlobalExtLimits;
    private List<EntityItem<?>> items = new ArrayList<>();

    public String getDevType() {
        return devType;
    }

    public boolean isEnableGlobalExtLimits() {
        return enableGlobalExtLimits;
    }

    public List<EntityItem<?>> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    /** The item of that id, null when none. */
    public EntityItem<?> getItemById(String id) {
        return getItems().stream().filter(i -> i.getId().equals(id)).findFirst().orElse(null);
    }

    /** The first main entity among the items. */
    public MainEntity getRootEntity() {
        return (MainEntity) getItems().stream().filter(i -> i instanceof MainEntity).findFirst().orElse(null);
    }
}
