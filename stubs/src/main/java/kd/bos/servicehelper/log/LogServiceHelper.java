// Stand-in for the platform: the operation log, written as log lines.
package kd.bos.servicehelper.log;

import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class LogServiceHelper {
    private static final Log logger = LogFactory.getLog(LogServiceHelper.class);

    /** Writes the entry as one log line. */
    public static void addLog(AppLogInfo info) {
        logger.info("operation log " + info);
    }
}
