/*
 * Search history stored with ActiveAndroid, one row per distinct key. The key column is unique
 * with the REPLACE conflict action, so saving a repeated search replaces the old row, and that row
 * takes the newer time. getMessageByType pages through the records of one type, newest first.
 */
package com.pellarex.iphome.datebase;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "SearchRecord")
public class SearchRecord extends Model {
    private static final String TAG = SearchRecord.class.getSimpleName();

    @Column(name = "key", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String key;

    @Column(name = "type")
    public String type;

    @Column(name = "remark")
    public String remark;

    @Column(name = "time")
    public long time;
    public SearchRecord(){
        // time is set when the object is built, not when it is saved.
        time = System.currentTimeMillis();
    }

    public SearchRecord(String key, String type) {
        this.key = key;
        this.type = type;
        time = System.currentTimeMillis();
    }

    public static void clear() {
        new Delete().from(SearchRecord.class).execute();
    }

    public static List<SearchRecord> getMessageByType(String msgType, int start, int limit) {
        // Rows are not filtered by user, unlike MessageDB; start is a row offset and limit is the
        // page size.
        return new Select().from(SearchRecord.class).where("type = ? ", msgType).
                orderBy("time DESC").offset(start).limit(limit).execute();
    }
}
