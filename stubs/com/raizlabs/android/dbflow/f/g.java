/* Stand-in for DBFlow's ModelAdapter (DBFlow is not served): what a model's _Table class fills. */
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;

public abstract class g<T> {

    public g(b_2 databaseDefinition) {
    }

    public abstract Class<T> getModelClass();

    public abstract o getPrimaryConditionClause(T model);

    public abstract com.raizlabs.android.dbflow.e.a.a.b_2 getProperty(String columnName);

    public abstract a_2[] getAllColumnProperties();

    public abstract String getTableName();

    public abstract void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, T model, int start);

    public abstract void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, T model);

    public abstract void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, T model);

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract boolean exists(T model, i databaseWrapper);

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(j cursor, T model);

    public abstract T newInstance();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /**
     * Returns nothing, unlike DBFlow's insert, which returns the new row id; this stub compiles,
     * runs and closes a fresh statement on each call.
     */
    public void insert(T model) {
        SQLiteStatement statement = FlowManager.getDatabase().db.compileStatement(getCompiledStatementQuery());
        bindToInsertStatement(new com.raizlabs.android.dbflow.f.b.g(statement), model, 0);
        statement.executeInsert();
        statement.close();
    }
}
