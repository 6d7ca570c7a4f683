// Stand-in for ActiveAndroid 3.1 (com.activeandroid.ActiveAndroid) over the platform's SQLite: initialize
// opens "Application.db" lazily; each Model's table is created on first use from its @Table / @Column
// annotations (Id INTEGER PRIMARY KEY AUTOINCREMENT + one column per field).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreated = new HashSet<>();

    private ActiveAndroid() {
    }

    /**
     * Calling this again closes the open database and forgets which tables were made, unlike
     * ActiveAndroid, which ignores a second call once initialized.
     */
    public static synchronized void initialize(Context context) {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        sCreated.clear();
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** The database, with the table of this Model class created if it was not yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (sContext == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        }
        // Tables are made one class at a time on first use, while ActiveAndroid creates every
        // model's table when it opens the database.
        if (sCreated.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(getTableName(type)))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                Column column = field.getAnnotation(Column.class);
                Class<?> t = field.getType();
                sql.append(", ").append(quote(getColumnName(field))).append(t == String.class ? " TEXT"
                        : t == float.class || t == double.class || t == Float.class || t == Double.class ? " REAL" : " INTEGER");
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            sDatabase.execSQL(sql.append(')').toString());
        }
        return sDatabase;
    }

    public static String getTableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static String getColumnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    public static String quote(String name) {
        return '"' + name + '"';
    }
}
