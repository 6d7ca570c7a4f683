/*
 * A role entry that pairs a picture with a title label and a free-text field. setPath uploads a
 * local picture through ImageUploader, setImageUrl shows an existing remote one, and setStatus
 * keeps mStatus and the retry text, progress bar and delete button consistent. Taps on the picture
 * or retry text go to a RoleItemListener, which is expected to choose a file (startImageSelecter
 * opens the picker) and hand it back via setPath. Unlike AddImageItem, setStatus hides the delete
 * button in the success state too, and mUrl starts empty rather than as the placeholder URI.
 */
package com.pellarex.iphome.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.IpHomeApp;
import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ImageUploader;

import me.nereo.multi_image_selector.MultiImageSelector;

public class AddRoleItem extends RelativeLayout {

    /**
     * Values stored in mStatus; in setStatus each one selects a set of visible views.
     */
    public static final int STATUS_IDEL = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    public interface RoleItemListener {
        void onRoleItemClicked(AddRoleItem item);

        void onRoleUpdateSuccess(AddRoleItem item);
    }

    private static final String DEFAULT_IMAGE = "res://" + IpHomeApp.getInstance().getPackageName() + "/" + R.mipmap.image_auth_bg;
    @BindView(R.id.btn_del)
    ImageView btnDel;
    @BindView(R.id.textView_retry)
    TextView textViewRetry;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * setId stores its value here without calling the superclass, so View's own id is left
     * untouched by it.
     */
    private int id;
    private boolean mSelectEnable = true;
    /**
     * Holds a RoleItemListener despite its name; while it is null, taps and upload results reach
     * no one.
     */
    private RoleItemListener mImageItemListener;
    private String mPath;
    /**
     * Empty until a picture is set, so getImageUrl returns "" for an entry with no picture; the
     * upload callback and setImageUrl replace it.
     */
    private String mUrl = "";
    public int mStatus = STATUS_IDEL;

    public AddRoleItem(Context context) {
        super(context);
        initview(context);
    }

    public AddRoleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_add_role, this);
        ButterKnife.bind(this, view);
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Every call uploads the given path anew.
     */
    public void setPath(String path) {
        mPath = path;
        updateImage();
    }

    public String getImageUrl() {
        return mUrl;
    }

    /**
     * mPath is cleared before the status change, so the success state loads url and not an older
     * local file. An empty string selects the placeholder and the idle state. A null url cannot be
     * passed, because isEmpty is called on it.
     */
    public void setImageUrl(String url) {
        mUrl = url;
        mPath = null;
        if (!mUrl.isEmpty()) {
            imageView.setImageURI(url);
            setStatus(STATUS_SUCCESS);
        } else {
            imageView.setImageURI(Uri.parse(DEFAULT_IMAGE));
            setStatus(STATUS_IDEL);
        }
    }

    public void setSelectEnable(boolean b) {
        mSelectEnable = b;
    }

    private void setStatus(int status) {
        mStatus = status;
        switch (mStatus) {
            case STATUS_IDEL: {
                textViewRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                btnDel.setVisibility(View.GONE);
                break;
            }
            case STATUS_PROGRESS: {
                textViewRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                btnDel.setVisibility(View.GONE);
                break;
            }
            case STATUS_SUCCESS: {
                textViewRetry.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                btnDel.setVisibility(View.GONE);
                if (mPath != null) {
                    imageView.setImageURI(Uri.parse("file://" + mPath));
                } else {
                    imageView.setImageURI(mUrl);
                }
                break;
            }
            case STATUS_FAILED: {
                textViewRetry.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Progress is shown before uploading starts. error == 1 from the callback counts as success:
     * mUrl gets the uploaded address while the image stays on the local file, and
     * onRoleUpdateSuccess fires. Every other value switches to the failed state and shows a toast
     * inviting a retry.
     */
    protected void updateImage() {
        String name = ImageUploader.getFileName(mPath);
        setStatus(STATUS_PROGRESS);
        ImageUploader.getInstance().uploadImage(getContext(), mPath, name, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int token, int error, final String url) {
                if (error == 1) {
                    mUrl = url;
                    setStatus(STATUS_SUCCESS);
                    if (mImageItemListener != null) {
                        mImageItemListener.onRoleUpdateSuccess(AddRoleItem.this);
                    }
                } else {
                    setStatus(STATUS_FAILED);
                    Toast.makeText(getContext(), "图片上传失败,请点击重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.imageView, R.id.btn_del, R.id.textView_retry})
    public void onViewClicked(View view) {

        // When selection is disabled, all three taps are swallowed. A retry tap reaches the
        // listener as onRoleItemClicked, the same as tapping the picture.
        if (mSelectEnable) {
            switch (view.getId()) {
                case R.id.imageView: {
                    if (mImageItemListener != null) {
                        mImageItemListener.onRoleItemClicked(this);
                    }
                    break;
                }
                case R.id.btn_del: {
                    askDel();
                    break;
                }
                case R.id.textView_retry: {
                    if (mImageItemListener != null) {
                        mImageItemListener.onRoleItemClicked(this);
                    }
                    break;
                }
            }
        }
    }

    public void setImageItemLister(RoleItemListener listener) {
        mImageItemListener = listener;
    }


    /**
     * Only one missing permission is requested per call, camera before storage, with the fixed
     * request code 1. The picker starts only when both are granted, so the caller must invoke this
     * again after permissions come back. The picker allows a single picture plus a camera option
     * and reports to the activity under requestCode.
     */
    public void startImageSelecter(Activity activity, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN &&
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            MultiImageSelector.create(activity).showCamera(true).single().start(activity, requestCode);
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The delete listener must dismiss the dialog itself, since CustomDialog only closes on its
     * own when a button has no listener.
     */
    private void askDel() {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessage("确认删除?");
        dialog.setMessageContent("确定要删除该图片吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface tdialog, int which) {
                delete();
                tdialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resets picture, path, url and status in one step via setImageUrl; the listener is not
     * notified.
     */
    private void delete() {
        setImageUrl("");
    }

    /**
     * Reads the title label, not the editable field.
     */
    public String getTitle() {
       return title.getText().toString();
    }

    public void setTitle(String titileStr) {
        title.setText(titileStr);
    }

    /**
     * Returns the text as typed, without trimming.
     */
    public String getContent() {
        return editText.getEditableText().toString();
    }

    public void setContent(String contentStr) {
        editText.setText(contentStr);
    }
}
