/*
 * Sets up a three-tab message screen on the base TableFragment's pager and keeps an unread badge
 * on the second tab. The badge count combines unread chat messages, minus those in chat rooms,
 * with unread system messages from MessageDB. It is recomputed on resume and on refresh. Page
 * start and end are reported to analytics around resume and pause.
 */
package com.pellarex.iphome.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.umeng.analytics.MobclickAgent;
import com.pellarex.iphome.datebase.MessageDB;

import java.util.Map;

public class MessageTableFragment extends TableFragment {
    @Override
    protected Fragment onGetItem(int position) {
        // Tabs map to fragments by index, so titles and mFragmentList must be filled in the same
        // order.
        return mFragmentList.get(position);
    }

    @Override
    protected void initTables() {
        titles.add(new TableTitle(0, "谁看过我"));
        titles.add(new TableTitle(1, "聊天消息"));
        titles.add(new TableTitle(2, "我的关注"));

        MyVisitorFragment visitorFragment = new MyVisitorFragment();
        MessagesFragment messageFragment = new MessagesFragment();
		MyAttentionFragment attentionFragment = new MyAttentionFragment();

        mFragmentList.add(visitorFragment);
        mFragmentList.add(messageFragment);
		mFragmentList.add(attentionFragment);

        mButtonSearch.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息");
        if(getUnreadMsgCountTotal()>0) {
            // Tab index 1 is the chat-messages tab, added second in initTables.
            mTabs.showMsg(1,getUnreadMsgCountTotal());
        }else{
            mTabs.hideMsg(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息");
    }

    public void refresh() {
        // Guards against a refresh before initTables has filled the list. Index 1 must hold a
        // MessagesFragment, or the cast fails.
        if (mFragmentList.size() > 1) {
            MessagesFragment messageFragment = (MessagesFragment)mFragmentList.get(1);
            messageFragment.refresh();
        }
        if(getUnreadMsgCountTotal()>0) {
            mTabs.showMsg(1,getUnreadMsgCountTotal());
        }else{
            mTabs.hideMsg(1);
        }
    }

    public void setCurrentPage(int page) {
        mPager.setCurrentItem(page);
    }

    /*以下为环信sdk*/
    public int getUnreadMsgCountTotal() {
        // Example: 7 unread chat messages in all, 2 of them in chat rooms, plus 3 unread system
        // messages, gives 7 - 2 + 3 = 8.
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for(Map.Entry<String, EMConversation> entry : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            if(entry.getValue().getType() == EMConversation.EMConversationType.ChatRoom){
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + entry.getValue().getUnreadMsgCount();
            }
        }
        unreadMsgCountTotal = unreadMsgCountTotal - chatroomUnreadMsgCount;
        int unreadSystemMsgCount = MessageDB.getUnreadMsgCount();
        unreadMsgCountTotal += unreadSystemMsgCount;
        return unreadMsgCountTotal;
    }
}
