// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
// A small ORM over android.database.sqlite with the library's names, only the members this app
// calls. Values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class of the stored models. A model is saved to the table named after its class (see
 * TableMapping); once saved it remembers its row id.
 */
public class DataSupport {

    /** Row id of this model, 0 while it is not saved. */
    long baseObjId;

    /** Whether this model has been saved (or was read from the database). */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts this model, or, if it is already saved, writes all its columns to its row. Returns
     * false when the database refuses it.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                TableMapping mapping = TableMapping.of(getClass());
                SQLiteDatabase db = LitePal.getDatabase();
                ContentValues values = mapping.toValues(this, false);
                if (isSaved()) {
                    db.update(quote(mapping.table), values, "id = ?", new String[]{String.valueOf(baseObjId)});
                } else {
                    long id = db.insertOrThrow(quote(mapping.table), null, values);
                    assignId(mapping, id);
                }
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    /**
     * Writes the fields that are not at their default value (0, false, null) to the row with the
     * given id. Returns the number of rows changed.
     */
    public int update(long id) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(getClass());
            ContentValues values = mapping.toValues(this, true);
            if (values.size() == 0) {
                return 0;
            }
            return LitePal.getDatabase().update(quote(mapping.table), values, "id = ?",
                    new String[]{String.valueOf(id)});
        }
    }

    /**
     * Deletes this model's row, and the rows of other tables whose foreign key points at it.
     * Returns the number of rows deleted; afterwards the model counts as not saved.
     */
    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            TableMapping mapping = TableMapping.of(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            String[] idArg = {String.valueOf(baseObjId)};
            int rows = 0;
            db.beginTransaction();
            try {
                String foreignKey = mapping.table.toLowerCase(java.util.Locale.ROOT) + "_id";
                for (String other : tableNames(db)) {
                    if (TableMapping.columnNames(db, other).contains(foreignKey)) {
                        rows += db.delete(quote(other), quote(foreignKey) + " = ?", idArg);
                    }
                }
                rows += db.delete(quote(mapping.table), "id = ?", idArg);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            baseObjId = 0;
            return rows;
        }
    }

    /** Saves every model of the collection, in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The model with this id, or null. */
    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All models of the class, or only those with the given ids, in id order. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, "id", null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, "id", null);
    }

    /**
     * Starts a query: conditions[0] is the where clause with ? placeholders, the rest are its
     * values.
     */
    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** Starts a query ordered by the given column(s), e.g. "time desc". */
    public static synchronized ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
        synchronized (DataSupport.class) {
            TableMapping mapping = TableMapping.of(modelClass);
            List<T> list = new ArrayList<>();
            Cursor c = LitePal.getDatabase().query(quote(mapping.table), null, where, args, null, null, orderBy, limit);
            try {
                while (c.moveToNext()) {
                    list.add(mapping.<T>fromCursor(c));
                }
            } finally {
                c.close();
            }
            return list;
        }
    }

    private void assignId(TableMapping mapping, long id) {
        baseObjId = id;
        if (mapping.idField != null) {
            try {
                Class<?> t = mapping.idField.getType();
                mapping.idField.set(this, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<String> tableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite_%' and name != 'android_metadata'", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
