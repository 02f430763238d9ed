/*
 * Stand-in for LitePal's LitePalSupport (org.litepal), which is not served here. save() stores the
 * record's own fields (String, numbers, booleans) through reflection into SQLite, values as SQL
 * parameters; getBaseObjId() is the row id.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the record, or updates its row when it was saved before. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                if (value == null) values.putNull(field.getName());
                else if (value instanceof String) values.put(field.getName(), (String) value);
                else if (value instanceof Float || value instanceof Double) values.put(field.getName(), ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return LitePal.getDatabase(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.getDatabase(getClass()).insert(table, null, values);
        return baseObjId > 0;
    }

    /** Fills the fields from the cursor's current row. */
    public void read(Cursor cursor) throws IllegalAccessException {
        baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        for (Field field : columns(getClass())) {
            int i = cursor.getColumnIndexOrThrow(field.getName());
            Class<?> t = field.getType();
            if (cursor.isNull(i) && !t.isPrimitive()) field.set(this, null);
            else if (t == String.class) field.set(this, cursor.getString(i));
            else if (t == boolean.class || t == Boolean.class) field.set(this, cursor.getInt(i) != 0);
            else if (t == int.class || t == Integer.class) field.set(this, cursor.getInt(i));
            else if (t == long.class || t == Long.class) field.set(this, cursor.getLong(i));
            else if (t == float.class || t == Float.class) field.set(this, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) field.set(this, cursor.getDouble(i));
        }
    }

    /** The stored fields: instance fields of the record's classes below LitePalSupport. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * A type with no mapping here, such as java.util.Date, short, char or byte[], gets null and so
     * no column and is never saved; real LitePal stores those types too.
     */
    public static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }
}
