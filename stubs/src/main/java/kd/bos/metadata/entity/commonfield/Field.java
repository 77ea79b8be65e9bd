// Stand-in for the platform: a field of entity metadata.
package kd.bos.metadata.entity.commonfield;

import kd.bos.metadata.entity.EntityItem;

public class Field extends EntityItem<Object> {
    private boolean mustInput;

    public boolean isMustInput() {
        return mustInput;
    }
}
