// Stand-in for the platform: an in-memory data set of flat rows.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class DataSet implements Iterable<Row>, AutoCloseable {
    private final List<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /** The number of rows, or of distinct values of the field. */
    public int count(String field, boolean distinct) {
        return distinct ? (int) rows.stream().map(r -> r.get(field)).distinct().count() : rows.size();
    }

    /**
     * The join type is ignored in this stub, which always builds an inner join, while the
     * platform's DataSet joins by the type it is given.
     */
    public JoinBuilder join(DataSet other, JoinType type) {
        return new JoinBuilder(other);
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.stream().map(Row::new).iterator();
    }

    /**
     * Empty in this stub; the platform's DataSet holds resources that close releases.
     */
    @Override
    public void close() {
    }

    /** Builds an inner join of this data set with another. */
    public class JoinBuilder {
        private final DataSet right;
        private String leftField;
        private String rightField;
        private String[] leftFields;
        private String[] rightFields;

        JoinBuilder(DataSet right) {
            this.right = right;
        }

        public JoinBuilder on(String leftField, String rightField) {
            this.leftField = leftField;
            this.rightField = rightField;
            return this;
        }

        public JoinBuilder select(String[] leftFields, String[] rightFields) {
            this.leftFields = leftFields;
            this.rightFields = rightFields;
            return this;
        }

        public DataSet finish() {
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> l : rows) {
                for (Map<String, Object> r : right.rows) {
                    if (l.get(leftField) != null && Objects.equals(String.valueOf(l.get(leftField)),
                            String.valueOf(r.get(rightField)))) {
                        Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        for (String f : leftFields) {
                            row.put(f, l.get(f));
                        }
                        for (String f : rightFields) {
                            row.put(f, r.get(f));
                        }
                        joined.add(row);
                    }
                }
            }
            return new DataSet(joined);
        }
    }
}
