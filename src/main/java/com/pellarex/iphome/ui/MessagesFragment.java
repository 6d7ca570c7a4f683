/*
 * Customizes the library's conversation list. It hides the list's title bar, opens the system
 * message screen or a chat when a row is tapped, and asks for confirmation before deleting on long
 * press. Each time the fragment resumes or becomes visible again, it reloads the header from
 * MessageDB with the unread system message count and the latest message's description, then
 * refreshes the list.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.widget.CustomDialog;

import java.util.List;

public class MessagesFragment extends EaseConversationListFragment {

    protected EaseTitleBar mTitle;

    @Override
    protected void initView() {
        super.initView();
        // getView() must already be non-null here, so this runs only after the fragment's view
        // exists.
        mTitle = (EaseTitleBar)getView().findViewById(R.id.title_bar);
        mTitle.setTitle("消息");
        mTitle.setVisibility(View.GONE);
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                if(conversation == null){
                    // a null conversation is the system message header
                    Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                    startActivity(intent);
                }else{
                    // The conversation's user name is passed as the "userId" extra for the chat
                    // screen.
                    startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", conversation.getUserName()));
                }
            }

            @Override
            public void onListItemLongClicked(EMConversation conversation) {
                // Long press does nothing for the header row or a conversation without a user
                // name, so deleteDialog always receives a conversation that has one.
                if(conversation == null || conversation.getUserName() == null)
                    return;
                deleteDialog(conversation);
            }
        });
    }

    @Override
    protected void setUpView() {
        // Empties conversationList before the base class sets up the view, so the base setup
        // starts from an empty list.
        conversationList.clear();
        super.setUpView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHeaderView();
        refresh();
    }

    private void refreshHeaderView() {
        List<MessageDB> lastMessage = MessageDB.getLastMessage();
        int count = MessageDB.getUnreadMsgCount();
        // With no stored message, the header shows zero unread messages and empty text.
        if (lastMessage != null && lastMessage.size() > 0) {
            MessageDB msg = lastMessage.get(0);
            setHeaderData(count, msg.description);
        }else{
            setHeaderData(0, "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not trigger onResume, so the header and list are
        // reloaded here when the fragment becomes visible again.
        if (!hidden) {
            refreshHeaderView();
            refresh();
        }

    }
	
    private void deleteDialog(final EMConversation conversation) {
		final CustomDialog dialog = new CustomDialog(getActivity());
        // The nickname is looked up only to fill the confirmation text.
        final EaseUser easeUser = EaseUserUtils.getUserInfo(conversation.getUserName());
        dialog.setMessage("删除消息?");		
        dialog.setMessageContent("确定要删除" + easeUser.getNickname()+"的消息吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
				// Deletes the conversation by user name, then refresh reloads the list so the row
				// is gone before the dialog closes.
				EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), true);
				refresh();            
				dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
            }
        });

        dialog.show();
    }
}
