// Stand-in for the platform: a database route.
package kd.bos.db;

public class DBRoute {
    public static final DBRoute meta = new DBRoute();
}
