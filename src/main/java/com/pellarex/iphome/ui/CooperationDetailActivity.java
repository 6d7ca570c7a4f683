/*
 * Shows one cooperation record passed in through the intent and lets the logged-in user act on it
 * according to their side of the deal. onCreate binds the views, registers with the default
 * EventBus and reads the record, then initView fills every field and picks the button labels by
 * comparing the record's seller account with UserDB.getAccount(). Button clicks open a chat with
 * the other party, open ModifyCooperateActivity, or show a dialog whose confirm button sends a new
 * status through ServiceProxy. A successful change is posted as event type 3, which this activity
 * also receives, so onMessageEvent copies the fields across and calls initView again to redraw the
 * page.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.CooperateBean;
import com.pellarex.iphome.common.MessageEvent;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.ChatActivity;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.TextViewItem;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CooperationDetailActivity extends BasicActivity {

    public static String[] cooperateStatus = {"等待版权方回复","合作完成","合作已取消","合作已取消"};
    /**
     * Cooperation-mode names for the digits 1 to 3 found in the coop model string. Index 0 is
     * never read, because the loop in initView starts at 1.
     */
    private static String[] wayList = {"","买断","分成","买断+分成"};
    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.works_name)
    TextViewItem worksName;

    @BindView(R.id.cooperation_name)
    TextViewItem cooperationName;

    @BindView(R.id.copyRight)
    TextViewItem copyRight;

    @BindView(R.id.timeLimit)
    TextViewItem timeLimit;

    @BindView(R.id.price)
    TextViewItem price;

    @BindView(R.id.ways)
    TextViewItem ways;

    @BindView(R.id.secrecy)
    TextViewItem secrecy;

    @BindView(R.id.btn_contact)
    FancyButton btnContact;

    @BindView(R.id.number)
    TextViewItem number;

    @BindView(R.id.create_time)
    TextViewItem createTime;

    @BindView(R.id.update_time)
    TextViewItem updateTime;

    @BindView(R.id.status)
    TextViewItem statusItem;

    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.btn_left)
    FancyButton btnLeft;

    @BindView(R.id.btn_right)
    FancyButton btnRight;

    @BindView(R.id.layout_bottom)
    View bottomView;

    /**
     * Record shown on this page, read from the "cooperate" extra in onCreate. initView requires it
     * to be non-null, and status changes and events update it in place.
     */
    private CooperateBean mCooperateBean;
    /**
     * Formats the create and update times as year, month, day and hour:minute with Chinese unit
     * characters, in the device's default time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_detail);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, which is what fills these button fields.
        btnContact.setPadding(0,0,0,0);
        btnLeft.setPadding(0, 0, 0, 0);
        btnRight.setPadding(0, 0, 0, 0);
        // Registered before the first initView so that events posted by this page's own status
        // changes reach onMessageEvent. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mCooperateBean = (CooperateBean) getIntent().getSerializableExtra("cooperate");
        initView();
    }

    private void initView(){
        worksName.setText(mCooperateBean.getTitle());
        cooperationName.setText(mCooperateBean.getTitle());
        // The viewer is the seller when the record's seller account equals the logged-in account.
        // The seller sees the buyer's nickname and a confirm button. The buyer sees the record's
        // nickname and an edit button, plus the hint while the status is still 0.
        if (mCooperateBean.getSellerAccount().equals(UserDB.getAccount())){
            cooperationName.setText(mCooperateBean.getBuyerNickname());
            btnLeft.setText("取消合作");
            btnRight.setText("确认合作");
            btnContact.setText("联系合作方");
            hint.setVisibility(View.GONE);
        }else {
            cooperationName.setText(mCooperateBean.getNickname());
            btnLeft.setText("取消合作");
            btnRight.setText("编辑合作");
            btnContact.setText("联系版权方");
            hint.setVisibility(mCooperateBean.getStatus()>0?View.GONE:View.VISIBLE);
        }
        // Create and update times are passed to Date as milliseconds since the epoch.
        createTime.setText(format.format(new Date(mCooperateBean.getCreateTime())));
        updateTime.setText(format.format(new Date(mCooperateBean.getUpdateTime())));
        statusItem.setText(cooperateStatus[mCooperateBean.getStatus()]);
        // The price is shown with the 万 unit, so a price of 5 shows as 5万.
        price.setText(mCooperateBean.getPrice()+"万");
        // Only a secrecy value of exactly 0 is shown as non-confidential; any other value counts
        // as confidential.
        secrecy.setText(mCooperateBean.getSecrecy()==0?"非保密":"保密");
        timeLimit.setText(""+mCooperateBean.getYears()+"年");
        number.setText(mCooperateBean.getContractNO());
        copyRight.setText(mCooperateBean.getCopyright());
        // Builds a comma-joined list of mode names by testing, in order, whether the coop model
        // string contains each digit from 1 to 3. For example, "1,3" gives 买断,买断+分成, and a null
        // model gives empty text. The test is a substring match, so any model string containing
        // the digit counts.
        String way = "";
        for (int i=1;i<4;i++){
            if (mCooperateBean.getCoopModel()!=null&&mCooperateBean.getCoopModel().contains(String.valueOf(i))){
                if (way.length()>0){
                    way +=",";
                }
                way += wayList[i];
            }
        }
        ways.setText(way);
        // The action bar shows only while the status is 0; once the record is confirmed or
        // cancelled, the next initView hides it.
        bottomView.setVisibility(mCooperateBean.getStatus()>0?View.GONE:View.VISIBLE);
    }

    @OnClick({R.id.btn_contact,R.id.btn_left,R.id.btn_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_contact:
                // The chat always opens with the other party's account, never the viewer's own.
                if (mCooperateBean.getSellerAccount().equals(UserDB.getAccount())){
                    contactClicked(mCooperateBean.getBuyerAccount());
                }else {
                    contactClicked(mCooperateBean.getSellerAccount());
                }
                break;
            case R.id.btn_left:
                showCancelDailog();
                break;
            case R.id.btn_right:
                // The right button confirms for the seller but opens the edit screen for the
                // buyer, matching the labels set in initView.
                if (mCooperateBean.getSellerAccount().equals(UserDB.getAccount())){
                    showOKDailog();
                }else {
                    modifyCooperate();
                }
                break;
        }
    }

    private void contactClicked(String account) {
        // Does nothing if the login check fails or the account is null; otherwise opens the chat
        // with that account as the "userId" extra.
        if (StatusCheck.checkLoginStatus(this) && account != null) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", account));
        }
    }

    /**
     * Sends the new status for this record along with both accounts. On result 0 it updates the
     * local record and the status text, then posts the change; any other result leaves the page as
     * it was.
     */
    private void modifyCooperateStatus(final int status) {
        ServiceProxy.updateCooperateStatus(this, mCooperateBean.getCid(), mCooperateBean.getPid(),
                status,mCooperateBean.getSellerAccount(),mCooperateBean.getBuyerAccount(), new ServiceProxy.RequestCallbackArray() {
                    @Override
                    public void onResult(int result, JSONObject json) {
                        if (result == 0) {
                            mCooperateBean.setStatus(status);
                            statusItem.setText(cooperateStatus[mCooperateBean.getStatus()]);
                            // The posted event comes back to onMessageEvent, and its initView call
                            // is what hides the bottom bar after a confirm or cancel.
                            notifyStatusChanged();
                        }
                    }
                });
    }

    private void showCancelDailog(){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确定要取消合作吗?");
        dialog.setMessageContent("取消后合作将无法继续");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The seller cancels with status 3 and the buyer with 2; both show the same
                // cancelled label.
                if (mCooperateBean.getSellerAccount().equals(UserDB.getAccount())){
                    modifyCooperateStatus(3);
                }else {
                    modifyCooperateStatus(2);
                }
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showOKDailog(){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确定要确认合作吗?");
        dialog.setMessageContent("确认合作后合作状态将无法修改");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定合作", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sets status 1, which hides the action bar once the event comes back.
                modifyCooperateStatus(1);
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void modifyCooperate(){
        // Passes the record under the same "cooperate" key that onCreate reads.
        Intent intent = new Intent(this,ModifyCooperateActivity.class);
        intent.putExtra("cooperate",mCooperateBean);
        startActivity(intent);
    }

    private void notifyStatusChanged() {
        // Event type 3 carries the changed record, and onMessageEvent below handles that same
        // type.
        MessageEvent event = new MessageEvent();
        event.eventType = 3;
        event.obj = mCooperateBean;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate so the bus stops delivering to a destroyed page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.eventType) {
            case 3:
                CooperateBean bean = (CooperateBean) event.obj;
                if (bean.getCid()==mCooperateBean.getCid()){
                    mCooperateBean.setUpdateTime(bean.getUpdateTime());
                    mCooperateBean.setStatus(bean.getStatus());
                    mCooperateBean.setPrice(bean.getPrice());
                    mCooperateBean.setYears(bean.getYears());
                    mCooperateBean.setCopyright(bean.getCopyright());
                    mCooperateBean.setSecrecy(bean.getSecrecy());
                    initView();
                }
                break;
        }
    }
}
