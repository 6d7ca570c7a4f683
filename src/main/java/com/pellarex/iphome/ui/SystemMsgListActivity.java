/*
 * Shows a paged list of locally stored messages of one type, picked by the "type" intent extra, on
 * top of the list, adapter and pull-to-refresh state kept by BasicListActivity. The type sets the
 * screen title and the single icon used on every row. It also decides where a tapped message
 * opens: types "3", "4" and "5" open a web detail screen with the message content as its URL, and
 * any other type opens the message detail screen by message id. A tap also marks the message read,
 * both in the list and in the database. A long press on a row asks for confirmation and then
 * deletes the message from the database and from the list.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.utils.TimeUtil;
import com.pellarex.iphome.utils.ZhugeStat;
import com.pellarex.iphome.widget.CustomDialog;

import java.util.List;

public class SystemMsgListActivity extends BasicListActivity<MessageDB> {

    private int mIcon;
    private String mMessageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View childItemview, final int position) {
                // The message is read from ITEMS by the adapter position, so ITEMS and the adapter
                // must hold the same list in the same order.
                final MessageDB msg = ITEMS.get(position);
                // equals is called on the literal, so a null type falls through to the final else
                // and opens the message detail screen.
                if ("3".equals(mMessageType)) {
                    Intent intent = new Intent(SystemMsgListActivity.this, SellDetailActivity.class);
                    intent.putExtra("URL_KEY", msg.content);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_XTTS);
                    startActivity(intent);
                } else if ("4".equals(mMessageType)) {
                    Intent intent = new Intent(SystemMsgListActivity.this, NewsDetailActivity.class);
                    intent.putExtra("URL_KEY", msg.content);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_XTTS);
                    startActivity(intent);
                } else if ("5".equals(mMessageType)) {
                    Intent intent = new Intent(SystemMsgListActivity.this, BuyDetailActivity.class);
                    intent.putExtra("URL_KEY", msg.content);
                    intent.putExtra("CHANNEL_KEY", ZhugeStat.SOURCE_XTTS);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SystemMsgListActivity.this, MessageDetailActivity.class);
                    intent.putExtra("msgId", msg.msgid);
                    startActivity(intent);
                }
                // The in-memory copy is marked read first so the redraw hides the unread dot at
                // once, because onBindView shows it only while readStatus is 0. The stored record
                // is then fetched again by msgid and saved; if no record matches, only the
                // in-memory copy changes.
                msg.readStatus = 1;
                adapter.notifyDataSetChanged();
                List<MessageDB> msgCursor = MessageDB.getMessageByID(msg.msgid);
                if (msgCursor != null && msgCursor.size() > 0) {
                    MessageDB msgDB = msgCursor.get(0);
                    msgDB.readStatus = 1;
                    msgDB.saveAndNotify();
                }
            }

            @Override
            public boolean onItemChildLongClick(View childItemview, int position) {
                // A long press on a child view only shows a toast with the callback's name;
                // returning true consumes the event.
                Toast.makeText(SystemMsgListActivity.this, "onItemChildLongClick", Toast.LENGTH_SHORT).show();
                return true;
            }

            @Override
            public boolean onRVItemLongClick(ViewGroup parent, View v, final int position) {
                final CustomDialog dialog = new CustomDialog(SystemMsgListActivity.this);
                dialog.setMessage("删除消息?");
                dialog.setMessageContent("确定要删除消息吗？");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured at long-press time is used when the delete
                                // button is pressed. The database record is deleted, then the same
                                // index is removed from ITEMS and the list is handed back to the
                                // adapter.
                                final MessageDB msg = ITEMS.get(position);
                                msg.delete();
                                dialog.dismiss();
                                ITEMS.remove(position);
                                adapter.setList(ITEMS);
                            }
                        });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                return true;
            }
        });
        mMessageType = getIntent().getStringExtra("type");
        // A type outside "0" to "5" leaves the title unchanged and mIcon at 0.
        if ("0".equals(mMessageType)) {
            mTitle.setTitle("系统消息");
            mIcon = R.mipmap.xtxx_icon;
        } else if ("1".equals(mMessageType)) {
            mTitle.setTitle("认证消息");
            mIcon = R.mipmap.rzhxx_icon;
        } else if ("2".equals(mMessageType)) {
            mTitle.setTitle("合作申请");
            mIcon = R.mipmap.hzshq_icon;
        } else if ("3".equals(mMessageType)) {
            mTitle.setTitle("作品推荐");
            mIcon = R.mipmap.xttj_icon;
        } else if ("4".equals(mMessageType)) {
            mTitle.setTitle("头条推荐");
            mIcon = R.mipmap.zxtj_icon;
        } else if ("5".equals(mMessageType)) {
            mTitle.setTitle("征集推荐");
            mIcon = R.mipmap.zjtj_icon;
        }

        // Called last so that mMessageType and mIcon are already set when a refresh starts and
        // rows are bound.
        refresh.autoRefresh();
    }

    @Override
    protected void initLayoutId() {
        // Sets the row layout whose views onBindView fills, and the layout of the whole screen.
        mItemLayoutId = R.layout.message_item_layout;
        mLayoutId = R.layout.activity_trading_list;
    }

    @Override
    protected void loadData(int offset) {
        // Pages hold 10 messages. Offset 0 ends the pull-to-refresh state and replaces ITEMS, and
        // any other offset ends the load-more state and appends. Load-more stays enabled only
        // while a full page comes back. With 23 messages the loads return 10, 10 and 3, and the
        // third load turns it off. With exactly 20, a third load returns nothing and turns it off.
        List<MessageDB> msgs = MessageDB.getMessageByType(mMessageType, offset, 10);
        if(offset == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        if(offset == 0) {
            ITEMS.clear();
        }
        if(msgs != null) {
            ITEMS.addAll(msgs);
        }
        setLoadMoreEnabled(msgs != null && msgs.size() == 10);
        adapter.setList(ITEMS);
    }

    @Override
    protected void onBindView(final CanHolderHelper holderHelper, final int position) {
        MessageDB msg = ITEMS.get(position);
        // Every row gets the same icon, chosen from the message type in onCreate.
        holderHelper.setImageResource(R.id.imageView, mIcon);
        holderHelper.setText(R.id.textView_title, msg.title);
        holderHelper.setText(R.id.textView_summary, msg.description);
        holderHelper.setText(R.id.textView_time, TimeUtil.format(msg.time));

        // The unread dot shows only while readStatus is 0; the divider is always shown.
        holderHelper.getView(R.id.unread_msg).setVisibility(msg.readStatus == 0 ? View.VISIBLE : View.GONE);
        holderHelper.getView(R.id.layout_divide).setVisibility(View.VISIBLE);
    }
}
