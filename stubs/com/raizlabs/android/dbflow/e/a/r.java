/*
 * Stand-in for DBFlow's SQLite query builder (DBFlow is not served): select, count and update on
 * the database that FlowManager opened, rows loaded through the model's adapter.
 */
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

import java.util.ArrayList;
import java.util.List;

public class r {

    /** SELECT of these columns, or of all when none is given. */
    public static Select a(a_2... columns) {
        String names = "";
        for (a_2 column : columns) {
            names += (names.isEmpty() ? "" : ",") + c_2.b(column.name);
        }
        return new Select(names.isEmpty() ? "*" : names);
    }

    /** SELECT COUNT(*). */
    public static Select b() {
        return new Select("COUNT(*)");
    }

    /** UPDATE of the table. */
    public static <T> Update<T> a(Class<T> table) {
        return new Update<T>(table);
    }

    public static class Select {
        final String columns;

        Select(String columns) {
            this.columns = columns;
        }

        /** FROM the table. */
        public <T> Where<T> a(Class<T> table) {
            return new Where<T>(table, "SELECT " + columns + " FROM ");
        }
    }

    public static class Update<T> {
        final Class<T> table;

        Update(Class<T> table) {
            this.table = table;
        }

        /** SET these columns. */
        public Where<T> a(q... values) {
            Where<T> statement = new Where<T>(table, "UPDATE ");
            statement.add(" SET ", ",", values);
            return statement;
        }
    }

    public static class Where<T> {
        final g<T> adapter;
        String sql;
        final ArrayList<Object> args = new ArrayList<Object>();
        boolean where = false;

        Where(Class<T> table, String head) {
            adapter = FlowManager.getModelAdapter(table);
            sql = head + adapter.getTableName();
        }

        void add(String start, String separator, q... conditions) {
            for (int index = 0; index < conditions.length; index++) {
                sql += (index == 0 ? start : separator) + conditions[index].sql;
                args.addAll(conditions[index].args);
            }
        }

        /** WHERE all of these hold. */
        public Where<T> a(q... conditions) {
            add(where ? " AND " : " WHERE ", " AND ", conditions);
            where |= conditions.length > 0;
            return this;
        }

        String[] selectionArgs() {
            String[] values = new String[args.size()];
            for (int index = 0; index < values.length; index++) {
                values[index] = String.valueOf(args.get(index));
            }
            return values;
        }

        /** The rows, each loaded through the adapter. */
        public List<T> d() {
            List<T> rows = new ArrayList<T>();
            Cursor cursor = FlowManager.getDatabase().db.rawQuery(sql, selectionArgs());
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(new j(cursor), model);
                rows.add(model);
            }
            cursor.close();
            return rows;
        }

        /** The first row, or null. */
        public T e() {
            List<T> rows = d();
            return rows.isEmpty() ? null : rows.get(0);
        }

        /** True when the count is above 0. */
        public boolean c(i databaseWrapper) {
            return DatabaseUtils.longForQuery(databaseWrapper.db, sql, selectionArgs()) > 0;
        }

        /** DBFlow's asynchronous step; this stand-in runs the statement at once in b(). */
        public Where<T> f() {
            return this;
        }

        public void b() {
            FlowManager.getDatabase().db.execSQL(sql, args.toArray());
        }
    }
}
