// Stand-in for ActiveAndroid 3.1 (com.activeandroid.Model): a row of the subclass's @Table; save() inserts
// the @Column fields (first time, remembering the new Id) or updates the row by Id; delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                String name = ActiveAndroid.quote(ActiveAndroid.getColumnName(field));
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    // Any other value, a Model reference included, is stored as its toString text,
                    // where ActiveAndroid stores a related Model's Id and converts types through
                    // its serializers.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            long id = db.insert(ActiveAndroid.quote(table), null, values);
            // A failed insert leaves the Id null here, where ActiveAndroid keeps the -1 that
            // insert returns.
            mId = id == -1 ? null : id;
        } else {
            db.update(ActiveAndroid.quote(table), values, "Id=?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.quote(ActiveAndroid.getTableName(getClass())),
                    "Id=?", new String[]{mId.toString()});
        }
    }

    /** Fills the Id and the @Column fields from the current row. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                int i = cursor.getColumnIndex(ActiveAndroid.getColumnName(field));
                Class<?> t = field.getType();
                if (i < 0 || cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (t == String.class) {
                    field.set(this, cursor.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    field.set(this, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    field.set(this, cursor.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(this, cursor.getInt(i) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(this, cursor.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    field.set(this, cursor.getFloat(i));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
