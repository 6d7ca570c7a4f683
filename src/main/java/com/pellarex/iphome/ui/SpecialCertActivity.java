/*
 * Collects a requested new title and proof images, uploads the chosen images and submits a special
 * certification request. Each slot index 0 to 3 serves as the selector's request code and as the
 * index into mImageViews, mImagePathList and mImageUrlList. Submission is a loop driven by
 * callbacks. doneClcik uploads one pending image, the upload callback records its URL and calls
 * doneClcik again, and when nothing is pending addAuth sends the URLs with the title. A successful
 * request sets RESULT_OK and closes the screen after a delay.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.AddAuthReq;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialCertActivity extends BasicActivity {

    /**
     * These are used as request codes, so onActivityResult can index the arrays with requestCode
     * directly.
     */
    private final static int TAKE_PICTURE_1 = 0;
    private final static int TAKE_PICTURE_2 = 1;
    private final static int TAKE_PICTURE_3 = 2;
    private final static int TAKE_PICTURE_4 = 3;


    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.item_current_title)
    EditTextItem mItemCurrentTitle;
    @BindView(R.id.item_id_new_title)
    EditTextItem mItemIdNewTitle;

    @BindView(R.id.textView_1)
    TextView textView1;
    @BindView(R.id.imageView_1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.textView_2)
    TextView textView2;
    @BindView(R.id.imageView_2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.textView_3)
    TextView textView3;
    @BindView(R.id.imageView_3)
    SimpleDraweeView mImageView3;
    @BindView(R.id.layout_imageview_3)
    LinearLayout layoutImageview3;
    @BindView(R.id.textView_4)
    TextView textView4;
    @BindView(R.id.imageView_4)
    SimpleDraweeView mImageView4;
    @BindView(R.id.layout_imageview_4)
    LinearLayout layoutImageview4;
    @BindView(R.id.button_done)
    FancyButton buttonDone;
    @BindView(R.id.textView)
    TextView textView;
    protected Context mContext;

    /**
     * Filled in onCreate in slot order, so position i holds the view for slot i.
     */
    protected List<SimpleDraweeView> mImageViews = new ArrayList<>();

    /**
     * Per slot, both entries are null until a selection returns; after that the path is set and
     * the URL is "" until an upload succeeds and stores its address.
     */
    protected String[] mImagePathList = new String[4];
    protected String[] mImageUrlList = new String[4];
    /**
     * Sent as the request's user type; this class leaves it at 0.
     */
    protected int mUserType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_special);
        ButterKnife.bind(this);
        buttonDone.setPadding(0, 0, 0, 0);
        mContext = this;

        mImageViews.add(mImageView1);
        mImageViews.add(mImageView2);
        mImageViews.add(mImageView3);
        mImageViews.add(mImageView4);

        // Shows the stored title with editing disabled.
        mItemCurrentTitle.setText(UserDB.getUserTitle());
        mItemCurrentTitle.setEnable(false);
    }

    @OnClick({R.id.imageView_1, R.id.imageView_2, R.id.imageView_3, R.id.imageView_4, R.id.button_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_1:
                startImageSelecter(TAKE_PICTURE_1);
                break;
            case R.id.imageView_2:
                startImageSelecter(TAKE_PICTURE_2);
                break;
            case R.id.imageView_3:
                startImageSelecter(TAKE_PICTURE_3);
                break;
            case R.id.imageView_4:
                startImageSelecter(TAKE_PICTURE_4);
                break;
            case R.id.button_done:
                doneClcik();
                break;

        }
    }

    private void startImageSelecter(int index) {
        // On API 16 and up, the camera permission is checked first and then storage; a missing one
        // is requested with request code 1 and the tap ends there, so the selector opens only on a
        // later tap once both are held.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            //校验是否已具有相机权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
                return;
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
                return;
            }
        }
        // Single-selection mode with a camera option; the slot index is passed as the request
        // code.
        MultiImageSelector.create()
                .showCamera(true)
                .single()
                .start(this, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled selection leaves the slot unchanged.
        if (resultCode == RESULT_OK) {
            List<String> imageList = data.getStringArrayListExtra("select_result");
            if (imageList.size() > 0) {
                // A new image replaces the path and resets the URL to "", which marks it for
                // upload even if an earlier image in this slot was already uploaded.
                mImagePathList[requestCode] = imageList.get(0);
                mImageUrlList[requestCode] = "";
                mImageViews.get(requestCode).setImageURI(Uri.parse("file://" + mImagePathList[requestCode]));
            }else{
                // An empty selection clears the slot and restores the placeholder drawable.
                mImagePathList[requestCode] = "";
                mImageUrlList[requestCode] = "";
                mImageViews.get(requestCode).setImageURI(Uri.parse("res://" +
                        getPackageName() + "/" + R.mipmap.image_auth_bg));
            }
        }
    }

    protected void doneClcik() {
        LogUtils.i("doneClcik");
        String newTitle = mItemIdNewTitle.getEditableText().toString();

        // A blank title stops submission before any upload starts.
        if (newTitle.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写认证信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only slots 0 to 2 are checked here, uploaded below and sent in addAuth.
        if(TextUtils.isEmpty(mImagePathList[0]) && TextUtils.isEmpty(mImagePathList[1]) && TextUtils.isEmpty(mImagePathList[2])){
            Toast.makeText(mContext, "请提交至少一份证明材料", Toast.LENGTH_SHORT).show();
            return ;
        }
        // upload the first selected image that has no url yet; finishing an upload calls back here
        for (int i = 0; i < 3; i++) {
            // A null URL means the slot never got a result. Where the URL is "", the path was set
            // in the same step and is non-null. Example: with images in slots 0 and 2, the first
            // call uploads slot 0; its callback re-enters and uploads slot 2, and the next
            // re-entry finds nothing pending and calls addAuth.
            if (mImageUrlList[i] != null) {
                if(mImageUrlList[i].isEmpty() && !mImagePathList[i].isEmpty()){
                    updateImage(i);
                    return;
                }
            }
        }


        addAuth();
    }

    private void addAuth() {
        String newTitle = mItemIdNewTitle.getEditableText().toString();

        AddAuthReq req = new AddAuthReq();
        req.setUserid(String.valueOf(UserDB.getUserId()));
        req.setUserType(mUserType);
        req.setNewUserTitle(newTitle);

        String photo = "";
        // Joins the uploaded URLs with commas; with slot 0 empty and slots 1 and 2 uploaded as a
        // and b, the result is "a,b".
        for (int i = 0; i < 3; i++) {
            if (photo.length() > 0)
                photo += ",";
            if (mImageUrlList[i] != null && !mImageUrlList[i].isEmpty()) {
                photo += mImageUrlList[i];
            }
        }
        req.setSaPhoto(photo);

        // Dialog 0 stays up while the request runs and is dismissed first in the callback.
        showDialog(0);
        ServiceProxy.addSpecialAuth(this, req, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {

                dismissDialog(0);
                // errorCode 0 means the call went through, and status then decides: 0 accepted, 99
                // already under review, anything else failed. A non-zero errorCode leads to
                // nothing further here.
                if (errorCode == 0) {
                    try {
                        int status = response.getInt("status");
                        if (status == 0) {
                            showDialog(1, "申请成功，请等待审核", "认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的主页");
                            setResult(RESULT_OK);
                            // setResult comes before finish(3000L), so the caller gets RESULT_OK
                            // when the screen closes after the delay.
                            finish(3000L);

                        } else if (status == 99) {
                            Toast.makeText(SpecialCertActivity.this, "资料审核中,请不要重复上传", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SpecialCertActivity.this, "资料上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void updateImage(final int index) {
        String path = mImagePathList[index];
        String fileName = ImageUploader.getFileName(path);

        showDialog(0);
        // Here errorCode 1 means success, unlike the 0 checked after addSpecialAuth. The dialog is
        // dismissed on the first callback, and percent is not read. A failure leaves the URL as
        // "", so the next tap on the done button retries from this slot.
        ImageUploader.getInstance().uploadImage(this, path, fileName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int percent, int errorCode, String url) {
                dismissDialog(0);
                if (errorCode == 1) {
                    mImageUrlList[index] = url;
                    doneClcik();
                } else {
                    Toast.makeText(mContext, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
