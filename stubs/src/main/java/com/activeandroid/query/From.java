// Stand-in for ActiveAndroid 3.1 (com.activeandroid.query.From): the FROM part of a Select or Delete, with
// WHERE (values bound as SQL parameters), ORDER BY, LIMIT and OFFSET.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    private String table() {
        return " FROM " + ActiveAndroid.quote(ActiveAndroid.getTableName(mType));
    }

    private String[] args() {
        return mArguments.toArray(new String[0]);
    }

    /** Select: the matching rows as new model objects (never null). Delete: deletes them, returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        if (mDelete) {
            db.execSQL("DELETE" + table() + mWhere, args());
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT *").append(table()).append(mWhere);
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (mLimit != null || mOffset != null) {
            // An offset alone gets LIMIT -1, which SQLite reads as no limit; ActiveAndroid writes
            // OFFSET without any LIMIT then.
            sql.append(" LIMIT ").append(mLimit != null ? mLimit : -1);
        }
        if (mOffset != null) {
            sql.append(" OFFSET ").append(mOffset);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql.toString(), args())) {
            while (cursor.moveToNext()) {
                // Each row becomes a fresh instance, while ActiveAndroid reuses the instance its
                // entity cache holds for that Id.
                java.lang.reflect.Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
                constructor.setAccessible(true);
                T row = (T) constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public int count() {
        try (Cursor cursor = ActiveAndroid.getDatabase(mType).rawQuery("SELECT COUNT(*)" + table() + mWhere, args())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
