/*
 * Stand-in for DBFlow's FlowCursor (DBFlow is not served): a column the query did not select
 * reads as null or 0.
 */
package com.raizlabs.android.dbflow.f.b;

import android.database.Cursor;

public class j {

    final Cursor cursor;

    public j(Cursor cursor) {
        this.cursor = cursor;
    }

    public String a(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public int b(String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}
