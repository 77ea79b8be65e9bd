// Stand-in for the platform: queries flat rows, where a reference becomes its id.
package kd.bos.servicehelper;

import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Reads the same host rows in flat form; the fields argument is ignored, so every column comes
 * back.
 */
public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(BusinessDataServiceHelper.select(entity, filters, null, true));
        return rows;
    }

    public static DataSet queryDataSet(String key, String entity, String fields, QFilter[] filters, String orderBy) {
        return new DataSet(BusinessDataServiceHelper.select(entity, filters, orderBy, true).stream()
                .map(DynamicObject::values).collect(Collectors.toList()));
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !BusinessDataServiceHelper.select(entity, filters, null, true).isEmpty();
    }
}
