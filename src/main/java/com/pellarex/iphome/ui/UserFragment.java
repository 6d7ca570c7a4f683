/*
 * Shows the logged-in user's profile summary (name, avatar, gender, certification state, city and
 * specialty) from UserDB and sends taps on its rows to other screens. onCreateView inflates and
 * binds the layout once and caches it in mRootView, and initView wires every row to one shared
 * listener that forwards to onClick. Each time the fragment resumes or becomes visible again, it
 * redraws from UserDB, then asks the server for the profile and redraws when that reply arrives.
 * The title's back button opens a QR dialog, and that dialog's share action calls shareUserInfo.
 */
package com.pellarex.iphome.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pellarex.iphome.R;
import com.pellarex.iphome.common.StatusCheck;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.QRCodeUtil;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

import org.json.JSONObject;

/**
 * 我的 页面
 */
public class UserFragment extends BasicFragment {
    /**
     * Set to the activity in initView and used by onClick and onItemUserClick to build intents, so
     * it is only usable once the view has been created.
     */
    private Context context;

    @BindView(R.id.layout_user)
    View mItemUser;
    @BindView(R.id.item_contribute)
    SettingItem mItemContribute;
    @BindView(R.id.item_publish)
    SettingItem mItemPublish;
    @BindView(R.id.item_draft)
    SettingItem mItemDraft;
    @BindView(R.id.item_favorites)
    SettingItem mItemFavorites;
    @BindView(R.id.item_cert)
    SettingItem mItemCert;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.item_cooperate)
    SettingItem mItemCooperate;
    @BindView(R.id.item_account)
    SettingItem mItemAccount;
    @BindView(R.id.textView_name)
    TextView mNameView;
    @BindView(R.id.portrait)
    SimpleDraweeView mPortrait;
    @BindView(R.id.image_gender)
    ImageView mImageGender;
    @BindView(R.id.imageView_userType)
    ImageView mImageViewUserType;
    @BindView(R.id.textView_city)
    TextView mTextViewCity;
    @BindView(R.id.textView_major)
    TextView mTextViewMajor;
    @BindView(R.id.layout_info)
    RelativeLayout mLayoutInfo;

    /**
     * Indexed by the user type stored in UserDB: indices 1 and 3 hold the same personal label and
     * 2 and 4 the same company label, matching the icon choice in loadUserInfo.
     */
    private String [] certType = {"未认证","个人","企业","个人","企业"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached root means initView, and with it binding and listener wiring, runs
        // only once per fragment instance even when the view is requested again.
        if(mRootView == null){
            mRootView = initView(inflater,container);
        }
        return mRootView;
    }


    @NonNull
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container){
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_user,container,false);
        // Fills the @BindView fields; every later use of those fields depends on this call having
        // run.
        ButterKnife.bind(this,view);

        mTitle.setBackMenuBackgroundResource(R.mipmap.erweima_icon);
        // The back button serves as the QR entry point, and loadUserInfo shows it only for a
        // logged-in user, so shareUserInfo is reached only with a real user id.
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final QRCodeDialog dialog = new QRCodeDialog(getActivity());
                dialog.setShareListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the share panel opens so the two do not
                        // stack.
                        dialog.dismiss();
                        shareUserInfo();
                    }
                });
                dialog.show();
            }
        });
        mItemUser.setOnClickListener(mOnClickListener);
        mItemCert.setOnClickListener(mOnClickListener);
        mItemCooperate.setOnClickListener(mOnClickListener);
        mItemAccount.setOnClickListener(mOnClickListener);
        mItemPublish.setOnClickListener(mOnClickListener);
        mItemFavorites.setOnClickListener(mOnClickListener);
        mItemDraft.setOnClickListener(mOnClickListener);
        mItemContribute.setOnClickListener(mOnClickListener);
        // The title menu shares the row listener; onClick matches a click carrying the
        // layout_title id and opens settings.
        mTitle.setMenuClickListener(mOnClickListener);
        return view;
    }


    /**
     * One listener instance for every row, forwarding to the public onClick so the id switch lives
     * in a single place.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            UserFragment.this.onClick(v);
        }
    };

    /**
     * Redraws the header and certification row from UserDB alone, so it can run any number of
     * times; a user id of -1 means nobody is logged in and selects the reduced layout.
     */
    private void loadUserInfo(){
        if(UserDB.getUserId() != -1) {
            // The display name falls back from nickname to phone to an empty string; for example,
            // no nickname but a stored phone shows the phone.
            if(!"".equals(UserDB.getNickname())){
                mNameView.setText(UserDB.getNickname());
            } else if(!"".equals(UserDB.getPhone())) {
                mNameView.setText(UserDB.getPhone());
            }else{
                mNameView.setText("");
            }
            String uri = UserDB.getAvatar();
            if(uri.isEmpty() && UserDB.getUserTypeStatus() == 1 && UserDB.getUserType() == 2) {
                // default company avatar resource
                uri = "res://" + getActivity().getPackageName() + "/" + R.mipmap.portrait_company_default;
                mPortrait.setImageURI(uri);
            } else {
                mPortrait.setImageURI(BitmapCompress.getAvatar(uri));
            }
            // With gender 0 the icon is left as it was; 1 shows the male icon and any other
            // nonzero value the female one.
            if(UserDB.getGender()!=0){
                mImageGender.setImageResource(UserDB.getGender()==1?R.mipmap.ic_male:R.mipmap.ic_female);
                mImageGender.setVisibility(View.VISIBLE);
            }


            // Hidden first so the badge appears only for status 1, even if an earlier call had
            // made it visible.
            mImageViewUserType.setVisibility(View.GONE);
            if(UserDB.getUserTypeStatus()==1){
                // Example: status 1 with type 3 picks certType[3], the personal label, and the
                // people icon, while type 2 picks the company label and the company icon.
                mItemCert.setValue(certType[UserDB.getUserType()]);
                mImageViewUserType.setImageResource(UserDB.getUserType()==1 || UserDB.getUserType()==3?R.mipmap.ic_auth_people:R.mipmap.ic_auth_company);
                mImageViewUserType.setVisibility(View.VISIBLE);
            } else if(UserDB.getUserTypeStatus() == 2) {
                mItemCert.setValue("认证审核中");
            } else if(UserDB.getUserTypeStatus() == 3) {
                mItemCert.setValue("认证失败，请重新认证");
            } else {
                mItemCert.setValue("认证后出售/购买版权");
            }

            mLayoutInfo.setVisibility(View.VISIBLE);
            // An empty city or specialty shows the same fixed unknown label rather than a blank.
            if(!UserDB.getCity().isEmpty()){
                mTextViewCity.setText(UserDB.getCity());
            }else{
                mTextViewCity.setText("未知");
            }

            if(!UserDB.getGoodAt().isEmpty()){
                mTextViewMajor.setText(UserDB.getGoodAt());
            }else{
                mTextViewMajor.setText("未知");
            }
            mTitle.setBackVisibility(View.VISIBLE);
        } else {

            // The logged-out state hides the info row, both badges and the QR button, and loads
            // whatever avatar string UserDB holds as a URI.
            mNameView.setText("未登录");
            mItemCert.setValue("认证后出售/购买版权");
            mPortrait.setImageURI(Uri.parse(UserDB.getAvatar()));
            mLayoutInfo.setVisibility(View.GONE);
            mImageGender.setVisibility(View.GONE);
            mImageViewUserType.setVisibility(View.GONE);
            mTitle.setBackVisibility(View.GONE);
        }
    }


    /**
     * Dispatches on the clicked view's id, so each row's behaviour is chosen by the id in the
     * layout, not by the field it is bound to.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title:
                Intent intent=new Intent(context,SettingsActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_user:
                onItemUserClick();
                break;

            case R.id.item_cert:
                // checkLoginStatus gates this row; when it returns false nothing further runs.
                if(StatusCheck.checkLoginStatus(getActivity())) {
                    // Any status other than 0 (approved, pending or failed) opens the certificate
                    // screen; only status 0 starts identity-type selection with type 0.
                    if(UserDB.getUserTypeStatus() != 0) {
                        Intent intent1 = new Intent(context, MyCertActivity.class);
                        context.startActivity(intent1);

                    } else {
                        Intent it = new Intent(context, IdentityTypesActivity.class);
                        it.putExtra("type", 0);
                        startActivity(it);
                    }
                }
                break;
            case R.id.item_publish:
                Intent intent2=new Intent(context,MyPublishActivity.class);
                context.startActivity(intent2);
                break;
            case R.id.item_draft:
                Intent intent4=new Intent(context,MyDraftActivity.class);
                context.startActivity(intent4);
                break;
            case R.id.item_favorites:
                Intent intent3=new Intent(context,MyFavoriteActivity.class);
                context.startActivity(intent3);
                break;
            case R.id.item_contribute:
                Intent intent5=new Intent(context,MyContributeActivity.class);
                context.startActivity(intent5);
                break;
            case R.id.item_cooperate:
                if(StatusCheck.checkLoginStatus(getActivity())) {
                    // Only an approved user (status 1) can open cooperations; status 2 gets a
                    // short toast asking them to wait, and 0, 3 or any other value goes to
                    // identity-type selection.
                    if(UserDB.getUserTypeStatus() == 1) {
                        Intent intentCooperate = new Intent(getActivity(), MyCooperationActivity.class);
                        context.startActivity(intentCooperate);

                    } else if(UserDB.getUserTypeStatus() == 2){
                        Toast.makeText(context,"认证成功后才能查看我的合作，请耐心等待！",Toast.LENGTH_SHORT).show();
                    } else {
                        Intent it = new Intent(context, IdentityTypesActivity.class);
                        it.putExtra("type", 0);
                        startActivity(it);
                    }
                }
                break;
        }
    }

    private void onItemUserClick() {
        // Logged-in users open their profile screen and others the login screen, using the same -1
        // test as loadUserInfo.
        if(UserDB.getUserId() != -1) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the stored data at once, then refreshes from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
        syncUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            loadUserInfo();
            syncUserInfo();
        }
    }

    /**
     * No request is made while logged out. The profile reply redraws from UserDB whatever its
     * status, so a failed request just repaints the stored values; the certification request
     * passes no callback, so nothing here waits for it.
     */
    private void syncUserInfo(){
        if(UserDB.getUserId() != -1) {
            ServiceProxy.getMyInfo(getActivity(), new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject jsonObject) {
                    loadUserInfo();
                }
            });

            ServiceProxy.getTalentsAuth(getActivity(), UserDB.getAccount(), null);
        }
    }

    /**
     * Builds a profile link from SERVER_IP_PROFILE and the user id (uid 42 gives "...?uid=42"),
     * encodes it as a 300 by 300 QR bitmap with no centre logo, and uses that bitmap as the
     * thumbnail of a web share titled with the nickname.
     */
    public void shareUserInfo(){//分享我的资料
        String url = ServiceProxy.SERVER_IP_PROFILE+"?uid="+UserDB.getUserId();
        Bitmap logoBitmap = null;//二维码中间图像

        Bitmap mBitmap = QRCodeUtil.createQRImage(url,300,300,logoBitmap);
        UMImage thumb =  new UMImage(getContext(), mBitmap);

        UMWeb  web = new UMWeb(url);
        web.setThumb(thumb);  //缩略图
        web.setTitle(UserDB.getNickname());//标题

        // The specialty becomes the description; when it is empty a single space is sent instead.
        if(!UserDB.getGoodAt().isEmpty()){
            web.setDescription(UserDB.getGoodAt());
        }else{
            web.setDescription(" ");
        }


        // Opens the share panel limited to the four SHARE_MEDIA targets listed.
        new ShareAction(getActivity()).withMedia(web)
            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
    }
}
