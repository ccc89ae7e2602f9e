/* Stand-in for DBFlow's SQLOperator (DBFlow is not served): SQL with its values as parameters. */
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;

public class q {

    String sql;
    final ArrayList<Object> args = new ArrayList<Object>();

    public q(String sql, Object value) {
        this.sql = sql;
        args.add(value);
    }

    q() {
        sql = "";
    }
}
