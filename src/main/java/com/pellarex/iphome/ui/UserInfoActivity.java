/*
 * Shows and edits the signed-in user's profile screen: avatar, nickname, gender, email, phone,
 * city, interest tags, specialty, signature, and the QQ, WeChat and Weibo bindings. loadData
 * paints every row from values held in UserDB, and it runs again on resume, after a successful
 * profile update, after the third-party info fetch and after a successful unbind. Field edits open
 * helper screens through startActivityForResult with the TOKEN_* request codes. onActivityResult
 * rebuilds a UserBean from UserDB with getLocalUser, overwrites one field and sends it through
 * updateUser. Binding runs Umeng OAuth, then a platform profile fetch, then a server duplicate
 * check and a bind call. Unbinding is confirmed in a dialog and, except for the phone, needs the
 * open id cached in mThirdPartInfo.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetThirdPartResp;
import com.pellarex.iphome.bean.LoginResp;
import com.pellarex.iphome.bean.ThirdLoginReq;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.EmailUtils;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.utils.ImageCrop;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;
import com.zaaach.citypicker.CityPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BasicActivity {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; each code
     * selects which user field the returned extra overwrites.
     */
    private static final int TOKEN_NICKNAME = 0;

    private static final int TOKEN_EMAIL = 1;

    /**
     * startImageSelecter passes the literal 2 rather than this name, so the two must keep the same
     * value or picked images will no longer reach the crop step.
     */
    private static final int TOKEN_AVATAR = 2;

    private static final int TOKEN_CITY = 3;

    private static final int TOKEN_THEME = 4;

    /**
     * onActivityResult tests the literal 5 and onSignalItemClick uses this name; they must stay
     * equal for signature edits to be saved.
     */
    private static final int TOKEN_SIGNAL = 5;

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;

    @BindView(R.id.portrait)
    SimpleDraweeView mPortrait;

    @BindView(R.id.item_nickname)
    SettingItem mItemNickname;

    @BindView(R.id.item_gender)
    SettingItem mItemGender;

    @BindView(R.id.item_email)
    SettingItem mItemEmail;

    @BindView(R.id.item_phone)
    SettingItem mItemPhone;

    @BindView(R.id.item_qq)
    SettingItem mItemQQ;

    @BindView(R.id.item_weibo)
    SettingItem mItemWeibo;

    @BindView(R.id.item_wechat)
    SettingItem mItemWechat;

    /**
     * Declared as a plain View because the avatar row is a layout, not a SettingItem; its id is
     * the onClick case that opens the image picker.
     */
    @BindView(R.id.layout_avatar)
    View mItemAvatar;

    @BindView(R.id.item_good_at)
    SettingItem mItemGoodAt;

    @BindView(R.id.layout_tag)
    RelativeLayout mLayoutTag;

    @BindView(R.id.layout_city)
    RelativeLayout mLayoutCity;

    @BindView(R.id.textView_city)
    TextView mTextViewCity;

    /**
     * There are five tag views. setTags fills at most five, matching the maxSelectCount of 5 that
     * onTagItemClick passes to the interest screen.
     */
    @BindView(R.id.textView_tag_1)
    TextView mTextViewTag1;

    @BindView(R.id.textView_tag_2)
    TextView mTextViewTag2;

    @BindView(R.id.textView_tag_3)
    TextView mTextViewTag3;

    @BindView(R.id.textView_tag_4)
    TextView mTextViewTag4;

    @BindView(R.id.textView_tag_5)
    TextView mTextViewTag5;

    @BindView(R.id.item_company_name)
    SettingItem itemCompanyName;

    /**
     * loadData hides this divider for company account types 2 and 4, where the hint text is shown
     * instead.
     */
    @BindView(R.id.divide)
    RelativeLayout divide;

    @BindView(R.id.layout_signal)
    LinearLayout layoutSignal;

    @BindView(R.id.editText_signal)
    TextView editTextSignal;

    /**
     * The bind request in progress. A QQ, WeChat or Weibo row click creates a fresh one holding
     * the account and an account type (2 QQ, 1 WeChat, 3 Weibo). umAuthListener2 then fills in the
     * platform ids and sends it to checkThirdParty and bindThirdPart, so that listener depends on
     * a row click having set it first.
     */
    public ThirdLoginReq mThirdLoginReq;

    /**
     * Set to this in onCreate. The network and upload callbacks use it for their toasts.
     */
    private Context context;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @BindView(R.id.textView8)
    TextView textView8;

    @BindView(R.id.next1)
    RelativeLayout next1;

    @BindView(R.id.next2)
    RelativeLayout next2;

    @BindView(R.id.textView_hint)
    TextView textViewHint;

    /**
     * Obtained in onCreate before any row can be clicked, because the bind flows call
     * doOauthVerify and getPlatformInfo on it.
     */
    private UMShareAPI mShareAPI;
    /**
     * The server's last list of third-party bindings. It is null until syncThirdPartInfo first
     * succeeds, and a failed parse leaves the previous value in place. unbindByType reads open ids
     * from it.
     */
    private GetThirdPartResp mThirdPartInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must come before loadData, which reads every bound view; until bind runs those
        // fields are null.
        ButterKnife.bind(this);
        context = this;

        // Must be set before loadData and the listeners so that an early click on a binding row
        // finds it.
        mShareAPI = UMShareAPI.get(this);
        // loadData also runs in onResume, so the first display is painted twice.
        loadData();

        // These rows use the code listener. The tag, city, good-at and signature views are wired
        // by the @OnClick annotation on onClick instead, and both paths end in the same switch.
        mItemAvatar.setOnClickListener(mOnClickListener);
        mItemNickname.setOnClickListener(mOnClickListener);
        mItemGender.setOnClickListener(mOnClickListener);
        mItemEmail.setOnClickListener(mOnClickListener);
        mItemPhone.setOnClickListener(mOnClickListener);
        mItemWechat.setOnClickListener(mOnClickListener);
        mItemWeibo.setOnClickListener(mOnClickListener);
        mItemQQ.setOnClickListener(mOnClickListener);

        // Built here but only connected between onStart and onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    /**
     * Repaints every row from UserDB and makes no server call itself, so the screen shows whatever
     * UserDB holds at that moment. Empty strings select placeholder texts. The company-only rows
     * are shown when the user type status is 1 and the type is 2 or 4.
     */
    private void loadData() {
        String avatar = UserDB.getAvatar();
        // Only a status-1, type-2 account with an empty avatar gets the bundled default portrait.
        // Every other case passes the stored value through BitmapCompress.getAvatar to get the
        // image URI.
        if (avatar.isEmpty() && UserDB.getUserTypeStatus() == 1 && UserDB.getUserType() == 2) {
            // default company avatar from the app's resources
            avatar = "res://" + getPackageName() + "/" + R.mipmap.portrait_company_default;
            mPortrait.setImageURI(avatar);
        } else {
            mPortrait.setImageURI(BitmapCompress.getAvatar(avatar));
        }

        // Both branches leave the row clickable. onPhoneItemClick decides between binding and
        // unbinding by whether the stored phone is empty, and the placeholder asks the user to
        // bind a phone.
        if (!UserDB.getPhone().isEmpty()) {
            mItemPhone.setValue(UserDB.getPhone());
            mItemPhone.setClickable(true);
        } else {
            mItemPhone.setValue("绑定手机号");
            mItemPhone.setClickable(true);
        }

        mItemEmail.setValue(UserDB.getEmail());
        // The stored gender is used as an index into UserDB.GENDER, so it must be within that
        // array's range or this line throws.
        mItemGender.setValue(UserDB.GENDER[UserDB.getGender()]);
        // An empty nickname falls back to the account name, so the row is never left blank while
        // an account exists.
        if (!UserDB.getNickname().isEmpty()) {
            mItemNickname.setValue(UserDB.getNickname());
        } else {
            mItemNickname.setValue(UserDB.getAccount());
        }

        if (!UserDB.getCity().isEmpty()) {
            mTextViewCity.setText(UserDB.getCity());
        } else {
            mTextViewCity.setText("未知");
        }

        // cleanTags runs in both branches so that tags left visible by an earlier repaint are
        // hidden before setTags shows the current ones. For example, going from five tags to two
        // hides tags three to five.
        if (!UserDB.getTag().isEmpty()) {
            cleanTags();
            setTags();
        } else {
            cleanTags();
        }

        mItemGoodAt.setValue(UserDB.getGoodAt());
        // Each social row stays clickable in both states. An empty account shows a bind prompt,
        // and a click on a bound one starts an unbind.
        if (UserDB.getWeChatAccount().isEmpty()) {
            mItemWechat.setValue("绑定帐号");
            mItemWechat.setClickable(true);
        } else {
            mItemWechat.setValue(UserDB.getWeChatAccount());
            mItemWechat.setClickable(true);
        }

        if (UserDB.getWeiBoAccount().isEmpty()) {
            mItemWeibo.setValue("绑定帐号");
            mItemWeibo.setClickable(true);
        } else {
            mItemWeibo.setValue(UserDB.getWeiBoAccount());
            mItemWeibo.setClickable(true);
        }

        if (UserDB.getQQAccount().isEmpty()) {
            mItemQQ.setValue("绑定帐号");
            mItemQQ.setClickable(true);
        } else {
            mItemQQ.setValue(UserDB.getQQAccount());
            mItemQQ.setClickable(true);
        }

        // Reset to visible on every repaint because the company branch below hides it.
        layoutSignal.setVisibility(View.VISIBLE);
        editTextSignal.setText(UserDB.getSignal());

        // Status 1 with type 1 or 3 only retitles the page as a personal profile. Type 2 or 4
        // hides the divider and signature, shows the hint and company name, and retitles it as a
        // company profile. Any other status keeps whatever title was already set.
        if (UserDB.getUserTypeStatus() == 1) {
            if(UserDB.getUserType()==1||UserDB.getUserType()==3){
                mTitleLayout.setTitle("个人资料");
            }else if(UserDB.getUserType()==2||UserDB.getUserType()==4){
                divide.setVisibility(View.GONE);
                textViewHint.setVisibility(View.VISIBLE);
                itemCompanyName.setVisibility(View.VISIBLE);
                itemCompanyName.setValue(UserDB.getCompanyName());
                layoutSignal.setVisibility(View.GONE);
                mTitleLayout.setTitle("企业资料");
            }

        }


    }

    /**
     * Splits the comma-separated tag string and fills one view per piece, ignoring anything past
     * the fifth. For example, "a,b,c" shows tags one to three and leaves four and five hidden by
     * cleanTags. String.split drops trailing empty pieces, so "a,b," shows two tags, and a string
     * of only commas gives an empty array, which is why each index is checked.
     */
    private void setTags() {
        String[] tags = UserDB.getTag().split(",");
        if (tags.length > 0) {
            mTextViewTag1.setText(tags[0]);
            mTextViewTag1.setVisibility(View.VISIBLE);
        }
        if (tags.length > 1) {
            mTextViewTag2.setText(tags[1]);
            mTextViewTag2.setVisibility(View.VISIBLE);
        }
        if (tags.length > 2) {
            mTextViewTag3.setText(tags[2]);
            mTextViewTag3.setVisibility(View.VISIBLE);
        }
        if (tags.length > 3) {
            mTextViewTag4.setText(tags[3]);
            mTextViewTag4.setVisibility(View.VISIBLE);
        }
        if (tags.length > 4) {
            mTextViewTag5.setText(tags[4]);
            mTextViewTag5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the five views and keeps their old text. setTags overwrites the text before it
     * shows a view again.
     */
    private void cleanTags() {
        mTextViewTag1.setVisibility(View.GONE);
        mTextViewTag2.setVisibility(View.GONE);
        mTextViewTag3.setVisibility(View.GONE);
        mTextViewTag4.setVisibility(View.GONE);
        mTextViewTag5.setVisibility(View.GONE);
    }

    /**
     * Umeng receives every result first so its QQ, WeChat and Weibo login screens can report back.
     * Profile handling then runs only for RESULT_OK. Each branch edits one field of a UserBean
     * rebuilt from UserDB and sends the whole bean through updateUser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).HandleQQError(this, requestCode, umAuthListener);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Nickname result; 0 is TOKEN_NICKNAME's value. A null or empty value only shows a
            // toast and nothing is sent.
            if (requestCode == 0) {
                String value = data.getStringExtra("value");
                if (value != null && !value.isEmpty()) {
                    UserBean user = getLocalUser();
                    user.setNickname(value);
                    updateUser(user);
                } else {
                    Toast.makeText(context, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == TOKEN_EMAIL) {
                String value = data.getStringExtra("value");
                if (EmailUtils.isEmail(value.trim())) {
                    UserBean user = getLocalUser();
                    user.setEmail(value.trim());
                    updateUser(user);
                } else {
                    Toast.makeText(context, "请填写正确的邮箱地址", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == TOKEN_CITY) {
                // The city name comes back under picked_city and is saved as returned, with no
                // empty check.
                String value = data.getStringExtra("picked_city");
                UserBean user = getLocalUser();
                user.setCity(value);
                updateUser(user);
            } else if (requestCode == TOKEN_AVATAR) {
                // Only the first selected path is used, since the selector was started in single
                // mode. It is handed to ImageCrop along with the current time in milliseconds as a
                // string, and the cropped result comes back under the next branch.
                List<String> imageList = data.getStringArrayListExtra("select_result");
                if (imageList.size() > 0) {
                    String path = imageList.get(0);
                    ImageCrop.startCropActivity(this, Uri.fromFile(new File(path)), String.valueOf(System
                            .currentTimeMillis()), 1, 1);
                }
            } else if (requestCode == 69) {
                // result of the crop screen
                Uri uri = ImageCrop.getCropResult(data);
                // The cropped file's local path is uploaded, and the profile is updated only from
                // the upload callback, once a URL exists.
                updateAvatar(uri.getPath());
            } else if (requestCode == TOKEN_THEME) {
                // The interest screen returns the chosen tags as one string under value2. It
                // replaces the stored tag string that setTags later splits on commas.
                String name = data.getStringExtra("value2");
                UserBean user = getLocalUser();
                user.setTag(name);
                updateUser(user);
            } else if (requestCode == TOKEN_THEME) {
                String name = data.getStringExtra("value2");
                UserBean user = getLocalUser();
                user.setTag(name);
                updateUser(user);
            } else if (requestCode == 5) {
                // Signature result; 5 is TOKEN_SIGNAL's value, the code onSignalItemClick uses.
                String value = data.getStringExtra("value");
                UserBean user = getLocalUser();
                user.setPersonalizedSig(value);
                updateUser(user);
            }
        }
    }

    @Override
    protected void onResume() {
        // Repaints from local data, then asks the server for the bindings, which repaints again if
        // it succeeds. BindPhoneActivity, SetGenderActivity and GoodAtSelectActivity are started
        // without a result code, so this repaint is the only refresh after they close.
        super.onResume();
        loadData();
        syncThirdPartInfo();
    }

    /**
     * Fetches the user's linked third-party accounts and caches them for the open-id lookup in
     * unbindByType. A non-zero code leaves both the cache and the screen untouched. A parse
     * failure is only logged, and loadData still runs.
     */
    private void syncThirdPartInfo() {
        ServiceProxy.getThirdPartInfo(UserInfoActivity.this, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int code, JSONObject response) {
                if (code == 0) {
                    try {
                        mThirdPartInfo = JsonUtils.parseJson2Bean(response, GetThirdPartResp.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadData();
                }

            }
        });
    }

    /**
     * Forwards plain view clicks to onClick, so rows wired with setOnClickListener share the
     * annotated handler's switch.
     */
    private View.OnClickListener mOnClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            UserInfoActivity.this.onClick(view);
        }
    };

    @OnClick({R.id.layout_tag, R.id.layout_city, R.id.item_good_at, R.id.editText_signal})
    public void onClick(View view) {
        // Every click first goes through StatusCheck.checkLoginStatus, and a false result ends it
        // with no action.
        if (!StatusCheck.checkLoginStatus(this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_avatar:
                onAvatarItemClick();
                break;
            case R.id.layout_tag:
                onTagItemClick();
                break;
            case R.id.layout_city:
                onCityItemClick();
                break;
            case R.id.item_nickname:
                // The nickname editor opens only when the stored user type is 0, so for any other
                // type tapping the row does nothing.
                if (UserDB.getUserType() == 0) {
                    onNicknameItemClick();
                }

                break;
            case R.id.item_gender:
                onGenderItemClick();
                break;
            case R.id.item_good_at:
                onGoodAtItemClick();
                break;
            case R.id.editText_signal:
                onSignalItemClick();
                break;
            case R.id.item_email:
                onEmailItemClick();
                break;
            case R.id.item_phone:
                onPhoneItemClick();
                break;
            case R.id.item_wechat:
                onWechatItemClick();
                break;
            case R.id.item_weibo:
                onWeiboItemClick();
                break;
            case R.id.item_qq:
                onQQItemClick();
                break;
        }
    }

    /**
     * Opens the shared single-line editor with the current signature, a length extra of 20 and
     * TOKEN_SIGNAL. The edited text comes back under the value extra.
     */
    private void onSignalItemClick() {
        Intent i = new Intent(this, SingleInputActivity.class);
        i.putExtra("hint", "输入您的签名");
        i.putExtra("input", editTextSignal.getText().toString());
        i.putExtra("title", "个性签名");
        i.putExtra("length", 20);
        startActivityForResult(i, TOKEN_SIGNAL);
    }

    /**
     * An empty stored QQ account starts binding with account type 2. QQ goes straight to
     * getPlatformInfo with umAuthListener2, skipping the doOauthVerify step that WeChat and Weibo
     * take. A bound account starts an unbind of type 2.
     */
    private void onQQItemClick() {
        if (UserDB.getQQAccount().isEmpty()) {
            mThirdLoginReq = new ThirdLoginReq();
            mThirdLoginReq.setAccount(UserDB.getAccount());
            mThirdLoginReq.setAccountType(2);
            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener2);
        } else {
            unbind(2);
        }
    }

    public void onIdentifyItemClicked() {
    }

    /**
     * Passes the current tag string so the screen can preselect it, and a cap of 5 that matches
     * the five tag views.
     */
    private void onTagItemClick() {
        Intent intent = new Intent(this, ThemeTagsActivity.class);
        intent.putExtra("maxSelectCount", 5);
        intent.putExtra("title", "兴趣");
        intent.putExtra("value", UserDB.getTag());
        startActivityForResult(intent, TOKEN_THEME);
    }

    /**
     * Started without a result code, so its outcome shows only through the onResume repaint.
     */
    private void onGoodAtItemClick() {
        Intent intent = new Intent(this, GoodAtSelectActivity.class);
        startActivity(intent);
    }

    /**
     * The picker returns the chosen city under the picked_city extra, which onActivityResult
     * reads.
     */
    private void onCityItemClick() {
        Intent i = new Intent(this, CityPickerActivity.class);
        startActivityForResult(i, TOKEN_CITY);
    }


    /**
     * Same editor as the nickname and signature, with a length extra of 30. The result is checked
     * by EmailUtils before it is saved.
     */
    private void onEmailItemClick() {
        Intent i = new Intent(this, SingleInputActivity.class);
        i.putExtra("hint", "输入您的常用邮箱");
        i.putExtra("input", mItemEmail.getValue());
        i.putExtra("title", "邮箱");
        i.putExtra("length", 30);
        startActivityForResult(i, TOKEN_EMAIL);
    }

    /**
     * A phone is bound in BindPhoneActivity. Unbinding uses type 0, which unbindByType sends with
     * the stored number instead of an open id.
     */
    private void onPhoneItemClick() {
        if (UserDB.getPhone().isEmpty()) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        } else {
            unbind(0);
        }
    }

    /**
     * Type 1 binding first runs OAuth. umAuthListener.onComplete then fetches the profile that
     * fills mThirdLoginReq.
     */
    private void onWechatItemClick() {
        if (UserDB.getWeChatAccount().isEmpty()) {
            mThirdLoginReq = new ThirdLoginReq();
            mThirdLoginReq.setAccount(UserDB.getAccount());
            mThirdLoginReq.setAccountType(1);
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            unbind(1);
        }
    }

    /**
     * Same two-stage flow as WeChat, with account type 3 and the Sina platform.
     */
    private void onWeiboItemClick() {
        if (UserDB.getWeiBoAccount().isEmpty()) {
            mThirdLoginReq = new ThirdLoginReq();
            mThirdLoginReq.setAccount(UserDB.getAccount());
            mThirdLoginReq.setAccountType(3);
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
        } else {
            unbind(3);
        }
    }

    /**
     * Started without a result code; the new gender appears through the onResume repaint.
     */
    private void onGenderItemClick() {
        Intent intent = new Intent(this, SetGenderActivity.class);
        startActivity(intent);
    }

    private void onAvatarItemClick() {
        startImageSelecter();
    }

    private void onNicknameItemClick() {
        Intent i = new Intent(this, SingleInputActivity.class);
        i.putExtra("hint", "输入您的昵称");
        i.putExtra("input", mItemNickname.getValue());
        i.putExtra("title", "昵称");
        i.putExtra("length", 20);
        startActivityForResult(i, TOKEN_NICKNAME);
    }

    /**
     * The first stage for WeChat and Weibo. A completed OAuth only triggers the platform profile
     * fetch through umAuthListener2, and this stage's data map is not used. Cancel does nothing,
     * and an error shows an authorization-failed toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(UserInfoActivity.this, platform, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    /**
     * The second stage for all three platforms. It copies the ids, token, screen name and avatar
     * into mThirdLoginReq, asks the server whether that identity already belongs to a user, and
     * binds it only if not. The map keys differ: Weibo uses uid for both the open id and uId, QQ
     * uses openid and unionid, and WeChat uses openid and uid.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (platform.equals(SHARE_MEDIA.SINA)) {
                String openId = data.get("uid");
                String uId = data.get("uid");
                String access_token = data.get("access_token");
                String screen_name = data.get("screen_name");
                String avatar = data.get("profile_image_url");
                mThirdLoginReq.setOpenId(openId);
                mThirdLoginReq.setuId(uId);
                mThirdLoginReq.setAccessToken(access_token);
                mThirdLoginReq.setTpname(screen_name);
                mThirdLoginReq.setAvatar(avatar);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                String openId = data.get("openid");
                String uId = data.get("unionid");
                String access_token = data.get("access_token");
                String screen_name = data.get("screen_name");
                String avatar = data.get("profile_image_url");
                mThirdLoginReq.setOpenId(openId);
                mThirdLoginReq.setuId(uId);
                mThirdLoginReq.setAccessToken(access_token);
                mThirdLoginReq.setTpname(screen_name);
                mThirdLoginReq.setAvatar(avatar);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                String openId = data.get("openid");
                String uId = data.get("uid");
                String access_token = data.get("access_token");
                String screen_name = data.get("screen_name");
                String avatar = data.get("profile_image_url");
                mThirdLoginReq.setOpenId(openId);
                mThirdLoginReq.setuId(uId);
                mThirdLoginReq.setAccessToken(access_token);
                mThirdLoginReq.setTpname(screen_name);
                mThirdLoginReq.setAvatar(avatar);
            }

            // showDialog(0) and dismissDialog(0) bracket each request. The bind call reopens the
            // dialog after the check has closed it.
            showDialog(0);
            ServiceProxy.checkThirdParty(UserInfoActivity.this, mThirdLoginReq.getuId(),
                    mThirdLoginReq.getOpenId(), new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int code, JSONObject response) {
                            dismissDialog(0);
                            // A non-null result means the identity is already linked to an
                            // account, so binding stops with a toast. A null result goes on to
                            // bindThirdPart. A non-zero code from the check ends silently once the
                            // dialog is closed.
                            if (code == 0) {
                                try {
                                    LoginResp loginResp = JsonUtils.parseJson2Bean(response,
                                            LoginResp.class);
                                    UserBean userBean = loginResp.getResult();
                                    if (userBean != null) {
                                        Toast.makeText(context, "帐号已被绑定过了，不能重复绑定", Toast
                                                .LENGTH_SHORT).show();
                                    } else {
                                        showDialog(0);
                                        ServiceProxy.bindThirdPart(context, mThirdLoginReq, new
                                                ServiceProxy.RequestCallbackArray() {
                                                    @Override
                                                    public void onResult(int code, JSONObject
                                                            response) {
                                                        dismissDialog(0);
                                                        if (code == 0) {
                                                            try {
                                                                LoginResp loginResp =
                                                                        JsonUtils.parseJson2Bean(
                                                                                response,
                                                                                LoginResp.class);
                                                                int status = loginResp
                                                                        .getStatus();
                                                                // On success the matching row shows the screen name and
                                                                // becomes unclickable. syncThirdPartInfo then
                                                                // reloads every row from UserDB through loadData.
                                                                if (status == 0) {
                                                                    if (mThirdLoginReq
                                                                            .getAccountType() ==
                                                                            2) {
                                                                        mItemQQ.setValue
                                                                                (mThirdLoginReq
                                                                                        .getTpname());
                                                                        mItemQQ.setClickable
                                                                                (false);
                                                                    } else if (mThirdLoginReq
                                                                            .getAccountType() ==
                                                                            3) {
                                                                        mItemWeibo.setValue
                                                                                (mThirdLoginReq
                                                                                        .getTpname());
                                                                        mItemWeibo.setClickable
                                                                                (false);
                                                                    } else if (mThirdLoginReq
                                                                            .getAccountType() ==
                                                                            1) {
                                                                        mItemWechat.setValue
                                                                                (mThirdLoginReq
                                                                                        .getTpname());
                                                                        mItemWechat.setClickable
                                                                                (false);
                                                                    }
                                                                    syncThirdPartInfo();
                                                                } else {
                                                                    // Code 0 with a non-zero status still shows only a
                                                                    // generic bind-failed toast. The status value itself
                                                                    // is not shown.
                                                                    Toast.makeText
                                                                            (context, "绑定帐号失败",
                                                                                    Toast
                                                                                            .LENGTH_SHORT)
                                                                            .show();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }else{
                                                            // A non-zero code from the bind call is reported as
                                                            // a network error.
                                                            Toast.makeText
                                                                    (context, R.string.error_network, Toast
                                                                            .LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    }
                                                });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure to fetch the platform profile ends the flow here, with no server call.
            Toast.makeText(getApplicationContext(), "获取个人资料失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Builds a UserBean from UserDB so updateUser sends all the editable fields, not just the
     * changed one. Callers overwrite one field before sending. Good-at goes into evaluation, and
     * the phone, company name and third-party accounts are not copied.
     */
    private UserBean getLocalUser() {
        UserBean user = new UserBean();
        user.setUserid(UserDB.getUserId());
        user.setEmail(UserDB.getEmail());
        user.setNickname(UserDB.getNickname());
        user.setTag(UserDB.getTag());
        user.setSex(UserDB.getGender());
        user.setAvatar(UserDB.getAvatar());
        user.setCity(UserDB.getCity());
        user.setEvaluation(UserDB.getGoodAt());
        user.setPersonalizedSig(UserDB.getSignal());
        return user;
    }

    /**
     * Only network code 0 with response status 0 repaints. A non-zero status is turned into a
     * message by ErrorUtils, and a response without a status key is only logged. loadData reads
     * UserDB, not the bean sent here.
     */
    private void updateUser(UserBean user) {
        ServiceProxy.updateUser(this, user, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int code, JSONObject response) {
                if (code == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status != 0) {
                            Toast.makeText(UserInfoActivity.this, ErrorUtils.getErrorHint(UserInfoActivity.this, status), Toast
                                    .LENGTH_SHORT).show();
                        } else {
                            loadData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(UserInfoActivity.this, R.string.error_network, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }


    /**
     * Describes this page as a completed VIEW action for App Indexing. onStart and onStop each
     * build a fresh one to pass to start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("UserInfo Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect comes before start because the indexing call uses this client.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // End runs before disconnect so the client is still connected for it, the reverse of the
        // order in onStart.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Checks camera permission first, then storage. Each request returns early, so the picker
     * opens only when both are already held, and the user must tap the avatar row again after
     * granting. Both requests use code 1. The picker opens in single mode with a camera tile and
     * request code 2, the value of TOKEN_AVATAR.
     */
    private void startImageSelecter() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }

        MultiImageSelector.create().showCamera(true).single().start(this, 2);
    }

    /**
     * Uploads the cropped image under the name from ImageUploader.getFileName. In the callback, an
     * error value of 1 is the branch that saves the returned URL as the avatar through updateUser,
     * and any other value shows an upload-failed toast. The index argument is not read.
     */
    private void updateAvatar(String path) {
        String name = ImageUploader.getFileName(path);
        ImageUploader.getInstance().uploadImage(this, path, name, new ImageUploader
                .ImageUploadCallback() {
            @Override
            public void onResult(int index, int error, String url) {
                if (error == 1) {
                    UserBean user = getLocalUser();
                    user.setAvatar(url);
                    updateUser(user);
                } else {
                    Toast.makeText(context, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Refuses when exactly one of the phone, QQ, WeChat and Weibo is bound, showing a
     * single-button notice. Otherwise it shows a confirm dialog whose title and text depend on
     * type and which calls unbindByType. For example, with a phone and QQ bound the count is 2 and
     * unbinding QQ is offered; with only QQ bound the notice appears. Type codes: 0 phone, 1
     * WeChat, 2 QQ, 3 Weibo, 4 email.
     */
    private void unbind(final int type) {
        if (getThirdNum() == 1) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessageContent("必须至少保留一种帐号类型");
            dialog.setSingleButton(true);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            String title = null;
            String content = null;
            if (type == 0) {
                title = "解除绑定手机号？";
                content = "解除绑定后将无法用手机号登录";
            } else if (type == 2) {
                title = "解除绑定QQ？";
                content = "解除绑定后将无法用QQ快捷登录";
            } else if (type == 1) {
                title = "解除绑定微信？";
                content = "解除绑定后将无法用微信快捷登录";
            } else if (type == 3) {
                title = "解除绑定微博？";
                content = "解除绑定后将无法用微博快捷登录";
            } else if (type == 4) {
                title = "解除绑定邮箱？";
                content = "解除绑定后将无法用邮箱登录";
            }
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(title);
            dialog.setMessageContent(content);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "解除绑定", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unbindByType(type);
                    dialog.dismiss();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Counts the bound login methods by non-empty UserDB values among the phone, QQ, WeChat and
     * Weibo, giving 0 to 4. Email is not counted.
     */
    private int getThirdNum() {
        int num = 0;
        num += UserDB.getPhone().isEmpty() ? 0 : 1;
        num += UserDB.getQQAccount().isEmpty() ? 0 : 1;
        num += UserDB.getWeChatAccount().isEmpty() ? 0 : 1;
        num += UserDB.getWeiBoAccount().isEmpty() ? 0 : 1;
        return num;
    }

    /**
     * The phone unbinds by its stored number. Other types need the server's open id for that
     * account type. If mThirdPartInfo is still null or has no entry of that type, this only
     * refetches the info, and the user has to confirm again. Success repaints and failure shows a
     * toast.
     */
    private void unbindByType(final int type) {
        if (type == 0) {
            ServiceProxy.unbindThirdPart(UserInfoActivity.this, type, UserDB.getPhone(), new ServiceProxy
                    .RequestCallbackArray() {
                @Override
                public void onResult(int code, JSONObject response) {
                    if (code == 0) {
                        loadData();
                    } else {
                        Toast.makeText(context, "解绑失败,请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (mThirdPartInfo != null && getOpenId(type) != null) {
                ServiceProxy.unbindThirdPart(UserInfoActivity.this, type, getOpenId(type), new
                        ServiceProxy.RequestCallbackArray() {
                            @Override
                            public void onResult(int code, JSONObject response) {
                                if (code == 0) {
                                    loadData();
                                } else {
                                    Toast.makeText(context, "解绑失败,请稍候再试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                syncThirdPartInfo();
            }
        }

    }

    /**
     * Returns the open id of the first binding whose account type matches, or null when none
     * matches or the result list is null. mThirdPartInfo must be non-null here, which unbindByType
     * checks before calling.
     */
    private String getOpenId(int type) {
        if (mThirdPartInfo.getResult() != null) {
            for (UserBean userBean : mThirdPartInfo.getResult()) {
                if (type == userBean.getAccountType()) {
                    return userBean.getOpenId();
                }
            }
        }
        return null;
    }

    /**
     * List adapter for three fixed rows, male, female and cancel, each drawn with
     * simple_dialog_list_item. getItemId returns 0 for every row, so callers must use the position
     * to tell rows apart.
     */
    public class DialogAdapter extends BaseAdapter {

        private List<String> gender = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public DialogAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            gender.add("男");
            gender.add("女");
            gender.add("取消");
        }

        @Override
        public int getCount() {
            return gender.size();
        }

        @Override
        public Object getItem(int position) {
            return gender.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused as it is, and only its text is replaced for the new
            // position.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.simple_dialog_list_item, parent,
                        false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(gender.get(position));
            return convertView;
        }
    }
}
