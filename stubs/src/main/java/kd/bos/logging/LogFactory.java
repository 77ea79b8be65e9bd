// Stand-in for the platform: hands out logs.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> cls) {
        return new Log(cls);
    }
}
