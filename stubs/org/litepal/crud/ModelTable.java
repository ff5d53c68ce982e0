// Stand-in for LitePal (not served): maps a model class to a SQLite table in "litepal.db" (internal to the stand-in).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentevik.bz.shot.App;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One table per model class, made on first use: column {@code id INTEGER PRIMARY KEY} (bound to the model's
 * field {@code id} when it has one) and a column for each non-static, non-transient Int/Long/Boolean/Double/Float/
 * String field, added later to an existing table when the model gains a field.
 */
public final class ModelTable<T> {
    private static final Map<Class<?>, ModelTable<?>> TABLES = new HashMap<>();
    private static SQLiteDatabase db;

    private final Class<T> type;
    private final String name;
    private final Field idField;
    private final List<Field> columns = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelTable<T> of(Class<T> type) {
        // The database is always litepal.db, whatever name litepal.xml gives LitePal, and a table
        // is made for any model class used, not only for the classes mapped in litepal.xml.
        File file = App.getContext().getDatabasePath("litepal.db");
        if (db == null || !db.isOpen() || !file.getPath().equals(db.getPath())) {
            if (db != null && db.isOpen()) db.close();
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            TABLES.clear();
        }
        ModelTable<T> table = (ModelTable<T>) TABLES.get(type);
        if (table == null) {
            table = new ModelTable<>(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private ModelTable(Class<T> type) {
        this.type = type;
        name = type.getSimpleName().toLowerCase(Locale.ROOT);
        Field id = null;
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f) == null) continue;
                f.setAccessible(true);
                // Only a field named exactly id binds to the key column; LitePal also takes a
                // field named _id, in any letter case.
                if (f.getName().equals("id") && sqlType(f).equals("INTEGER") && f.getType() != boolean.class
                        && f.getType() != Boolean.class) {
                    if (id == null) id = f;
                } else {
                    columns.add(f);
                }
            }
        }
        idField = id;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f));
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
        }
        // A missing column is added on first use, with no version number to raise in litepal.xml
        // as LitePal needs; a field dropped from the model keeps its column, which LitePal removes
        // on upgrade.
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + ' ' + sqlType(f));
            }
        }
    }

    /**
     * A field of any other type, such as short, char, byte[] or Date, which LitePal stores, gets
     * no column here and is neither saved nor read.
     */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == String.class) return "TEXT";
        return null;
    }

    public List<T> find(String[] conditions, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query(name, null, where(conditions), args(conditions), null, null, "id", limit)) {
            while (c.moveToNext()) rows.add(read(c));
        }
        return rows;
    }

    public int delete(String[] conditions) {
        return db.delete(name, where(conditions), args(conditions));
    }

    boolean save(Object model) {
        ContentValues values = values(model);
        long id = getId(model);
        if (id > 0) {
            if (db.update(name, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            values.put("id", id);
        }
        long newId = db.insert(name, null, values);
        if (newId == -1) return false;
        setId(model, newId);
        return true;
    }

    boolean saveOrUpdate(Object model, String[] conditions) {
        if (conditions == null || conditions.length == 0) return save(model);
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query(name, new String[]{"id"}, where(conditions), args(conditions), null, null, "id")) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        if (ids.isEmpty()) return save(model);
        ContentValues values = values(model);
        for (long id : ids) db.update(name, values, "id = ?", new String[]{String.valueOf(id)});
        setId(model, ids.get(0));
        return true;
    }

    int deleteRow(Object model) {
        long id = getId(model);
        if (id <= 0) return 0;
        int n = db.delete(name, "id = ?", new String[]{String.valueOf(id)});
        setId(model, 0);
        return n;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns) {
                Object value = f.get(model);
                String key = f.getName();
                if (value == null) v.putNull(key);
                else if (value instanceof Boolean) v.put(key, (Boolean) value ? 1 : 0);
                else if (value instanceof Integer) v.put(key, (Integer) value);
                else if (value instanceof Long) v.put(key, (Long) value);
                else if (value instanceof Double) v.put(key, (Double) value);
                else if (value instanceof Float) v.put(key, (Float) value);
                else v.put(key, (String) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private T read(Cursor c) {
        T model = newInstance();
        try {
            setId(model, c.getLong(c.getColumnIndexOrThrow("id")));
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else f.set(model, c.getString(i));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    /** The no-arg constructor, else the shortest one given zeros, false and "" (the columns are set after). */
    private T newInstance() {
        Constructor<?> best = null;
        for (Constructor<?> k : type.getDeclaredConstructors()) {
            if (best == null || k.getParameterCount() < best.getParameterCount()) best = k;
        }
        if (best == null) throw new IllegalStateException("No constructor for " + type);
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p == boolean.class) args[i] = false;
            else if (p == int.class) args[i] = 0;
            else if (p == long.class) args[i] = 0L;
            else if (p == double.class) args[i] = 0.0;
            else if (p == float.class) args[i] = 0f;
            else if (p == short.class) args[i] = (short) 0;
            else if (p == byte.class) args[i] = (byte) 0;
            else if (p == char.class) args[i] = '\0';
            else if (p == String.class) args[i] = "";
        }
        try {
            best.setAccessible(true);
            return type.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + type.getName(), e);
        }
    }

    private long getId(Object model) {
        try {
            if (idField != null) {
                Object id = idField.get(model);
                return id == null ? 0 : ((Number) id).longValue();
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model instanceof LitePalSupport ? ((LitePalSupport) model).rowId : 0;
    }

    private void setId(Object model, long id) {
        try {
            if (idField == null) {
                if (model instanceof LitePalSupport) ((LitePalSupport) model).rowId = id;
            } else if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
