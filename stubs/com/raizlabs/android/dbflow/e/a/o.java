/* Stand-in for DBFlow's OperatorGroup (DBFlow is not served): conditions joined with AND. */
package com.raizlabs.android.dbflow.e.a;

public class o extends q {

    public static o h() {
        return new o();
    }

    public o a(q condition) {
        sql = sql.isEmpty() ? condition.sql : sql + " AND " + condition.sql;
        args.addAll(condition.args);
        return this;
    }
}
