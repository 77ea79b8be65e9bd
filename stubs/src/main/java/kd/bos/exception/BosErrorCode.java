// Stand-in for the platform: the error codes the library uses.
package kd.bos.exception;

public class BosErrorCode {
    public static final ErrorCode sQL = new ErrorCode("bos.sql");
}
