/*
 * Edits the signed-in user's talent profile: a header filled from UserDB, a years-of-experience
 * picker, an introduction, nine image slots, and up to three audio and three video rows. onCreate
 * builds the image slots and one empty audio row and one empty video row, then asks the server for
 * the profile, and refreshView rebuilds the rows from the last record returned. Row widgets call
 * back into the activity, which remembers the active row and starts a picker with request code
 * 1000, 2000 or 3000. onActivityResult then routes the picked file back to that remembered row.
 * done gathers every row into a TalentsBean and sends it with modifyTalentsInfo.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTalentListResp;
import com.pellarex.iphome.bean.MediaBean;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.BitmapCompress;
import com.pellarex.iphome.utils.ImageCrop;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.AddAudioItem;
import com.pellarex.iphome.widget.AddImageItem;
import com.pellarex.iphome.widget.AddVideoItem;
import com.pellarex.iphome.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that each AddAudioItem and AddImageItem row reports its
 * clicks and upload results to this activity.
 */
public class ModifyTalentsActivity extends BasicActivity implements AddAudioItem.AudioItemListener, AddImageItem.ImageItemListener {

    @BindView(R.id.portrait)
    SimpleDraweeView portrait;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.imageView_userType)
    ImageView imageViewUserType;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.textView_experience)
    TextView textViewExperience;
    @BindView(R.id.textView_location)
    TextView mTextViewCity;
    @BindView(R.id.textView_tag_1)
    TextView textViewTag1;
    @BindView(R.id.textView_tag_2)
    TextView textViewTag2;
    @BindView(R.id.item_year)
    PublishItem2 itemYear;
    @BindView(R.id.editText_about)
    EditText editTextAbout;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.layout_add_Audio_item)
    LinearLayout layoutAddAudioItem;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.layout_add_video_item)
    LinearLayout layoutAddVideoItem;
    @BindView(R.id.image_list)
    LinearLayout imageList;

    /**
     * Each list holds its rows in the same order as the child views of its layout, and a row's
     * title number is taken from its position in the list.
     */
    private List<AddAudioItem> mAudioList;
    private List<AddImageItem> mImageList;
    private List<AddVideoItem> mVideoList;
    /**
     * Set just before a picker is started and read again in onActivityResult, so only the most
     * recently clicked row receives the result.
     */
    private AddAudioItem mActiveAudioItem;
    private AddImageItem mActiveImageItem;
    /**
     * Holds one URL per image slot, with the index equal to the slot's id, from 0 to 8.
     */
    private List<String> mDatas;
    private TalentsBean mTalentsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_talents);
        ButterKnife.bind(this);

        // The lists must exist before the first rows are added, and mDatas must exist before
        // initImageList appends to it. The first refreshView runs before mTalentsInfo is loaded,
        // so it only fills the header.
        mAudioList = new ArrayList<>();
        mVideoList = new ArrayList<>();
        mImageList = new ArrayList<>();
        addAudioItem();
        addVideoItem();
        mDatas = new ArrayList<>();
        initImageList();
        refreshView();

        getTalentsInfo();
    }

    /**
     * Clicks on these four bound views all reach this method, which chooses an action from the
     * view id.
     */
    @OnClick({R.id.layout_add_Audio_item, R.id.layout_add_video_item, R.id.button_done, R.id.item_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_add_Audio_item:
                addAudioItem();
                break;
            case R.id.layout_add_video_item:
                addVideoItem();
                break;
            case R.id.button_done:
                done();
                break;
            case R.id.item_year:
                onYearsItemClicked();
                break;
        }
    }

    private void initImageList() {
        // The test i++ < 9 compares before it increments, so the body runs with i from 1 to 9,
        // which creates nine slots and nine empty mDatas entries.
        int i = 0;
        while (i++ < 9) {
            mDatas.add("");
            addImageView(i);
        }
    }

    private void addImageView(int i) {
        AddImageItem item = new AddImageItem(this);
        item.setImageItemLister(this);
        item.setImageUrl("");
        // The view id doubles as the slot index: slots 1 to 9 get ids 0 to 8, which
        // onImageUpdateSuccess uses to index mDatas.
        item.setId(i - 1);
        imageList.addView(item);
        mImageList.add(item);
    }

    /**
     * 添加文件
     */
    private void addAudioItem() {
        // Caps the user-added rows at three; a fourth request only shows a toast.
        if (mAudioList.size() < 3) {
            addAudioView();
        } else {
            Toast.makeText(this, "最多加3个音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    private void addVideoItem() {
        if (mVideoList.size() < 3) {
            addVideoView();
        } else {
            Toast.makeText(this, "最多加3个视频文件", Toast.LENGTH_SHORT).show();
        }
    }

    private AddVideoItem addVideoView() {
        final AddVideoItem item = new AddVideoItem(this);
        // The number comes from the count before the add, so with two rows present the new row is
        // titled 视频3.
        item.setTitle("视频" + String.valueOf(mVideoList.size() + 1));
        mVideoList.add(item);
        layoutVideo.addView(item);
        item.setDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked(item);
            }
        });
        return item;
    }

    /**
     * Builds the update request. Media entries are tagged mtype 1 for audio and mtype 2 for video,
     * and each carries the talents id from UserDB.
     */
    private void done() {
        TalentsBean talentsBean = new TalentsBean();
        talentsBean.setTid(UserDB.getTalentsID());
        talentsBean.setUserid(UserDB.getUserId());
        talentsBean.setYears(itemYear.getValue());
        talentsBean.setIntroduce(editTextAbout.getEditableText().toString());
        List<MediaBean> mediaBeen = new ArrayList<>();
        StringBuilder images = new StringBuilder();
        for (AddImageItem item : mImageList) {
            // Only slots whose status is 2 contribute. Their URLs are joined with commas, so slots
            // holding a and b give "a,b".
            if (item.getStatus() == 2) {
                if (images.length() > 0) {
                    images.append(",");
                }
                images.append(item.getImageUrl());
            }
        }
        talentsBean.setImageUrl(images.toString());
        //添加音频
        if (mAudioList.size() > 0) {
            for (AddAudioItem item : mAudioList) {
                // An audio row with no file URL is skipped. A row that has a URL but no name stops
                // the whole submission with a toast, and no request is sent.
                if (item.getFileUrl() != null) {
                    if (item.getName() != null && !item.getName().isEmpty()) {
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setTitle(item.getName());
                        mediaBean.setMtype(1);
                        mediaBean.setTid(UserDB.getTalentsID());
                        mediaBean.setLinkUrl(item.getFileUrl());
                        mediaBeen.add(mediaBean);
                    } else {
                        Toast.makeText(ModifyTalentsActivity.this, "请填写" + item.getTitle() + "的音频名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        //添加视频
        if (mVideoList.size() > 0) {
            for (AddVideoItem item : mVideoList) {
                // A video row with a null or empty path is skipped, and a named path becomes a
                // media entry, following the same rule as audio.
                if (item.getPath() != null && !item.getPath().isEmpty()) {
                    if (item.getName() != null && !item.getName().isEmpty()) {
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setMtype(2);
                        mediaBean.setTid(UserDB.getTalentsID());
                        mediaBean.setLinkUrl(item.getPath());
                        mediaBean.setTitle(item.getName());
                        mediaBeen.add(mediaBean);
                    } else {
                        Toast.makeText(ModifyTalentsActivity.this, "请填写" + item.getTitle() + "的视频名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        talentsBean.setAvlist(mediaBeen);
        // The progress dialog opened here is closed first thing in the callback, whatever the
        // outcome.
        showDialog(0);
        ServiceProxy.modifyTalentsInfo(ModifyTalentsActivity.this, talentsBean, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject result) {
                dismissDialog(0);
                // Success needs both a transport status of 0 and a JSON "status" of 0. Every other
                // case, including a JSONException, falls through to the network-error toast.
                if (status == 0) {
                    try {
                        int code = result.getInt("status");
                        if (code == 0) {
                            Toast.makeText(ModifyTalentsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(ModifyTalentsActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSelectFolderClicked(AddAudioItem item) {
        mActiveAudioItem = item;
        // Request code 1000 marks a file picked from a folder, and 2000 marks a recording;
        // onActivityResult tells the two apart by these codes.
        item.selectFolder(this, 1000);
    }

    @Override
    public void onRecordAudioClicked(AddAudioItem item) {
        mActiveAudioItem = item;
        item.recordAudio(this, 2000);
    }

    /**
     * Asks for confirmation before removing anything. On confirm the row leaves both the list and
     * the layout, and the rest are renumbered, so deleting 音频2 from three rows leaves 音频1 and 音频2.
     */
    @Override
    public void onDeleteClicked(final AddAudioItem item) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确认删除?");
        dialog.setMessageContent("确定要删除" + item.getTitle() + "吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mAudioList.remove(item);
                layoutAudio.removeView(item);
                for (int j = 0; j < mAudioList.size(); j++) {
                    mAudioList.get(j).setTitle("音频" + String.valueOf(j + 1));
                }
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Video counterpart of the audio delete. It is not an interface method; addVideoView wires it
     * to each row's delete button.
     */
    public void onDeleteClicked(final AddVideoItem item) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确认删除?");
        dialog.setMessageContent("确定要删除" + item.getTitle() + "吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mVideoList.remove(item);
                layoutVideo.removeView(item);
                for (int j = 0; j < mVideoList.size(); j++) {
                    mVideoList.get(j).setTitle("视频" + String.valueOf(j + 1));
                }
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onImageItemClicked(AddImageItem addImageItem) {
        mActiveImageItem = addImageItem;
        // Slots with status 2 ignore clicks; any other slot opens the image selector with request
        // code 3000.
        if (addImageItem.getStatus() != 2) {
            addImageItem.startImageSelecter(this, 3000);
        }
    }

    @Override
    public void onImageUpdateSuccess(AddImageItem addImageItem) {
        // Stores the uploaded URL at the position given by the slot id set in addImageView.
        mDatas.set(addImageItem.getId(), addImageItem.getImageUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult() error, resultCode: " + resultCode);
        // Only results with RESULT_OK are handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                Uri uri = data.getData();
                // A folder pick uses the URI's path directly, while a recording resolves its file
                // path through the content resolver.
                mActiveAudioItem.setFilePath(uri.getPath());
            } else if (requestCode == 2000) {
                Uri uri = data.getData();
                mActiveAudioItem.setRecordPath(getAudioFilePathFromUri(uri));
            } else if (requestCode == 3000) {
                data.getData();
                // The selector returns paths under "select_result". Only the first path is handed
                // to the cropper, with the current time in milliseconds as the output name.
                ArrayList<String> newImageList = data.getStringArrayListExtra("select_result");
                if (newImageList.size() > 0 && mActiveImageItem != null) {
                    ImageCrop.startCropActivity(this, Uri.fromFile(new File(newImageList.get(0))), String.valueOf(System.currentTimeMillis()), 1, 1);
                }
            } else if (requestCode == 69) {
                // Reads the cropped image's URI and gives its path to the slot that started the
                // selection.
                Uri uri = ImageCrop.getCropResult(data);
                mActiveImageItem.setPath(uri.getPath());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String getAudioFilePathFromUri(Uri uri) {
        // Reads the MediaStore DATA column from the first row that the query returns. The finally
        // block closes the cursor even when reading fails.
        Cursor cursor = getContentResolver().query(uri, null,
                null, null, null);
        try {
            cursor.moveToFirst();
            int audioColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            return cursor.getString(audioColumnIndex);
        } finally {
            cursor.close();
        }
    }

    private void getTalentsInfo() {
        showDialog(0);
        // Loads the profile by account. From a non-empty result list the last record is kept and
        // the view is rebuilt; a null or empty list leaves the screen as it is, and parse errors
        // are only printed.
        ServiceProxy.getTalentsAuth(ModifyTalentsActivity.this, UserDB.getAccount(), new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int status, JSONObject result) {
                dismissDialog(0);
                if (status == 0) {
                    try {
                        GetTalentListResp resp = JsonUtils.parseJson2Bean(result, GetTalentListResp.class);
                        if (resp.getStatus() == 0) {
                            List<TalentsBean> data = resp.getResult();
                            if (data != null && data.size() != 0) {
                                mTalentsInfo = data.get(data.size() - 1);
                                refreshView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void refreshView() {
        String avatar = UserDB.getAvatar();

        if (avatar.isEmpty() && UserDB.getUserTypeStatus() == 1 && UserDB.getUserType() == 2) {
            avatar = "res://" + getPackageName() + "/" + R.mipmap.portrait_company_default;
            portrait.setImageURI(avatar);
        } else {
            portrait.setImageURI(BitmapCompress.getAvatar(avatar));
        }
        // The display name prefers the nickname, then the phone number, then an empty string.
        if (!"".equals(UserDB.getNickname())) {
            textViewName.setText(UserDB.getNickname());
        } else if (!"".equals(UserDB.getPhone())) {
            textViewName.setText(UserDB.getPhone());
        } else {
            textViewName.setText("");
        }
        // User types 1 and 3 get the person badge, and every other type gets the company badge.
        imageViewUserType.setImageResource(UserDB.getUserType() == 1 || UserDB.getUserType() == 3
                ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);
        textViewUserTitle.setText(UserDB.getTalentsTitle());
        if (!UserDB.getCity().isEmpty()) {
            mTextViewCity.setText(UserDB.getCity());
        } else {
            mTextViewCity.setText("未知");
        }
        // Removes the substring 人才 from the talent type before showing it as the first tag.
        textViewTag1.setText(UserDB.getTalentsType().replace("人才", ""));
        textViewTag2.setText(UserDB.getTalentsTag());
        if (mTalentsInfo != null) {
            textViewExperience.setText(mTalentsInfo.getYears());
            itemYear.setText(mTalentsInfo.getYears());
            if (mTalentsInfo.getIntroduce() != null) {
                editTextAbout.setText(mTalentsInfo.getIntroduce());
            }
            if (mTalentsInfo.getImageUrl() != null && !mTalentsInfo.getImageUrl().isEmpty()) {
                // Fills the slots in order from the comma-separated URL list, so "a,b" fills slots
                // 0 and 1 and leaves the rest unchanged.
                String[] images = mTalentsInfo.getImageUrl().split(",");
                for (int i = 0; i < images.length; i++) {
                    mDatas.set(i, images[i]);
                    mImageList.get(i).setImageUrl(images[i]);
                }
            }
            List<MediaBean> mediaBeanList = mTalentsInfo.getAvlist();
            // The rows are rebuilt from scratch from entries with mtype 1, so the empty row made
            // in onCreate is discarded.
            if (mediaBeanList != null){
                mAudioList.clear();
                layoutAudio.removeAllViews();
                for (MediaBean mediaBean : mediaBeanList) {
                    if (mediaBean.getMtype() == 1) {
                        AddAudioItem addAudioItem = this.addAudioView();
                        addAudioItem.setFileUrl(mediaBean.getLinkUrl());
                        addAudioItem.setName(mediaBean.getTitle());
                    }
                }
            }
            // Keeps at least one empty audio row available when the profile has no audio.
            if (mAudioList.size() == 0) {
                addAudioView();
            }
            // Rebuilds the video rows from entries with mtype 2 and, as with audio, adds an empty
            // row if there are none.
            if (mediaBeanList != null){
                mVideoList.clear();
                layoutVideo.removeAllViews();
                for (MediaBean mediaBean : mediaBeanList) {
                    if (mediaBean.getMtype() == 2) {
                        AddVideoItem addVideoItem = this.addVideoView();
                        addVideoItem.setName(mediaBean.getTitle());
                        addVideoItem.setPath(mediaBean.getLinkUrl());
                    }
                }
            }
            if (mVideoList.size() == 0) {
                addVideoView();
            }
        }

    }

    /**
     * Creates a row numbered from its position and makes this activity its listener, so the row's
     * folder, record and delete clicks reach the callbacks above.
     */
    private AddAudioItem addAudioView() {
        AddAudioItem item = new AddAudioItem(this);
        item.setTitle("音频" + String.valueOf(mAudioList.size() + 1));
        mAudioList.add(item);
        layoutAudio.addView(item);
        item.setListener(this);
        return item;
    }

    private void onYearsItemClicked() {
        // Opens the year picker on the current value, pinned to the bottom and sized to the full
        // display width and height.
        final YearSelectDialog dialog = new YearSelectDialog(this);
        dialog.setSelected(itemYear.getValue());
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = (int) getResources().getDisplayMetrics().heightPixels; // 高度
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
        // On OK the selected name goes to both the form item and the experience text in the
        // header, so the two stay in step.
        dialog.setOkClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemYear.setValue(dialog.getSelectedName());
                textViewExperience.setText(dialog.getSelectedName());
                dialog.dismiss();
            }
        });
    }
}
