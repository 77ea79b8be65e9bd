// Stand-in for the platform: the host state that every stand-in reads at call time.
package kd.bos.standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Holds the host state: the request context, the developer, blacklists, permissions, locks,
 * entity rows, the SQL tables (in an in-memory H2 database) and the deployed metadata.
 */
public class HostData {
    public static final String DB_URL = "jdbc:h2:mem:hostdata;DB_CLOSE_DELAY=-1";

    /** Design metadata, runtime metadata and app metadata, keyed by category and id. */
    public static final Map<String, Object> DESIGN_METAS = new ConcurrentHashMap<>();
    public static final Map<String, Object> RUNTIME_METAS = new ConcurrentHashMap<>();
    public static final Map<String, Object> APP_METAS = new ConcurrentHashMap<>();

    private static JSONObject data = new JSONObject();

    /**
     * Replaces the whole host state and drops the metadata deployed before.
     */
    public static synchronized void load(String json) {
        data = JSON.parseObject(json);
        DESIGN_METAS.clear();
        RUNTIME_METAS.clear();
        APP_METAS.clear();
        try (Connection con = DriverManager.getConnection(DB_URL); Statement st = con.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            JSONObject tables = section("tables");
            for (String table : tables.keySet()) {
                JSONArray rows = tables.getJSONArray(table);
                Set<String> cols = new LinkedHashSet<>();
                rows.forEach(r -> ((JSONObject) r).keySet().forEach(c -> cols.add(c.toUpperCase())));
                List<String> defs = new ArrayList<>();
                cols.forEach(c -> defs.add('"' + c + "\" VARCHAR"));
                st.execute("CREATE TABLE \"" + table.toUpperCase() + "\" (" + String.join(",", defs) + ")");
                String marks = String.join(",", Collections.nCopies(cols.size(), "?"));
                String insert = "INSERT INTO \"" + table.toUpperCase() + "\" VALUES (" + marks + ")";
                try (PreparedStatement ps = con.prepareStatement(insert)) {
                    for (Object r : rows) {
                        Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                        row.putAll((JSONObject) r);
                        int i = 1;
                        for (String c : cols) {
                            ps.setString(i++, row.get(c) == null ? null : row.get(c).toString());
                        }
                        ps.executeUpdate();
                    }
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level object of the host state, empty when missing. */
    public static JSONObject section(String key) {
        JSONObject o = data.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    /** A top-level array of the host state, empty when missing. */
    public static JSONArray array(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    public static String string(String key) {
        return data.getString(key);
    }

    /** The stored rows of an entity, empty when none. */
    public static JSONArray rows(String entity) {
        JSONArray a = section("entities").getJSONArray(entity);
        return a == null ? new JSONArray() : a;
    }

    /** The ids of one blacklist ("clouds" or "apps") of the given section. */
    public static List<String> blacklist(String section, String kind) {
        JSONArray a = section(section).getJSONArray(kind);
        return a == null ? new ArrayList<>() : a.toJavaList(String.class);
    }
}
