/*
 * Collects a user's real name, ID number, company and job, plus up to four photos for an identity
 * check, then submits them to the server. The intent's userType decides which inputs are shown
 * and, for type 3, which extra ones are required. Each photo slot opens a single-image picker
 * whose result is stored by slot index. Pressing done validates the form, then uploads the photos
 * one at a time, repeating the validation after each success, and calls addAuth once every
 * required photo has a URL. mImagePathList and mImageUrlList are shared by these steps and stay in
 * slot order.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.pellarex.iphome.common.IDCardValidate;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CertPersonalActivity extends BasicActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are not usable before that call.
     */
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.imageView_1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.imageView_2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.imageView_3)
    SimpleDraweeView mImageView3;
    @BindView(R.id.imageView_4)
    SimpleDraweeView mImageView4;
    @BindView(R.id.button_done)
    FancyButton mButtonDone;
    @BindView(R.id.textView_1)
    TextView mTextView1;
    @BindView(R.id.textView_2)
    TextView mTextView2;
    @BindView(R.id.textView_3)
    TextView mTextView3;
    @BindView(R.id.textView_4)
    TextView mTextView4;
    @BindView(R.id.item_name)
    EditTextItem mEditTextIdName;
    @BindView(R.id.item_id_number)
    EditTextItem mEditTextIdNumber;
    @BindView(R.id.layout_imageview_3)
    LinearLayout mLayoutImageview3;
    @BindView(R.id.layout_imageview_4)
    LinearLayout mLayoutImageview4;
    @BindView(R.id.item_company)
    EditTextItem mEditTextCompany;
    @BindView(R.id.item_job)
    EditTextItem mEditTextJob;
    @BindView(R.id.textView)
    TextView textView;

    protected Context mContext;
    protected List<SimpleDraweeView> mImageViews = new ArrayList<>();
    /**
     * Local file paths for the four photo slots, indexed by the same codes passed to the picker;
     * an empty or null entry means that slot has no photo.
     */
    protected String[] mImagePathList = new String[4];
    /**
     * URLs of photos already uploaded, kept in slot order because updateImage always uploads the
     * slot whose index equals this list's current size.
     */
    protected List<String> mImageUrlList;
    /**
     * Read from the 'userType' extra. Types 1 and 2 hide some inputs, and type 3 adds a required
     * company, job and fourth photo. Any other value shows every input but requires none of the
     * extra ones.
     */
    protected int mUserType = 0;
    /**
     * True while an upload is in flight, so repeated taps on done do not start a second upload of
     * the same slot.
     */
    private boolean mUploading = false;

    /**
     * These request codes double as indexes into mImagePathList and mImageViews, so they must stay
     * 0 to 3 in slot order.
     */
    private static final int TAKE_PICTURE_1 = 0;
    private static final int TAKE_PICTURE_2 = 1;
    private static final int TAKE_PICTURE_3 = 2;
    private static final int TAKE_PICTURE_4 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_personal);
        ButterKnife.bind(this);
        mButtonDone.setPadding(0, 0, 0, 0);
        mContext = this;
        // This order must match the request codes, since onActivityResult uses the code as an
        // index into this list.
        mImageViews.add(mImageView1);
        mImageViews.add(mImageView2);
        mImageViews.add(mImageView3);
        mImageViews.add(mImageView4);
        // The capacity of 3 is only a starting size; type 3 adds a fourth URL.
        mImageUrlList = new ArrayList<String>(3);
        mUserType = getIntent().getIntExtra("userType", 0);
        if (mUserType == 1) {
            textView.setText("认证身份后，您可以上传作品出售版权");
            mEditTextCompany.setVisibility(View.GONE);
            mEditTextJob.setVisibility(View.GONE);
            mLayoutImageview4.setVisibility(View.GONE);
        } else if (mUserType == 2) {
            textView.setText("认证后，您可以出售和购买版权，并可以发布定制征集");
            mEditTextCompany.setVisibility(View.GONE);
            mEditTextJob.setVisibility(View.VISIBLE);
            mLayoutImageview4.setVisibility(View.GONE);
        } else {
            textView.setText("认证身份后,您将可购买版权");
        }
    }

    @OnClick({R.id.imageView_1, R.id.imageView_2, R.id.imageView_3, R.id.imageView_4, R.id.button_done})
    public void onClick(View v) {
        switch (v.getId()) {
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
            default:
                break;
        }

    }

    /**
     * Camera permission is checked first, then storage. If either is missing it is requested with
     * code 1 and the picker is not opened in this call, so the user has to tap the slot again.
     */
    private void startImageSelecter(int cmdCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1
                );
                return;
            }
        }

        // Single-selection picker with a camera option; cmdCode comes back as requestCode in
        // onActivityResult.
        MultiImageSelector.create(this)
                .showCamera(true)
                .single()
                .start(this, cmdCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the slot and the uploaded URLs as they were.
        if (resultCode == RESULT_OK) {
            List<String> imageList = data.getStringArrayListExtra("select_result");
            // Any new pick clears all uploaded URLs because URLs are matched to slots by position,
            // so the next done press uploads every photo again.
            mImageUrlList.clear();
            // An empty selection resets the slot to an empty path, which fails the completeness
            // check, and shows the placeholder image.
            if (imageList.size() > 0) {
                mImagePathList[requestCode] = imageList.get(0);
                mImageViews.get(requestCode).setImageURI(Uri.parse("file://" + mImagePathList[requestCode]));
            } else {
                mImagePathList[requestCode] = "";
                mImageViews.get(requestCode).setImageURI(Uri.parse("res://" +
                        getPackageName() + "/" + R.mipmap.image_auth_bg));
            }
        }
    }

    /**
     * Runs on each done press and again after every successful upload, so all checks repeat before
     * the next upload or the submit.
     */
    protected void doneClcik() {
        LogUtils.i("doneClcik");
        String IDName = mEditTextIdName.getEditableText().toString();
        String IDNumber = mEditTextIdNumber.getEditableText().toString();
        String company = mEditTextCompany.getEditableText().toString();
        String job = mEditTextJob.getEditableText().toString();
        if (IDName.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (IDNumber.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // IDCardValidate returns an empty string for a valid number and a message otherwise; a
            // ParseException is treated the same as an invalid number.
            String error = IDCardValidate.IDCardValidate(IDNumber);

            if (!error.equals("")) {
                Toast.makeText(mContext, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Slots 0 to 2 are needed for every user type, and slot 3 only for type 3.
        if (TextUtils.isEmpty(mImagePathList[0]) || TextUtils.isEmpty(mImagePathList[1]) || TextUtils.isEmpty(mImagePathList[2])) {
            Toast.makeText(mContext, "上传照片不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUserType == 3) {
            if (company.trim().isEmpty()) {
                Toast.makeText(mContext, "请填写公司名称", Toast.LENGTH_SHORT).show();
                return;
            }
            if (job.trim().isEmpty()) {
                Toast.makeText(mContext, "请填写公司职务", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mImagePathList[3])) {
                Toast.makeText(mContext, "上传照片不完整", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // upload one image per call until every required image has a url, then submit
        if (mUserType != 3 && mImageUrlList.size() != 3 || mUserType == 3 && mImageUrlList.size() != 4) {
            // For type 1, the first press uploads slot 0, and each success comes back through
            // doneClcik; after three uploads the list size is 3 and addAuth runs instead.
            updateImage();
        } else {
            addAuth();
        }


    }

    private void addAuth() {
        String IDName = mEditTextIdName.getEditableText().toString();
        String IDNumber = mEditTextIdNumber.getEditableText().toString();
        String company = mEditTextCompany.getEditableText().toString();
        String job = mEditTextJob.getEditableText().toString();
        AddAuthReq req = new AddAuthReq();
        req.setUserid(String.valueOf(UserDB.getUserId()));
        req.setUserType(mUserType);
        req.setName(IDName);
        req.setIdcard(IDNumber);
        // Photo URLs are joined with commas in slot order, so three uploads give 'u0,u1,u2'. Type
        // 3 appends a fourth URL, and only type 3 sends company and job.
        String photo = mImageUrlList.get(0) + "," + mImageUrlList.get(1) +
                "," + mImageUrlList.get(2);
        if (mUserType == 3) {
            photo += "," + mImageUrlList.get(3);
            req.setCompany(company);
            req.setPosition(job);
        }
        req.setIdcardPhoto(photo);
        // Dialog 0 stays up during the request and is dismissed first in the callback, whatever
        // the outcome.
        showDialog(0);
        ServiceProxy.addAuth(this,req , new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode,JSONObject response) {
                dismissDialog(0);
                if (errorCode == 0) {
                    try {
                        // A successful call still carries a status: 0 means accepted, 99 means
                        // already under review and anything else a failed upload. A non-zero
                        // errorCode does nothing beyond closing the dialog.
                        int status = response.getInt("status");
                        if (status == 0) {
                            showDialog(1,"申请成功，请等待审核","认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的主页");
                            setResult(RESULT_OK);
                            // 3000L lines up with the three seconds announced in the dialog text.
                            finish(3000L);
                        }else if (status == 99) {
                            Toast.makeText(CertPersonalActivity.this,"资料审核中,请不要重复上传",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CertPersonalActivity.this,"资料上传失败,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void updateImage() {
        if (mUploading) {
            return;
        }
        mUploading = true;
        // The slot at index mImageUrlList.size() is the first photo without a URL; with two URLs
        // held, slot 2 is uploaded.
        String path = mImagePathList[mImageUrlList.size()];
        String fileName = ImageUploader.getFileName(path);
        ImageUploader.getInstance().uploadImage(this, path, fileName,new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int index, int errorCode, String imageUrl) {
                // Cleared before the result is checked so a failed upload can be retried with
                // another done press; errorCode 1 means success here, unlike the 0 checked in
                // ServiceProxy callbacks.
                mUploading = false;
                if (errorCode == 1) {
                    // On success the URL is appended and doneClcik runs again to upload the next
                    // slot or submit. On failure the URLs already gathered are kept, so a retry
                    // resumes at the failed slot.
                    mImageUrlList.add(imageUrl);
                    doneClcik();
                } else {
                    Toast.makeText(mContext, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
