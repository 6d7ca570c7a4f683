/*
 * Compound view for attaching one audio clip, either picked from storage or recorded, and
 * uploading it. The host receives clicks through AudioItemListener and starts the picker or
 * recorder with selectFolder or recordAudio. It then hands the resulting path back to setFilePath
 * or setRecordPath. Those setters check the size, keep one path and hide the other source row,
 * then call updateImage, which starts an upload and moves updateStatus through progress to success
 * or failure. A sequence counter lets only the newest upload's callback change the status and
 * fileUrl.
 */
package com.pellarex.iphome.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.utils.FileUtils;
import com.pellarex.iphome.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AddAudioItem extends RelativeLayout {
    /**
     * Upload states stored in updateStatus and shown by setUpdateStatus; only FAILED makes a click
     * on the status row retry.
     */
    public static final int UPDATE_STATUS_IDEL = 0;
    public static final int UPDATE_STATUS_PROGRESS = 1;
    public static final int UPDATE_STATUS_SUCCESS = 2;
    public static final int UPDATE_STATUS_FAILED = 3;
    @BindView(R.id.editText_name) EditText editTextName;
    @BindView(R.id.textView_path1) TextView textViewPath1;
    @BindView(R.id.textView_path2) TextView textViewPath2;
    @BindView(R.id.imageView_update_status) ImageView imageViewUpdateStatus;
    @BindView(R.id.textView_update_status) TextView textViewUpdateStatus;
    @BindView(R.id.textView_title) TextView textViewTitle;
    @BindView(R.id.layout_status) LinearLayout layoutStatus;
    @BindView(R.id.layout_video_folder) LinearLayout layoutVideoFolder;
    @BindView(R.id.layout_video_record) LinearLayout layoutVideoRecord;
    @BindView(R.id.btn_del) ImageView btnDel;

    private int updateStatus = UPDATE_STATUS_IDEL;
    /**
     * At most one of mFilePath and mRecordPath is non-null, since each setter clears the other;
     * the retry branch checks mFilePath first.
     */
    private String mFilePath;
    private String mRecordPath;

    /**
     * Cleared at the start of every upload, on failure and on idle; set on success or by
     * setFileUrl.
     */
    private String fileUrl = null;

    private AudioItemListener mAudioItemListener;

    /**
     * Counts upload starts so that each callback can tell whether it still belongs to the newest
     * upload.
     */
    private int mUploadSeq = 0;

    public AddAudioItem(Context context) {
        super(context);
        initview(context);
    }

    public AddAudioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public void setListener(AudioItemListener listener){
        mAudioItemListener = listener;
    }

    /**
     * Inflates item_add_audio with this view as parent, binds the fields, then starts idle, which
     * hides the status row.
     */
    protected void initview(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_add_audio, this);
        ButterKnife.bind(this, view);
        setUpdateStatus(UPDATE_STATUS_IDEL);
    }

    public void setTitle(String title){
        textViewTitle.setText(title);
    }

    public String getTitle(){
        return textViewTitle.getText().toString();
    }

    public String getName(){
        return editTextName.getEditableText().toString();
    }

    public void setName(String name){
        editTextName.setText(name);
    }

    @OnClick({R.id.layout_video_folder, R.id.layout_video_record, R.id.layout_status, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_status:
                // Retries only after a failure: re-running the matching setter rechecks the size
                // and starts a fresh upload. In other states the click does nothing.
                if (updateStatus==UPDATE_STATUS_FAILED){
                    if (mFilePath!=null)
                        setFilePath(mFilePath);
                    else if (mRecordPath!=null)
                        setRecordPath(mRecordPath);
                }
                break;

            case R.id.btn_del:
                // Delete, folder and record clicks only notify the listener; with no listener set
                // they are ignored.
                if (mAudioItemListener!=null)
                    mAudioItemListener.onDeleteClicked(this);
                break;

            case R.id.layout_video_folder:
                if (mAudioItemListener!=null)
                    mAudioItemListener.onSelectFolderClicked(this);
                break;
            case R.id.layout_video_record:
                if (mAudioItemListener!=null)
                    mAudioItemListener.onRecordAudioClicked(this);
                break;
        }
    }

    /**
     * Opens a chooser for openable audio content. The selection arrives in the activity's
     * onActivityResult under requestCode, not in this view. If no app can handle it, a toast is
     * shown.
     */
    public void selectFolder(Activity activity, int requestCode){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "没有有文件管理器!", Toast.LENGTH_SHORT).show();
        }
    }

    public void recordAudio(Activity activity, int requestCode){
        // Starts the system sound recorder; as with selectFolder, the result goes to the activity
        // under requestCode.
        Intent intent = new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setFilePath(String filePath) {
        try {
            // getFileSize returns whole megabytes rounded down, so a 5.5 MB file gives 5 and is
            // accepted, while 6 MB or more gets the size toast. A missing file throws and shows
            // the read-failure toast, leaving the previous path and upload untouched.
            long fileSize = getFileSize(filePath);
            if (fileSize<=5) {
                mFilePath = filePath;
                mRecordPath = null;
                updateImage(mFilePath);
                textViewPath1.setText(filePath);
                // Once a picked file is set, the record option is hidden; setRecordPath does the
                // same to the folder row.
                layoutVideoRecord.setVisibility(GONE);
            }
            else{
                Toast.makeText(getContext(), "文件大小不能超过5M", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRecordPath(String recordPath){
        try {
            long fileSize = getFileSize(recordPath);
            if (fileSize<=5) {
                mRecordPath = recordPath;
                mFilePath = null;
                updateImage(mRecordPath);
                textViewPath2.setText(recordPath);
                layoutVideoFolder.setVisibility(GONE);
            }
            else{
                Toast.makeText(getContext(), "文件大小不能超过5M", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "文件读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void updateImage(String filepath){
        final int seq = ++mUploadSeq;
        // Clearing the old URL makes getFileUrl return null until this upload succeeds.
        fileUrl = null;
        setUpdateStatus(UPDATE_STATUS_PROGRESS);

        String fileName = ImageUploader.getFileName(filepath);
        FileUtils.uploadFile(IpHomeApp.getInstance(), filepath, fileName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int taskId, int errorCode, String imageUrl) {
                // After a retry the first call captured 1 and the retry 2, so a late result from
                // the first finds mUploadSeq at 2 and returns without touching the status or
                // fileUrl.
                if (seq != mUploadSeq)
                    return;
                // errorCode 为 1 表示上传成功
                if (errorCode==1){
                    setUpdateStatus(UPDATE_STATUS_SUCCESS);
                    fileUrl = imageUrl;
                }
                else{
                    setUpdateStatus(UPDATE_STATUS_FAILED);
                    fileUrl = null;
                }
            }
        });
    }

    /**
     * 文件大小，单位M
     */
    private static long getFileSize(String filePath) throws Exception {
        // The size comes from available(), which for a FileInputStream is the remaining byte
        // count. Integer division by 1,048,576 truncates the result to whole megabytes. A missing
        // file raises FileNotFoundException.
        long size = 0;
        File file = new File(filePath);
        if (file.exists()){
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }else{
            LogUtils.e("获取文件大小", "文件不存在!");
            throw new FileNotFoundException(filePath);
        }
        return size / (1024 * 1024);
    }


    /**
     * Idle hides the status row and clears fileUrl; the other three states show the row with their
     * own icon and text. An unknown value is stored but changes no views.
     */
    private void setUpdateStatus(int status){
        updateStatus = status;
        switch (updateStatus){
            case UPDATE_STATUS_IDEL:{
                layoutStatus.setVisibility(GONE);
                imageViewUpdateStatus.setImageResource(R.mipmap.ic_update_success);
                textViewUpdateStatus.setText("上传状态：等待");
                fileUrl = null;
                break;
            }
            case UPDATE_STATUS_PROGRESS:{
                layoutStatus.setVisibility(VISIBLE);
                imageViewUpdateStatus.setImageResource(R.mipmap.ic_update_progress);
                textViewUpdateStatus.setText("上传状态：正在上传...");
                break;
            }
            case UPDATE_STATUS_SUCCESS:{
                layoutStatus.setVisibility(VISIBLE);
                imageViewUpdateStatus.setImageResource(R.mipmap.ic_update_success);
                textViewUpdateStatus.setText("上传状态：成功");
                break;
            }
            case UPDATE_STATUS_FAILED:{
                layoutStatus.setVisibility(VISIBLE);
                imageViewUpdateStatus.setImageResource(R.mipmap.ic_update_failed);
                textViewUpdateStatus.setText("上传状态：失败,点击重传");
                break;
            }
        }
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Sets the URL without changing updateStatus or the status row.
     */
    public void setFileUrl(String url) {
        fileUrl = url;
    }

    /**
     * Each callback receives the clicked item, so one listener can serve several items.
     */
    public interface AudioItemListener{
        void onSelectFolderClicked(AddAudioItem audioItem);
        void onRecordAudioClicked(AddAudioItem audioItem);
        void onDeleteClicked(AddAudioItem audioItem);
    }
}
