// Stand-in for the platform: a log that writes through log4j.
package kd.bos.logging;

import org.apache.log4j.Logger;

public class Log {
    private final Logger logger;

    Log(Class<?> cls) {
        logger = Logger.getLogger(cls);
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void debug(String msg) {
        logger.debug(msg);
    }

    public void error(String msg) {
        logger.error(msg);
    }
}
