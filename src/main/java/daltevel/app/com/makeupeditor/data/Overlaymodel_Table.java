/*
 * Describes how Overlaymodel objects map onto the `Overlaymodel` SQLite table: seven columns, with
 * imageId as the primary key. It holds one static column object per field, the SQL text for
 * creating the table and for insert, update and delete, and methods that copy a model's fields
 * into statement positions, into ContentValues or back out of a cursor. Each of these lists the
 * columns in the same order, catid through checkdownload, and identifies a row by imageId alone,
 * so adding or reordering a column means changing all of them together.
 */
package daltevel.app.com.makeupeditor.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

public final class Overlaymodel_Table extends g<Overlaymodel> {
    public final static b_2<Integer> catid = new b_2<>(Overlaymodel.class, "catid");
    public final static b_2<String> catName = new b_2<>(Overlaymodel.class, "catName");
    public final static b_2<Integer> imageId = new b_2<>(Overlaymodel.class, "imageId");
    public final static b_2<String> imageName = new b_2<>(Overlaymodel.class, "imageName");
    public final static b_2<String> imageUrl = new b_2<>(Overlaymodel.class, "imageUrl");
    public final static b_2<String> imagePath = new b_2<>(Overlaymodel.class, "imagePath");
    public final static b_2<Integer> checkdownload = new b_2<>(Overlaymodel.class, "checkdownload");

    /**
     * Same order as the CREATE TABLE and INSERT column lists.
     */
    public final static a_2[] ALL_COLUMN_PROPERTIES = {catid, catName, imageId, imageName, imageUrl, imagePath, checkdownload};

    public Overlaymodel_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Overlaymodel> getModelClass() {
        return Overlaymodel.class;
    }

    @Override
    public final o getPrimaryConditionClause(Overlaymodel model) {
        // Rows are matched by imageId only, the table's single primary key column; exists uses
        // this clause to check for a stored row.
        o clause = o.h();
        clause.a(imageId.b(model.getImageId()));
        return clause;
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // Names are compared in backquoted form such as `imageId`; any other name, including one
        // from another table, throws IllegalArgumentException.
        switch (c_2.b(columnName)) {
            case "`catid`": {
                return catid;
            }
            case "`catName`": {
                return catName;
            }
            case "`imageId`": {
                return imageId;
            }
            case "`imageName`": {
                return imageName;
            }
            case "`imageUrl`": {
                return imageUrl;
            }
            case "`imagePath`": {
                return imagePath;
            }
            case "`checkdownload`": {
                return checkdownload;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`Overlaymodel`";
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, Overlaymodel model, int start) {
        
        // Positions start+1 to start+7 follow getCompiledStatementQuery's column order; with start
        // 0, catid goes to 1 and checkdownload to 7, one per ? placeholder.
        statement.a(start + 1, model.getCatid());
        statement.b(start + 2, model.getCatName());
        statement.a(start + 3, model.getImageId());
        statement.b(start + 4, model.getImageName());
        statement.b(start + 5, model.getImageUrl());
        statement.b(start + 6, model.getImagePath());
        statement.a(start + 7, model.getCheckdownload());
        
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, Overlaymodel model) {
        
        statement.a(1, model.getCatid());
        statement.b(2, model.getCatName());
        statement.a(3, model.getImageId());
        statement.b(4, model.getImageName());
        statement.b(5, model.getImageUrl());
        statement.b(6, model.getImagePath());
        statement.a(7, model.getCheckdownload());
        // Position 8 fills the WHERE imageId=? of getUpdateStatementQuery, so the row chosen is
        // the one whose key equals the model's current imageId, which is also written back
        // unchanged at position 3.
        statement.a(8, model.getImageId());
        
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, Overlaymodel model) {
        // Only the key is bound, filling the single ? of getDeleteStatementQuery.
        statement.a(1, model.getImageId());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Overlaymodel model) {
        
        // Keys carry the same backquotes as the SQL column names.
        contentValues.put("`catid`", model.getCatid());
        contentValues.put("`catName`", model.getCatName());
        contentValues.put("`imageId`", model.getImageId());
        contentValues.put("`imageName`", model.getImageName());
        contentValues.put("`imageUrl`", model.getImageUrl());
        contentValues.put("`imagePath`", model.getImagePath());
        contentValues.put("`checkdownload`", model.getCheckdownload());
        
    }

    @Override
    public final boolean exists(Overlaymodel model, i databaseWrapper) {
        return r.b().a(Overlaymodel.class).a(getPrimaryConditionClause(model)).c(databaseWrapper);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table and its rows untouched when this runs again; only
        // imageId is constrained, as the primary key.
        return "CREATE TABLE IF NOT EXISTS `Overlaymodel`(`catid` INTEGER, `catName` TEXT, `imageId` INTEGER, `imageName` TEXT, `imageUrl` TEXT, `imagePath` TEXT, `checkdownload` INTEGER, PRIMARY KEY(`imageId`))";
    }

    @Override
    public final void loadFromCursor(j cursor, Overlaymodel model) {
        
        // Columns are looked up by their unquoted names here, unlike the backquoted keys used for
        // ContentValues and getProperty.
        model.setCatid(cursor.b("catid"));
        model.setCatName(cursor.a("catName"));
        model.setImageId(cursor.b("imageId"));
        model.setImageName(cursor.a("imageName"));
        model.setImageUrl(cursor.a("imageUrl"));
        model.setImagePath(cursor.a("imagePath"));
        model.setCheckdownload(cursor.b("checkdownload"));
        
    }

    @Override
    public final Overlaymodel newInstance() {
        return new Overlaymodel();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Overlaymodel`(`catid`,`catName`,`imageId`,`imageName`,`imageUrl`,`imagePath`,`checkdownload`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Overlaymodel` SET `catid`=?,`catName`=?,`imageId`=?,`imageName`=?,`imageUrl`=?,`imagePath`=?,`checkdownload`=? WHERE `imageId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Overlaymodel` WHERE `imageId`=?";
    }
}
