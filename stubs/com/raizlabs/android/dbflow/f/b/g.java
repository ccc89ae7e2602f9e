/* Stand-in for DBFlow's DatabaseStatement (DBFlow is not served): binds a compiled statement. */
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteStatement;

public class g {

    final SQLiteStatement statement;

    public g(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void b(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
