// Stand-in for the platform: the kinds of data set join.
package kd.bos.algo;

public enum JoinType {
    INNER
}
