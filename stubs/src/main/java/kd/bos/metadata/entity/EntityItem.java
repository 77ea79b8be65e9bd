// Stand-in for the platform: an item of entity metadata.
package kd.bos.metadata.entity;

public class EntityItem<T> {
    private String id;

    public String getId() {
        return id;
    }
}
