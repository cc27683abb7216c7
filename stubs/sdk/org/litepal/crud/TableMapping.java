// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * How one model class maps to its table, found by reflection as LitePal does: table = simple class
 * name; column "id" = the row id (also copied into a field named id); one column per field of a
 * basic type (numbers, boolean, char, String, Date, byte[]); a list of basic values is kept as a
 * JSON array; a field whose type is another model becomes the foreign key column
 * "&lt;othertable&gt;_id". Other fields are not stored.
 */
final class TableMapping {

    private static final Map<Class<?>, TableMapping> CACHE = new HashMap<>();
    private static SQLiteDatabase cacheDb;

    final Class<?> modelClass;
    final String table;
    /** Stored fields by column name (without the id field and the foreign keys). */
    final Map<String, Field> columns = new HashMap<>();
    /** Model-typed fields by foreign key column name. */
    final Map<String, Field> foreignKeys = new HashMap<>();
    Field idField;

    private TableMapping(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.table = modelClass.getSimpleName();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String name = f.getName().toLowerCase(Locale.ROOT);
                Class<?> type = f.getType();
                if (name.equals("id") && (type == int.class || type == long.class
                        || type == Integer.class || type == Long.class)) {
                    if (idField == null) {
                        f.setAccessible(true);
                        idField = f;
                    }
                } else if (DataSupport.class.isAssignableFrom(type)) {
                    f.setAccessible(true);
                    foreignKeys.put(type.getSimpleName().toLowerCase(Locale.ROOT) + "_id", f);
                } else if (sqlType(f) != null && !columns.containsKey(name)) {
                    f.setAccessible(true);
                    columns.put(name, f);
                }
            }
        }
    }

    static synchronized TableMapping of(Class<?> modelClass) {
        // another database (the app started again) has none of the tables made so far
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != cacheDb) {
            CACHE.clear();
            cacheDb = db;
        }
        TableMapping mapping = CACHE.get(modelClass);
        if (mapping == null) {
            mapping = new TableMapping(modelClass);
            mapping.createOrUpgrade(db);
            CACHE.put(modelClass, mapping);
        }
        return mapping;
    }

    /** SQL type of a stored field, or null if the field is not stored. */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        // A list of basic values becomes one JSON text column in this stub. LitePal 1.x keeps such
        // lists in a separate table of their own.
        if (List.class.isAssignableFrom(t) && basicElementType(f) != null) {
            return "text";
        }
        return null;
    }

    private static Class<?> basicElementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (arg == String.class || arg == Integer.class || arg == Long.class || arg == Double.class
                    || arg == Float.class || arg == Boolean.class || arg == Short.class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Creates the table, or adds the columns a newer model has. */
    private void createOrUpgrade(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue()));
        }
        for (String fk : foreignKeys.keySet()) {
            sql.append(", ").append(quote(fk)).append(" integer");
        }
        db.execSQL(sql.append(')').toString());

        List<String> existing = columnNames(db, table);
        // Columns are only ever added here, never dropped or given a new type, and no version is
        // checked. On a version rise, LitePal also drops the columns of removed fields.
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("alter table " + quote(table) + " add column " + quote(e.getKey()) + " " + sqlType(e.getValue()));
            }
        }
        for (String fk : foreignKeys.keySet()) {
            if (!existing.contains(fk)) {
                db.execSQL("alter table " + quote(table) + " add column " + quote(fk) + " integer");
            }
        }
    }

    static List<String> columnNames(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
        try {
            int idx = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                names.add(c.getString(idx).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        return names;
    }

    /**
     * Column values of a model, keyed by quoted column name (a field may be named like an SQL
     * keyword, e.g. "from"). With onlyChanged, fields still at their default value (0, false,
     * null) are left out, as LitePal's update does.
     */
    ContentValues toValues(Object model, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                Field f = e.getValue();
                Object v = f.get(model);
                if (onlyChanged && isDefault(v)) {
                    continue;
                }
                put(values, quote(e.getKey()), f, v);
            }
            for (Map.Entry<String, Field> e : foreignKeys.entrySet()) {
                DataSupport other = (DataSupport) e.getValue().get(model);
                if (other != null && other.isSaved()) {
                    values.put(quote(e.getKey()), other.baseObjId);
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        return values;
    }

    private static boolean isDefault(Object v) {
        if (v == null) return true;
        if (v instanceof Number) return ((Number) v).doubleValue() == 0;
        if (v instanceof Boolean) return !((Boolean) v);
        if (v instanceof Character) return (Character) v == 0;
        return false;
    }

    private static void put(ContentValues values, String column, Field f, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(column, ((Date) v).getTime());
        } else if (v instanceof Character) {
            values.put(column, String.valueOf(v));
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof List) {
            values.put(column, new JSONArray((List<?>) v).toString());
        } else {
            values.put(column, v.toString());
        }
    }

    /** Builds a model from the current cursor row. */
    <T> T fromCursor(Cursor c) {
        try {
            @SuppressWarnings("unchecked")
            T model = (T) newInstance(modelClass);
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            ((DataSupport) model).baseObjId = id;
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(model, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
            }
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                int idx = c.getColumnIndex(e.getKey());
                if (idx < 0 || c.isNull(idx)) {
                    continue;
                }
                Field f = e.getValue();
                f.set(model, read(c, idx, f));
            }
            return model;
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Object read(Cursor c, int idx, Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) return c.getInt(idx);
        if (t == long.class || t == Long.class) return c.getLong(idx);
        if (t == short.class || t == Short.class) return c.getShort(idx);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(idx);
        if (t == boolean.class || t == Boolean.class) return c.getInt(idx) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(idx);
        if (t == double.class || t == Double.class) return c.getDouble(idx);
        if (t == Date.class) return new Date(c.getLong(idx));
        if (t == char.class || t == Character.class) {
            String s = c.getString(idx);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (t == byte[].class) return c.getBlob(idx);
        if (List.class.isAssignableFrom(t)) return readList(c.getString(idx), basicElementType(f));
        return c.getString(idx);
    }

    private static List<Object> readList(String json, Class<?> element) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                if (array.isNull(i)) {
                    list.add(null);
                } else if (element == Integer.class) {
                    list.add(array.getInt(i));
                } else if (element == Long.class) {
                    list.add(array.getLong(i));
                } else if (element == Short.class) {
                    list.add((short) array.getInt(i));
                } else if (element == Double.class) {
                    list.add(array.getDouble(i));
                } else if (element == Float.class) {
                    list.add((float) array.getDouble(i));
                } else if (element == Boolean.class) {
                    list.add(array.getBoolean(i));
                } else {
                    list.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * Uses the no-argument constructor when there is one, else the constructor with the fewest
     * parameters, given default values (as LitePal does).
     */
    private static Object newInstance(Class<?> cls) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> ctor : cls.getDeclaredConstructors()) {
                if (best == null || ctor.getParameterTypes().length < best.getParameterTypes().length) {
                    best = ctor;
                }
            }
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return (char) 0;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }
}
