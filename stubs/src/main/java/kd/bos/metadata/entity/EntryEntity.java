// Stand-in for the platform: an entry (detail) entity.
package kd.bos.metadata.entity;

public class EntryEntity extends EntityItem<Object> {
    private boolean entryMustInput;

    public boolean isEntryMustInput() {
        return entryMustInput;
    }
}
