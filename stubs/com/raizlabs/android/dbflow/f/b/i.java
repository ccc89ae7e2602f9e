/* Stand-in for DBFlow's DatabaseWrapper (DBFlow is not served): the open SQLite database. */
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteDatabase;

public class i {

    public final SQLiteDatabase db;

    public i(SQLiteDatabase db) {
        this.db = db;
    }
}
