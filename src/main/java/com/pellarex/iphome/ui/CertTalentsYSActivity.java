/*
 * Collects a talent certification: the user picks one tag from a server-loaded grid, fills up to
 * four image slots and submits. The userType extra picks which tag type loadTagsData keeps and
 * which label addAuth sends. The done button runs doneClcik, which uploads one image at a time
 * through updateImage. Each upload callback calls doneClcik again until the uploaded URL count
 * equals the filled slot count, and only then does addAuth send the request.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.pellarex.iphome.widget.CustomGridView;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CertTalentsYSActivity extends BasicActivity {
    /**
     * The request codes double as indexes into mImagePathList and mImageViews, so they must stay 0
     * to 3 and in slot order.
     */
    private static final int TAKE_PICTURE_1 = 0;
    private static final int TAKE_PICTURE_2 = 1;
    private static final int TAKE_PICTURE_3 = 2;
    private static final int TAKE_PICTURE_4 = 3;

    @BindView(R.id.button_done)
    FancyButton mButtonDone;
    @BindView(R.id.imageView_1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.textView_1)
    TextView mTextView1;
    @BindView(R.id.imageView_2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.textView_2)
    TextView mTextView2;
    @BindView(R.id.imageView_3)
    SimpleDraweeView mImageView3;
    @BindView(R.id.textView_3)
    TextView mTextView3;
    @BindView(R.id.imageView_4)
    SimpleDraweeView mImageView4;
    @BindView(R.id.textView_4)
    TextView mTextView4;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.layout_imageview_3)
    LinearLayout mLayoutImageview3;
    @BindView(R.id.layout_imageview_4)
    LinearLayout mLayoutImageview4;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.gridview)
    CustomGridView gridview;
    @BindView(R.id.textView_hint)
    TextView textViewHint;

    protected List<SimpleDraweeView> mImageViews = new ArrayList<>();
    /**
     * Local file path per slot. Null means never picked and empty means the pick returned no
     * image; getImageSize treats both as unfilled.
     */
    protected String[] mImagePathList = new String[4];
    protected Context mContext;
    protected List<String> mImageUrlList;//上传到服务器的图片url列表
    /**
     * The adapter is given this same list, so a grid position indexes it directly in addAuth.
     */
    private List<String> mTags =new ArrayList<String>();
    private MyAdapter typeAdapter;
    /**
     * Indexed by mUserType in addAuth, so the userType extra must be 0, 1 or 2.
     */
    private String[] strUserTypes = {"影视人才", "动漫人才", "文学人才"};
    protected int mUserType = 0;
    /**
     * True while an upload is in flight, so a repeated done tap cannot start a second upload until
     * the callback clears it.
     */
    private boolean mUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_talents);
        ButterKnife.bind(this);
        mButtonDone.setPadding(0,0,0,0);
        mContext = this;
        mImageViews.add(mImageView1);
        mImageViews.add(mImageView2);
        mImageViews.add(mImageView3);
        mImageViews.add(mImageView4);
        // updateImage fills this list in order, so its size is the number of non-empty paths
        // already uploaded.
        mImageUrlList = new ArrayList<>(3);
        typeAdapter = new MyAdapter(this);
        gridview.setAdapter(typeAdapter);
        // Defaults to 0 when the extra is missing. Type 0 shows only the first two image slots,
        // and type 1 keeps all four with its own text and title. Any other value leaves the
        // layout's defaults.
        mUserType = getIntent().getIntExtra("userType", 0);
        if (mUserType == 0) { //影视
            textView.setText("认证身份后,可作为影视人才收录。");
            mLayoutImageview3.setVisibility(View.GONE);
            mLayoutImageview4.setVisibility(View.GONE);
            mTitle.setTitle("影视人才");
        }else if (mUserType == 1) {//动漫
            textView.setText("认证身份后,可作为动漫人才收录。");
            mTitle.setTitle("动漫人才");
        }
        loadTagsData();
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

    /**
     * Opens the single-image picker, with camera, only when both camera and storage-read
     * permissions are held. If one is missing it requests it and returns without opening the
     * picker, so the user must tap the slot again. Camera is asked first, then storage on a later
     * tap.
     */
    private void startImageSelecter(int requestCode) {
        //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT >= 16) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
                return;
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return;
                }
            }
        }
        MultiImageSelector.create(this)
                .showCamera(true)
                .single().start(this, requestCode);

    }

    /**
     * A cancelled pick changes nothing. An empty result resets the slot to the placeholder
     * resource and marks its path empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            List<String> result = data.getStringArrayListExtra("select_result");
            // Any new pick voids the earlier uploads. With the list emptied, the next doneClcik
            // sees a count mismatch and uploads again from the first filled slot.
            mImageUrlList.clear();
            if (result.size() > 0) {
                mImagePathList[requestCode] = result.get(0);
                mImageViews.get(requestCode).setImageURI(Uri.parse("file://" + mImagePathList[requestCode]));
            } else {
                mImagePathList[requestCode] = "";
                mImageViews.get(requestCode).setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.mipmap.image_auth_bg));
            }
        }
    }

    /**
     * Checks run in order: a tag is chosen, slot 1 holds an image, then uploads have caught up.
     * Example: slots 1 and 3 filled with one URL uploaded gives 1 != 2, so updateImage runs. Its
     * callback calls back here, now 2 == 2, and addAuth runs.
     */
    protected void doneClcik() {
        LogUtils.i("doneClcik");
        if (typeAdapter.selectedPosition==-1){
            Toast.makeText(mContext, "请一个选择才能方向", Toast.LENGTH_SHORT).show();
        }else if (mImagePathList[0] == null || mImagePathList[0].isEmpty()) {
            Toast.makeText(mContext, "请上传相关证明材料", Toast.LENGTH_SHORT).show();
        } else if (mImageUrlList.size() != getImageSize()) {
            updateImage();
        } else {
            addAuth();
        }
    }
    /**
     * A stored talents ID other than -1 routes to updateTalentsCert, otherwise to addTalentsCert.
     * Both callbacks close dialog 0 before handling the reply.
     */
    private void addAuth() {
        AddTalentCertReq addTalentCertReq = new AddTalentCertReq();
        addTalentCertReq.setTag(mTags.get(typeAdapter.selectedPosition));
        addTalentCertReq.setUserType(strUserTypes[mUserType]);

        addTalentCertReq.setUserid(UserDB.getUserId());
        addTalentCertReq.setAccount(UserDB.getAccount());
        // All URLs are sent, joined by a comma. Example: [a, b, c] gives "a,b,c".
        String urlstr = TextUtils.join(",", mImageUrlList);
        addTalentCertReq.setPhotoUrl(urlstr);
        showDialog(0);
        if (UserDB.getTalentsID() != -1) {
            ServiceProxy.updateTalentsCert(this, addTalentCertReq, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject jsonObj) {
                    dismissDialog(0);
                    onGetResult(errorCode, jsonObj);
                }
            });
        } else {
            ServiceProxy.addTalentsCert(this, addTalentCertReq, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject jsonObj) {
                    dismissDialog(0);
                    onGetResult(errorCode, jsonObj);
                }
            });
        }
    }

    /**
     * errorCode 0 means a reply arrived, and its status then picks the outcome: 0 is accepted
     * pending review, 99 is already under review, anything else is a failed submit. A reply with
     * no int status throws JSONException, which is only printed, so the user sees nothing.
     */
    protected void onGetResult(int errorCode, JSONObject jsonObj) {
        if (errorCode == 0) {
            try {
                int status = jsonObj.getInt("status");
                if (status == 0) {//提交成功,需要等待审核
                    showDialog(1, "申请成功，请等待审核", "认证通过后，IP家会有系统消息通知您，请您耐心等待，3秒后自动跳转至我的主页");
                    // RESULT_OK is set before finishing so the caller learns the submit went
                    // through.
                    setResult(RESULT_OK);
                    finish(3000L);
                    UserDB.setTalentsStatus(0);
                } else if (status == 99) {//资料审核中,请不要重复上传
                    Toast.makeText(CertTalentsYSActivity.this, "资料审核中,请不要重复上传", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CertTalentsYSActivity.this, "资料上传失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CertTalentsYSActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }

    private int getImageSize() {
        int i = 0;
        for (String path : mImagePathList) {
            if (path != null && !path.isEmpty()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Uploads exactly one image, the first filled slot not yet uploaded, and relies on the
     * callback to continue the chain. After a failed upload the gathered URLs are kept, so the
     * next done tap resumes at the failed slot.
     */
    protected void updateImage() {
        if (mUploading) {
            return;
        }
        mUploading = true;
        // The count of URLs already uploaded is the number of non-empty paths to skip.
        String file = null;
        int skip = mImageUrlList.size();
        for (String path : mImagePathList) {
            // Because of the short-circuit, skip drops only on filled paths. Example: paths [a,
            // "", c, null] with one URL uploaded: a takes skip from 1 to 0, the empty path is
            // passed over, and c matches.
            if (path != null && !path.isEmpty() && skip-- == 0) {
                file = path;
                break;
            }
        }
        String fileName = ImageUploader.getFileName(file);
        ImageUploader.getInstance().uploadImage(this, file, fileName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int index, int result, String url) {
                mUploading = false;
                if (result == 1) {
                    mImageUrlList.add(url);
                    doneClcik();
                } else {
                    Toast.makeText(mContext, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Asks for category 3 and keeps tag type 101 for user type 0, or 102 for any other type. mTags
     * is cleared first so a reload does not duplicate entries. A nonzero status adds nothing and
     * shows nothing.
     */
    private void loadTagsData() {
        final ProgressDialog pg = ProgressDialog.show(this, "加载", "才能数据加载中...");
        pg.show();
        //加载特征标签(分类)
        ServiceProxy.getTagsByCategory(this, 3, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject jsonObj) {
                pg.dismiss();
                if (errorCode == 0) {
                    try {
                        GetTagsResp tagsResp = JsonUtils.parseJson2Bean(jsonObj, GetTagsResp.class);
                        if (tagsResp.getStatus() == 0) {
                            List<String> tags = new ArrayList<String>();
                            mTags.clear();
                            for (TagBean bean : tagsResp.getResult()) {
                                if (mUserType == 0) {
                                    if (bean.getTagType() == 101) {//影视
                                        mTags.add(bean.getTname());

                                    }
                                }else {
                                    if (bean.getTagType() == 102) {//动漫
                                        mTags.add(bean.getTname());
                                    }
                                }

                            }
                            typeAdapter.setData(mTags);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "数据加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Single-choice grid of tag names. selectedPosition stays -1 until a tag is tapped, and
     * doneClcik refuses to submit while it is -1.
     */
    private static class MyAdapter extends BaseAdapter {
        private List<String> text;
        private LayoutInflater layoutInflater;
        public int selectedPosition =-1;

        public MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return text == null ? 0 : text.size();
        }

        public void setData(List<String> data) {
            text = data;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return text.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.item_grideview_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(text.get(position));
            // Only the item at selectedPosition is marked. A tap stores its position and redraws
            // the whole grid, so the previous choice is unmarked.
            textView.setSelected(position == selectedPosition);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition =position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
