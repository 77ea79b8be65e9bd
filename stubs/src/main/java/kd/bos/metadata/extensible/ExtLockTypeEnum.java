// Stand-in for the platform: the lock types of extension properties.
package kd.bos.metadata.extensible;

public enum ExtLockTypeEnum {
    speciallock
}
