// Stand-in for the platform: a query filter evaluated on stored rows.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Values compare as text and a reference by its id; and/or append to this filter and are
 * evaluated left to right.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> chain = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        chain.add(new Object[] {Boolean.TRUE, filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        chain.add(new Object[] {Boolean.FALSE, filter});
        return this;
    }

    /** True when the row passes this filter and those appended to it. */
    public boolean test(DynamicObject row) {
        boolean result = testOne(row);
        for (Object[] link : chain) {
            boolean next = ((QFilter) link[1]).test(row);
            result = (Boolean) link[0] ? result && next : result || next;
        }
        return result;
    }

    private boolean testOne(DynamicObject row) {
        String actual = row.getString(property);
        switch (cp.toLowerCase()) {
            case "=":
                return actual != null && actual.equals(String.valueOf(value));
            case "!=":
                return actual == null || !actual.equals(String.valueOf(value));
            case "in":
                return actual != null && texts().contains(actual);
            case "not in":
                return actual == null || !texts().contains(actual);
            case "like":
                // Only % acts as a wildcard here; in SQL LIKE, which the platform's filters are
                // run as, _ also matches any single character, but this stub matches it literally.
                String regex = Arrays.stream(String.valueOf(value).split("%", -1))
                        .map(java.util.regex.Pattern::quote).collect(Collectors.joining(".*"));
                return actual != null && actual.matches(regex);
            case "is not null":
                return actual != null;
            // Compares such as ">" or "<", which the platform's QFilter accepts, throw here.
            default:
                throw new IllegalArgumentException("unknown compare: " + cp);
        }
    }

    private List<String> texts() {
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        return values.stream().map(String::valueOf).collect(Collectors.toList());
    }
}
