// Stand-in for the platform: loads data objects, with their references, from the host data.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.HostData;

/**
 * Every load here goes through select, which reads the host data's entity rows fresh on each call,
 * so the fromCache methods behave like the plain loads and no cache is kept. The fields argument
 * is always ignored, so whole rows come back, where the platform loads only the listed fields.
 */
public class BusinessDataServiceHelper {

    /** Copies of the rows that pass every filter, ordered; flat rows hold a reference's id. */
    static List<DynamicObject> select(String entity, QFilter[] filters, String orderBy, boolean flat) {
        List<DynamicObject> rows = new ArrayList<>();
        for (Object r : HostData.rows(entity)) {
            DynamicObject row = new DynamicObject((JSONObject) r, flat);
            boolean pass = true;
            for (QFilter f : filters == null ? new QFilter[0] : filters) {
                pass &= f == null || f.test(row);
            }
            if (pass) {
                rows.add(row);
            }
        }
        if (orderBy != null && !orderBy.isBlank()) {
            Comparator<DynamicObject> order = (a, b) -> 0;
            for (String part : orderBy.split(",")) {
                String[] words = part.trim().split("\\s+");
                Comparator<DynamicObject> one = (a, b) -> compare(a.get(words[0]), b.get(words[0]));
                order = order.thenComparing(words.length > 1 && "desc".equalsIgnoreCase(words[1]) ? one.reversed() : one);
            }
            rows.sort(order);
        }
        return rows;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        return select(entity, filters, orderBy, false).toArray(new DynamicObject[0]);
    }

    /** One page: pageSize rows from row pageIndex * pageSize. */
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy,
            int pageIndex, int pageSize) {
        return select(entity, filters, orderBy, false).stream().skip((long) pageIndex * pageSize).limit(pageSize)
                .toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        List<DynamicObject> rows = select(entity, filters, null, false);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return loadSingle(entity, null, new QFilter[] {new QFilter("id", "=", pk)});
    }

    public static DynamicObject loadSingle(Object pk, String entity, String fields) {
        return loadSingle(pk, entity);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entity, String fields, QFilter[] filters) {
        return loadFromCache(entity, fields, filters, null);
    }

    /** The rows by id, in order. */
    public static Map<Object, DynamicObject> loadFromCache(String entity, String fields, QFilter[] filters,
            String orderBy) {
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        select(entity, filters, orderBy, false).forEach(o -> map.put(o.getPkValue(), o));
        return map;
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entity, String fields) {
        return loadSingle(pk, entity);
    }

    public static DynamicObject loadSingleFromCache(String entity, QFilter[] filters) {
        return loadSingle(entity, null, filters);
    }
}
