// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
package org.litepal.crud;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** A query built step by step: where(...), order(...), then find. */
public class ClusterQuery {

    String mWhere;
    String[] mWhereArgs;
    String mOrderBy;

    ClusterQuery() {
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its values. */
    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            mWhere = conditions[0];
            mWhereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    /** Order of the rows, e.g. "time desc". */
    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    /** The matching models. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mWhere, mWhereArgs, mOrderBy, null);
    }

    /** The first matching model, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, mWhere, mWhereArgs, mOrderBy == null ? "id" : mOrderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs {@link #find(Class)} on a worker thread once the executor gets its callback. */
    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return find(modelClass);
            }
        });
    }
}
