// Stand-in for the platform: a data object, a case-insensitive property map.
package kd.bos.dataentity.entity;

import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSONObject;

public class DynamicObject {
    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /** A copy of a stored row; with flat, a reference becomes its id. */
    public DynamicObject(Map<String, Object> row, boolean flat) {
        row.forEach((k, v) -> {
            if (v instanceof Map) {
                DynamicObject ref = new DynamicObject(new JSONObject((Map<String, Object>) v), false);
                values.put(k, flat ? ref.getPkValue() : ref);
            } else {
                values.put(k, v);
            }
        });
    }

    /** A property; "x_id" and "x.id" read reference x's id. */
    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int at = Math.max(name.lastIndexOf('.'), name.toLowerCase().lastIndexOf("_id"));
        if (at > 0 && values.get(name.substring(0, at)) instanceof DynamicObject) {
            return ((DynamicObject) values.get(name.substring(0, at))).get(name.substring(at + 1));
        }
        return null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object v = get(name);
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        return v == null ? null : v.toString();
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(getString(name));
    }

    public int getInt(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
    }

    public ILocaleString getLocaleString(String name) {
        Object v = get(name);
        return v instanceof ILocaleString || v == null ? (ILocaleString) v : new LocaleString(v.toString());
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public Object getPkValue() {
        return get("id");
    }

    /** The properties, for flat rows and filters. */
    public Map<String, Object> values() {
        return values;
    }
}
