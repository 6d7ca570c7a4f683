// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseConversationListFragment (Easemob UI kit), which is not
// served by any registry. This is the app's customised version: a system-message header row
// (setHeaderData) and a long-click callback.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.pellarex.iphome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：第一行是系统消息（点击时回调的会话为 null），其后是有消息的会话，最近的在前
 */
public class EaseConversationListFragment extends Fragment {
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected ListView conversationListView;
    private View headerView;
    private int headerUnreadCount;
    private String headerLastText = "";
    private BaseAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemLongClicked(EMConversation conversation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        conversationListView = (ListView) getView().findViewById(R.id.list);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ease_row_chat_history, conversationListView, false);
        conversationListView.addHeaderView(headerView, null, true);
    }

    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        adapter = new ConversationAdapter();
        conversationListView.setAdapter(adapter);
        bindHeader();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked((EMConversation) parent.getItemAtPosition(position));
                }
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemLongClicked((EMConversation) parent.getItemAtPosition(position));
                }
                return true;
            }
        });
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /**
     * 系统消息行的未读数和最后一条消息
     */
    public void setHeaderData(int unreadCount, String lastText) {
        headerUnreadCount = unreadCount;
        headerLastText = lastText == null ? "" : lastText;
        bindHeader();
    }

    public void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    private void bindHeader() {
        if (headerView != null) {
            bindRow(headerView, getString(R.string.ease_system_message), headerLastText, 0, headerUnreadCount);
        }
    }

    private static void bindRow(View row, String name, String message, long time, int unread) {
        ((TextView) row.findViewById(R.id.name)).setText(name);
        ((TextView) row.findViewById(R.id.message)).setText(message);
        ((TextView) row.findViewById(R.id.time)).setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        TextView unreadView = (TextView) row.findViewById(R.id.unread_msg_number);
        unreadView.setText(String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            bindRow(convertView, EaseUserUtils.getUserInfo(conversation.getUserName()).getNickname(),
                    last.getBody().getMessage(), last.getMsgTime(), conversation.getUnreadMsgCount());
            return convertView;
        }
    }
}
