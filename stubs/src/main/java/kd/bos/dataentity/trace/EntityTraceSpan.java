// Stand-in for the platform: a trace span; keeps nothing.
package kd.bos.dataentity.trace;

public class EntityTraceSpan implements AutoCloseable {
    public void addLocaleTag(String key, Object value) {
    }

    @Override
    public void close() {
    }
}
