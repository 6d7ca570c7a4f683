/*
 * Runs the settings screen, with setting rows, a logout button and a server label all handled by
 * one onClick switch. The rows get a shared listener in onCreate, and ButterKnife wires the logout
 * button and the label, so every tap reaches the same method. Both the confirmed logout and the
 * server toggle end in onlogout. It unregisters the push alias, logs out through DemoHelper, wipes
 * local message and user data, drops the QQ authorization and closes the screen. The server choice
 * is read from and written to UserDB.
 */
package com.pellarex.iphome.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellarex.iphome.R;
import com.pellarex.iphome.datebase.ListCache;
import com.pellarex.iphome.datebase.MessageDB;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.ease.DemoHelper;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.SettingItem;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class SettingsActivity extends BasicActivity {

    @BindView(R.id.item_login_password)
    SettingItem mItemLoginPassword;
    @BindView(R.id.item_pay_password)
    SettingItem mItemPayPassword;
    @BindView(R.id.item_help)
    SettingItem mItemHelp;
    @BindView(R.id.item_feedback)
    SettingItem mItemFeedback;
    @BindView(R.id.item_grade)
    SettingItem mItemGrade;
    @BindView(R.id.item_about)
    SettingItem mItemAbout;
    @BindView(R.id.btn_logout)
    FancyButton mBtnLogout;
    @BindView(R.id.convert)
    TextView mConvert;
    @BindView(R.id.activity_settings)
    LinearLayout activitySettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout and the fields used below would otherwise stay null.
        ButterKnife.bind(this);

        mBtnLogout.setPadding(0, 0, 0, 0);
        // A user id of -1 counts as signed out, so the logout button is hidden when nobody is
        // logged in.
        mBtnLogout.setVisibility(UserDB.getUserId() == -1 ? View.GONE : View.VISIBLE);

        mItemLoginPassword.setOnClickListener(mOnClickListener);
        mItemPayPassword.setOnClickListener(mOnClickListener);
        mItemHelp.setOnClickListener(mOnClickListener);
        mItemFeedback.setOnClickListener(mOnClickListener);
        mItemGrade.setOnClickListener(mOnClickListener);
        mItemAbout.setOnClickListener(mOnClickListener);

        // The label is chosen from the stored server address; an address that matches neither
        // constant gets the same label as the release server.
        if(UserDB.getServiceIP().equals(ServiceProxy.SERVER_RELEASE_HTTP)){
            mConvert.setText("正式环境");
        }else if(UserDB.getServiceIP().equals(ServiceProxy.SERVER_DEBUG_HTTP)){
            mConvert.setText("测试环境");
        }else{
            mConvert.setText("正式环境");
        }
        // The text stays set, but the view is off screen, and a hidden view receives no taps.
        mConvert.setVisibility(View.GONE);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            SettingsActivity.this.onClick(view);
        }
    };

    /**
     * Dispatches on the tapped view's id; the annotated ids arrive through ButterKnife and the row
     * ids through mOnClickListener.
     */
    @OnClick({R.id.btn_logout, R.id.convert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_login_password:
                // Resetting the login password needs a bound phone: with no phone stored, a dialog
                // offers BindPhoneActivity; otherwise RegistActivity opens with mode 1.
                if (UserDB.getPhone().isEmpty()) {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("绑定手机号?");
                    dialog.setMessageContent("重置密码必须先绑定手机号");
                    // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and
                    // BUTTON_NEGATIVE, and the same pair is used by the logout dialog below.
                    dialog.setButton(-1, "绑定手机", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SettingsActivity.this, BindPhoneActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton(-2, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(this, RegistActivity.class);
                    intent.putExtra("mode", 1);
                    startActivity(intent);
                }
                break;
            case R.id.item_pay_password:
            case R.id.item_help:
            case R.id.item_grade:

                break;
            case R.id.item_feedback:
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.item_about:
                Intent i = new Intent(this, AboutActivity.class);
                startActivity(i);
                break;
            case R.id.convert:
                // Swaps the stored server for the other constant; an address matching neither is
                // left as it is, but the cache is still cleared and the user still logged out.
                if(UserDB.getServiceIP().equals(ServiceProxy.SERVER_RELEASE_HTTP)){
                    UserDB.setServiceIP(ServiceProxy.SERVER_DEBUG_HTTP);
                    mConvert.setText("正式环境");
                }else if(UserDB.getServiceIP().equals(ServiceProxy.SERVER_DEBUG_HTTP)){
                    UserDB.setServiceIP(ServiceProxy.SERVER_RELEASE_HTTP);
                    mConvert.setText("测试环境");
                }
                ListCache.clean();
                onlogout();
                // deliberately crashes the app after switching servers
                String j = null;
                j.length();
                break;
            case R.id.btn_logout:
                // Only the confirm button logs out, and it dismisses the dialog before calling
                // onlogout.
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("确定要退出登录吗?");
                dialog.setMessageContent("退出登录后会删除所有个人信息记录");
                dialog.setButton(-1, "退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SettingsActivity.this.onlogout();

                    }
                });
                dialog.setButton(-2, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * The alias is removed with UserDB.getAccount(), so this call has to run before UserDB.clean()
     * wipes the account; finish() closes the screen as the last step.
     */
    private void onlogout() {
        MiPushClient.unsetAlias(
                this,
                UserDB.getAccount(),
                null);

        DemoHelper.getInstance().logout(true, null);// 环信   退出登陆

        MessageDB.clear();
        UserDB.clean();
        UMShareAPI mShareAPI = UMShareAPI.get(SettingsActivity.this);
        // Revokes the stored QQ authorization and reports the outcome to umAuthListener.
        mShareAPI.deleteOauth(this, SHARE_MEDIA.QQ, umAuthListener);
        finish();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
}
