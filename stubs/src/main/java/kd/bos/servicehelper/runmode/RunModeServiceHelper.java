// Stand-in for the platform: run-mode blacklists, from the host data's "runModeBlacklist".
package kd.bos.servicehelper.runmode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.standin.HostData;

public class RunModeServiceHelper {
    private static final String SECTION = "runModeBlacklist";

    public static QFilter[] getCloudIdBlacklistFilters(QFilter[] filters, String field) {
        return append(filters, field, "clouds");
    }

    public static QFilter[] getAppAndCloudBlacklistFilters(QFilter[] filters, String appField, String cloudField) {
        return append(append(filters, cloudField, "clouds"), appField, "apps");
    }

    /** The filters plus a not in filter of the blacklist, unchanged when it is empty. */
    private static QFilter[] append(QFilter[] filters, String field, String kind) {
        List<String> ids = HostData.blacklist(SECTION, kind);
        if (ids.isEmpty()) {
            return filters;
        }
        List<QFilter> list = new ArrayList<>(filters == null ? List.of() : Arrays.asList(filters));
        list.add(new QFilter(field, "not in", ids));
        return list.toArray(new QFilter[0]);
    }
}
