// Stand-in for the platform: the root entity of entity metadata.
package kd.bos.metadata.entity;

public class MainEntity extends EntityItem<Object> {
}
