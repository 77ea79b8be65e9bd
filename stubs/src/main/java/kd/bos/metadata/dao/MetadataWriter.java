// Stand-in for the platform: checks on form metadata rows.
package kd.bos.metadata.dao;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MetadataWriter {
    /** True when another form names this one as base entity or master, or inherits it. */
    public boolean isExistFormRefs(String id) {
        QFilter refs = new QFilter("basedatafield", "=", id).or(new QFilter("masterid", "=", id))
                .or(new QFilter("inheritpath", "like", "%" + id + "%"));
        return QueryServiceHelper.exists("bos_formmeta", new QFilter[] {refs, new QFilter("id", "!=", id)});
    }
}
