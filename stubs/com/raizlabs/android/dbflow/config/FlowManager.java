/*
 * Stand-in for DBFlow's FlowManager (DBFlow is not served): a small SQLite-backed replacement with
 * only the members that the app calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.g;

public class FlowManager {

    static i database;

    /**
     * Opens the app's database through its context, so that the context's database path decides
     * where the file lies.
     */
    public static void a(e config) {
        database = new i(config.context.openOrCreateDatabase(e.NAME, Context.MODE_PRIVATE, null));
    }

    public static i getDatabase() {
        return database;
    }

    /**
     * The adapter of a model is the class named after it with "_Table"; its table is created
     * when missing.
     */
    @SuppressWarnings("unchecked")
    public static <T> g<T> getModelAdapter(Class<T> table) {
        try {
            g<T> adapter = (g<T>) Class.forName(table.getName() + "_Table").getConstructor(b_2.class).newInstance(new b_2());
            database.db.execSQL(adapter.getCreationQuery());
            return adapter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No adapter for " + table, e);
        }
    }
}
