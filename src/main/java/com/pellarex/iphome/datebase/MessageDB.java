/*
 * ActiveAndroid table holding messages per user. Each row records the UserId that was current when
 * the object was built, and each static query filters on the current UserDB.getUserId(), so one
 * account's messages stay apart from another's on the same device. Queries sort by time descending
 * for paging, for the latest message and for unread counts. saveAndNotify writes a row and then
 * posts a MessageEvent of type EVENT_TYPE_SYSTEM_MSG_CHANGED, so that subscribers can refresh.
 */
package com.pellarex.iphome.datebase;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pellarex.iphome.common.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Table(name = "MessageDB")
public class MessageDB extends Model {
    private static final String TAG = MessageDB.class.getSimpleName();

    @Column(name = "Msgid")
    public String msgid;

    @Column(name = "MsgType")
    public String msgType;

    /**
     * The unread queries count a value of 0 as unread.
     */
    @Column(name = "ReadStatus")
    public int readStatus;

    @Column(name = "Title")
    public String title;

    @Column(name = "Description")
    public String description;

    @Column(name = "Content")
    public String content;

    @Column(name = "Remark")
    public String remark;

    @Column(name = "time")
    public long time;

    @Column(name = "UserId")
    public int userId;

    public static final int MESSAGE_TYPE_RECOMMEND = 0;

    /**
     * userId is captured here, so build the object after login; with no login it becomes -1.
     */
    public MessageDB(String msgid) {
        this.msgid = msgid;
        userId = UserDB.getUserId();
    }

    public MessageDB() {
        userId = UserDB.getUserId();
    }

    public static void clear() {
        // Unlike the queries, this deletes the rows of every user, not only the current one.
        new Delete().from(MessageDB.class).execute();
    }

    public static List<MessageDB> getMessageByType(String msgType, int start, int limit) {
        // start is a row offset, not a page number: start 20 with limit 10 returns the 21st to
        // 30th newest messages of that type.
        return new Select().from(MessageDB.class).where("MsgType = ? and UserId = ?", msgType,UserDB.getUserId()).
                orderBy("time DESC").offset(start).limit(limit).execute();
    }

    public static List<MessageDB> getMessageByID(String msgid) {
        return new Select().from(MessageDB.class).where("Msgid = ? and UserId = ?", msgid,UserDB.getUserId()).
                execute();
    }

    /**
     * 查询某个type的最后一条消息
     */
    public static List<MessageDB> getLastMessage(String msgType) {
        // Returns a list of at most one element, which is empty when the user has no message of
        // that type.
        return new Select().from(MessageDB.class).where("MsgType = ? and UserId = ?", msgType,UserDB.getUserId()).
                orderBy("time DESC").limit(1).execute();
    }

    /**
     * 查询最后一条消息
     */
    public static List<MessageDB> getLastMessage() {
        return new Select().from(MessageDB.class).where("UserId = ?",UserDB.getUserId()).
                orderBy("time DESC").limit(1).execute();
    }

    public static int getUnreadMsgCount(String msgType) {
        // Same filter as getMessageByType plus ReadStatus = 0; count returns the number of rows
        // instead of loading them.
        return new Select().from(MessageDB.class).where("MsgType = ? and ReadStatus = 0 and UserId = ?", msgType,UserDB.getUserId()).count();
    }

    public static int getUnreadMsgCount() {
        return new Select().from(MessageDB.class).where("ReadStatus = 0 and UserId = ?",UserDB.getUserId()).count();
    }

    /**
     * save and notify the change of data
     */
    public Long saveAndNotify() {
        // The event is posted only after save returns, so a subscriber that queries again sees the
        // new row.
        Long ret = super.save();
        notifyMsgStatusChanged();
        return ret;
    }

    private void notifyMsgStatusChanged() {
        MessageEvent event = new MessageEvent();
        event.eventType = MessageEvent.EVENT_TYPE_SYSTEM_MSG_CHANGED;
        EventBus.getDefault().post(event);
    }
}
