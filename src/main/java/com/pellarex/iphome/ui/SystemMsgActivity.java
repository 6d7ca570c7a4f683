/*
 * Shows six message categories, each as a MessageTypeItem with an unread count, the latest
 * message's description and its time. onResume refreshes every item from MessageDB using type
 * strings "0" to "5". A tap opens SystemMsgListActivity with the matching type in the "type"
 * extra. testData clears MessageDB and saves five sample messages for the current user, for types
 * "0" to "4".
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.TimeUtil;
import com.pellarex.iphome.widget.MessageTypeItem;

import java.util.List;

public class SystemMsgActivity extends BasicActivity {

    @BindView(R.id.item_xtxx)
    MessageTypeItem mItemXtxx;
    @BindView(R.id.item_rzhxx)
    MessageTypeItem mItemRzhxx;
    @BindView(R.id.item_hzshq)
    MessageTypeItem mItemHzshq;
    @BindView(R.id.item_xttj)
    MessageTypeItem mItemXttj;
    @BindView(R.id.item_zxtj)
    MessageTypeItem mItemZxtj;
    @BindView(R.id.item_zjtj)
    MessageTypeItem mItemZjtj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
    }

    /**
     * MessageDB.clear() runs first, so calling this removes every stored message before the five
     * samples are saved.
     */
    private void testData(){
        MessageDB.clear();

        MessageDB message0 = new MessageDB("sdfa");
        message0.content = "你好，玩家";
        message0.title = "新玩家加入";
        message0.readStatus = 0;
        message0.description = "欢迎你，旅行者";
        message0.msgType = "0";
        // Only the first sample sets time; the other four keep whatever default MessageDB gives
        // that field.
        message0.time = System.currentTimeMillis();
        message0.userId = UserDB.getUserId();
        message0.saveAndNotify();

        MessageDB message1 = new MessageDB("dfasd");
        message1.content = "你好，玩家，您的认证申请正在审核，我们将在5个工作日之内通知您，请耐心等待";
        message1.title = "认证通知";
        message1.readStatus = 0;
        message1.description = "你好，玩家，您的认证申请正在审核";
        message1.msgType = "1";
        message1.userId = UserDB.getUserId();
        message1.saveAndNotify();

        MessageDB message2 = new MessageDB("dfasd1");
        message2.content = "你好，您的合作申请已提交，请耐心等待";
        message2.title = "合作申请通知";
        message2.readStatus = 0;
        message2.description ="已收到您的合作申请";
        message2.msgType = "2";
        message2.userId = UserDB.getUserId();
        message2.saveAndNotify();

        MessageDB message3 = new MessageDB("dfasd2");
        // These contents are built by appending to ServiceProxy base addresses, unlike the plain
        // text used for types "0" to "2".
        message3.content = ServiceProxy.SERVER_IP_SELL+"-1&pid=76";
        message3.title = "系统推荐：捡到一个小僵尸";
        message3.readStatus = 0;
        message3.description ="少年误入古墓捡回一个小僵尸";
        message3.msgType = "3";
        message3.userId = UserDB.getUserId();
        message3.saveAndNotify();

        MessageDB message4 = new MessageDB("dfasd3");
        message4.content = ServiceProxy.SERVER_IP_NEWS+"5";
        message4.title = "头条推荐：宋茜";
        message4.readStatus = 0;
        message4.description ="1987年2月2日出生在山东蓬莱";
        message4.msgType = "4";
        message4.userId = UserDB.getUserId();
        message4.saveAndNotify();
    }

    @OnClick({R.id.item_xtxx,R.id.item_rzhxx,R.id.item_hzshq,R.id.item_xttj,R.id.item_zxtj,R.id.item_zjtj})
    public void onClick(View view){
        // Starts empty, and stays empty only for an id outside the @OnClick list; that list holds
        // exactly the six ids in the switch.
        String type = "";
        switch (view.getId()){
            case R.id.item_xtxx:
                type = "0";
                break;
            case R.id.item_rzhxx:
                type ="1";
                break;
            case R.id.item_hzshq:
                type="2";
                break;
            case  R.id.item_xttj:
                type="3";
                break;
            case R.id.item_zxtj:
                type="4";
                break;
            case R.id.item_zjtj:
                type="5";
                break;
            default:
                break;
        }
        Intent intent = new Intent(this,SystemMsgListActivity.class);
        // The list screen gets the category as a string, so the values here must match the type
        // strings used in onResume.
        intent.putExtra("type",type);
        startActivity(intent);
    }

    private void refreshView(MessageTypeItem item,String type){
        // Sets the count first, so a category with no messages still shows its count from
        // getUnreadMsgCount.
        item.setCount(MessageDB.getUnreadMsgCount(type));
        List<MessageDB> msg = MessageDB.getLastMessage(type);
        // A null or empty result clears the text and time; otherwise the first element is shown as
        // the latest, for example its description with TimeUtil.format of its time.
        if(msg == null || msg.size() <= 0){
            item.setText("");
            item.setTime("");
        }else{
            item.setText(msg.get(0).description);
            item.setTime(TimeUtil.format(msg.get(0).time));
        }
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume means counts and previews show changes made while
        // SystemMsgListActivity or another screen was in front.
        super.onResume();

        refreshView(mItemXtxx,"0");
        refreshView(mItemRzhxx,"1");
        refreshView(mItemHzshq,"2");
        refreshView(mItemXttj,"3");
        refreshView(mItemZxtj,"4");
        refreshView(mItemZjtj,"5");
    }
}
