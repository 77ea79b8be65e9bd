// Stand-in for the platform: file name helpers.
package kd.bos.util;

public class FileUtils {
    /** Gives the path as it is: the stand-in does no cleaning. */
    public static String cleanString(String path) {
        return path;
    }
}
