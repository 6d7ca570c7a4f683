/*
 * Collects a work's name, pen name and first-publication site, plus one required and one optional
 * proof image, and submits them as a talent certification request. `doneClcik` drives the flow: it
 * validates the input, then compares how many chosen images are uploaded with how many were
 * chosen. If any remain, it uploads the next one, and the upload callback calls `doneClcik` again,
 * looping until all are uploaded. Only then does `addAuth` send the request, updating an existing
 * certification if a talent ID is stored and adding a new one otherwise. Tags loaded in `onCreate`
 * supply the request's tag.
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
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.AddTalentCertReq;
import com.pellarex.iphome.bean.GetTagsResp;
import com.pellarex.iphome.bean.TagBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class CertTalentsWXActivity extends BasicActivity {

    /**
     * These request codes double as indices into `mImagePathList` and `mImageViews`. Only codes 0
     * and 1 are used, because only two views are added to `mImageViews`.
     */
    private static final int TAKE_PICTURE_1 = 0;
    private static final int TAKE_PICTURE_2 = 1;
    private static final int TAKE_PICTURE_3 = 2;
    private static final int TAKE_PICTURE_4 = 3;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.imageView_1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.imageView_2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.item_works_name)
    EditTextItem itemWorksName;
    @BindView(R.id.item_pseudonym)
    EditTextItem itemPseudonym;
    @BindView(R.id.item_first_pub)
    EditTextItem itemFirstPub;

    protected Context mContext;
    protected List<String> mImageUrlList;
    protected List<SimpleDraweeView> mImageViews = new ArrayList<>();
    /**
     * Local paths by slot: null until an image is picked, and "" after a pick that returned
     * nothing. Both null and "" count as empty in `getImageSize` and in the required-image check.
     */
    protected String[] mImagePathList = new String[4];
    private List<String> mTags = new ArrayList<>();
    /**
     * Indexed by `mUserType`; the default 2 selects the third entry.
     */
    private String[] strUserTypes = {"影视人才","动漫人才","文学人才"};
    protected int mUserType = 2;
    /**
     * Set while an upload is in flight, so a second tap on done cannot start a parallel upload of
     * the same slot.
     */
    private boolean mUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_talents_wx);

        ButterKnife.bind(this);
        mContext = this;

        mImageViews.add(mImageView1);
        mImageViews.add(mImageView2);

        // The 3 is only an initial capacity. This list holds the uploaded URLs in slot order.
        mImageUrlList = new ArrayList<>(3);
        // Tags arrive asynchronously. If the user submits before they load, `addAuth` falls back
        // to its default tag.
        loadTagsData();
    }

    @OnClick({R.id.imageView_1,R.id.imageView_2, R.id.button_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_1:
                startImageSelecter(TAKE_PICTURE_1);
                break;
            case R.id.imageView_2:
                startImageSelecter(TAKE_PICTURE_2);
                break;
            case R.id.button_done:
                doneClcik();
                break;
        }
    }

    /**
     * 启动相机或图库选取照片
     */
    private void startImageSelecter(int tag) {
        // Camera permission is checked before storage permission. Each missing permission triggers
        // a request and returns without opening the picker, so the user must tap the image again
        // after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1); // 请求权限
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1); // 请求权限
                return;
            }
        }
        // A single pick, with a camera option. The request code returns in `onActivityResult` and
        // selects which slot and view to update.
        MultiImageSelector.create(this)
                .showCamera(true)
                .single()
                .start(this, tag); // 设置requestCode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful pick clears all uploaded URLs. Because URLs are matched to slots by
        // position, changing either image forces every image to be uploaded again on the next
        // submit. A cancelled pick leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            mImageUrlList.clear();
            List<String> imageUriList = data.getStringArrayListExtra("select_result");
            if (imageUriList.size() > 0) {
                mImagePathList[requestCode] = imageUriList.get(0);
                mImageViews.get(requestCode).setImageURI(Uri.parse("file://" + mImagePathList[requestCode]));
            } else {
                mImagePathList[requestCode] = "";
                // Restores the placeholder image and marks the slot empty.
                mImageViews.get(requestCode).setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.mipmap.image_auth_bg));
            }
        }
    }

    protected void doneClcik() {
        LogUtils.i("doneClcik");
        String worksName = itemWorksName.getEditableText().toString().trim();
        String pseudonym = itemPseudonym.getEditableText().toString().trim();
        String firstPub = itemFirstPub.getEditableText().toString().trim();
        if (worksName.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写作品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pseudonym.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写笔名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (firstPub.trim().isEmpty()) {
            Toast.makeText(mContext, "请填写作品首发网站", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first image is required; the second slot may stay empty.
        if (mImagePathList[0] == null || mImagePathList[0].isEmpty()) {
            Toast.makeText(mContext, "请上传相关证明材料", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example with both slots picked and nothing uploaded: 0 ≠ 2, so slot 0 uploads; its
        // callback re-enters with 1 ≠ 2, so slot 1 uploads; then 2 = 2 and `addAuth` runs. Each
        // pass repeats the validation above.
        if (mImageUrlList.size() != getImageSize()) {
            updateImage();
        } else {
            addAuth();
        }
    }

    private void addAuth() {
        String worksName = itemWorksName.getEditableText().toString().trim();
        String pseudonym = itemPseudonym.getEditableText().toString().trim();
        String firstPub = itemFirstPub.getEditableText().toString().trim();
        AddTalentCertReq req = new AddTalentCertReq();
        req.setTitle(worksName);
        req.setPseudonym(pseudonym);
        req.setFirstPub(firstPub);
        // Uses the first tag of type 103 loaded from the server; otherwise it uses the fixed
        // default tag.
        if(mTags.size() > 0) {
            req.setTag(mTags.get(0));
        }else {
            req.setTag("作者");
        }
        req.setUserType(strUserTypes[mUserType]);
        req.setUserid(UserDB.getUserId());
        req.setAccount(UserDB.getAccount());
        // The uploaded URLs are joined with a comma, e.g. "u0,u1". With one image, only "u0" is
        // sent.
        String photoUrl = mImageUrlList.get(0);
        if (mImageUrlList.size() > 1) {
            photoUrl += "," + mImageUrlList.get(1);
        }
        req.setPhotoUrl(photoUrl);
        showDialog(0);
        // A talent ID of -1 means no certification is on record, so a new one is added; any other
        // value updates the existing record.
        if(UserDB.getTalentsID() != -1) {
            ServiceProxy.updateTalentsCert(this, req, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject json) {
                    // Both paths dismiss the progress dialog before sharing the same result
                    // handling.
                    dismissDialog(0);
                    onGetResult(errorCode, json);
                }
            });
        } else {
            ServiceProxy.addTalentsCert(this, req, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject json) {
                    dismissDialog(0);
                    onGetResult(errorCode, json);
                }
            });
        }
    }
    protected void onGetResult(int errorCode, JSONObject json) {
        // `errorCode` 0 means a response was received, and `status` inside it decides the outcome.
        // Status 0 shows the success dialog, returns RESULT_OK, calls `finish(3000)` and stores
        // talent status 0 locally. Status 99 means review is already pending. A malformed response
        // is only logged, with no message to the user.
        if (errorCode == 0) {
            try {
                int status = json.getInt("status");
                if (status == 0) {
                    showDialog(1, "申请成功，请等待审核", "认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的主页");
                    setResult(RESULT_OK);
                    finish(3000);
                    UserDB.setTalentsStatus(0);
                } else if (status == 99) {
                    Toast.makeText(this, "资料审核中,请不要重复上传", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "资料上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Counts slots that hold a real path. Example: {path, null, null, null} gives 1, and {path,
     * "", null, null} also gives 1.
     */
    private int getImageSize() {
        int size = 0;
        for (String path : mImagePathList) {
            if (path != null && !path.isEmpty()) {
                size++;
            }
        }
        return size;
    }

    protected void updateImage() {
        if (mUploading) {
            return;
        }
        mUploading = true;
        // The next slot to upload is the one whose index equals the number of URLs already
        // uploaded. This relies on chosen slots starting at 0, which the required first image
        // ensures.
        String path = mImagePathList[mImageUrlList.size()];
        String mRandomName = ImageUploader.getFileName(path);
        ImageUploader.getInstance().uploadImage(this, path, mRandomName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int tag, int status, String url) {
                // The flag is cleared before branching, so after a failed upload the next tap on
                // done retries the same slot.
                mUploading = false;
                if (status == 1) {
                    mImageUrlList.add(url);
                    doneClcik();
                } else {
                    Toast.makeText(mContext, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void loadTagsData(){
        // Requests category 3 and keeps only the names of tags whose type is 103, in server order.
        // A failed request or a non-zero status leaves any previously loaded tags in place.
        ServiceProxy.getTagsByCategory(this, 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject json) {
                if (errorCode == 0) {
                    try {
                        GetTagsResp resp = JsonUtils.parseJson2Bean(json, GetTagsResp.class);
                        if (resp.getStatus() == 0) {
                            List<TagBean> list = new ArrayList<>();
                            mTags.clear();
                            for (TagBean tagBean : resp.getResult()) {
                                if (tagBean.getTagType() == 103) {
                                    mTags.add(tagBean.getTname());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(mContext, "数据加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
