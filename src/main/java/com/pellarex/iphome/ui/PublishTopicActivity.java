/*
 * Runs the screen for composing a community topic: emoji-capable content, up to nine picked images
 * shown in a three-column grid, and at most two labels taken from eight preset tags or typed by
 * hand. Submitting validates the input, joins the labels into one tag string, and then uploads
 * every image whose URL is not yet known; each upload callback stores its URL by index and
 * re-enters submit once all are present, and that second pass posts the topic through
 * ServiceProxy. The image path list is one object shared by the activity and its grid adapter. Any
 * change to that list clears the URL list, so the next submit uploads the images again. Mode 1
 * publishes or updates a topic; any other mode saves a draft without validation.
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
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.TopicBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ErrorUtils;
import com.pellarex.iphome.utils.LogUtils;
import com.pellarex.iphome.widget.CustomDialog;
import com.pellarex.iphome.widget.SpaceItemDecoration;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/community/publishTop")
public class PublishTopicActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.editText_title)
    EditText editTextTitle;
    @BindView(R.id.editText_content)
    EmojiEditText editTextContent;
    @BindView(R.id.image_contain)
    RecyclerView imageContain;
    @BindView(R.id.layout_label_1)
    RelativeLayout layoutLabel1;
    @BindView(R.id.label_1)
    TextView label1;
    @BindView(R.id.btn_label_1)
    RelativeLayout btnLabel1;
    @BindView(R.id.layout_label_2)
    RelativeLayout layoutLabel2;
    @BindView(R.id.label_2)
    TextView label2;
    @BindView(R.id.btn_label_2)
    RelativeLayout btnLabel2;
    @BindView(R.id.tag_1)
    TextView tag1;
    @BindView(R.id.tag_2)
    TextView tag2;
    @BindView(R.id.tag_3)
    TextView tag3;
    @BindView(R.id.tag_4)
    TextView tag4;
    @BindView(R.id.tag_5)
    TextView tag5;
    @BindView(R.id.tag_6)
    TextView tag6;
    @BindView(R.id.tag_7)
    TextView tag7;
    @BindView(R.id.tag_8)
    TextView tag8;
    @BindView(R.id.editText_label)
    EditText editTextLabel;
    @BindView(R.id.btn_label_ok)
    TextView btnLabelOK;
    @BindView(R.id.layout_face)
    View layoutFace;
    @BindView(R.id.btn_face)
    ImageView btnFace;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_submit)
    FancyButton btnSubmit;


    /**
     * Filled in by submit with tag, content, pictures, account, user id and status just before it
     * is sent.
     */
    TopicBean mTopicBean = new TopicBean();

    /**
     * Local file paths of the chosen images in display order; the grid adapter holds this same
     * list object.
     */
    private List<String> mImagePathList;
    /**
     * URLs of the uploaded images in the same order as the paths. Submit treats images as uploaded
     * only when this list's size equals the path list's size.
     */
    private List<String> mImageUrlList;
    /**
     * Chosen labels, at most two; index 0 feeds label1 and index 1 feeds label2.
     */
    private List<String> mLabels;
    private GridAdapter mGridAdpater;

    /**
     * Built at the end of onCreate; the focus, click, back and stop handlers all touch it.
     */
    EmojiPopup emojiPopup;
    @BindView(R.id.main_activity_root_view)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        ButterKnife.bind(this);

        btnSubmit.setPadding(0, 0, 0, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 2 from the title menu skips validation and saves the topic as a draft.
                submit(2);
            }
        });
        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        editTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The emoji toolbar shows only while the content field has focus, and losing focus
                // also closes an open emoji popup.
                layoutFace.setVisibility(b ? View.VISIBLE : View.GONE);
                if(b == false) {
                    emojiPopup.dismiss();
                }
            }
        });
        editTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutFace.setVisibility(View.VISIBLE);
            }
        });

        // These lists are created before the adapter so the adapter and the activity share the
        // same path list.
        mImagePathList = new ArrayList<>();
        mImageUrlList = new ArrayList<>();
        mLabels = new ArrayList<>();


        //GridView
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        // The span count 3 here matches the 3 passed to SpaceItemDecoration below.
        imageContain.setLayoutManager(linearLayoutManager);
        mGridAdpater = new GridAdapter(this, mImagePathList);
        imageContain.setAdapter(mGridAdpater);
        int spacingInPixels = 5;
        imageContain.addItemDecoration(new SpaceItemDecoration(spacingInPixels, 3));

        // Must run after ButterKnife.bind, because the popup is built from the bound root view and
        // content field.
        setUpEmojiPopup();
    }

    /**
     * Hides both remove buttons and then shows one per label present. For example, removing the
     * first of [A, B] leaves [B], so label1 shows B and the second button stays hidden. A hidden
     * label keeps its old text.
     */
    private void refreshLabel() {
        btnLabel1.setVisibility(View.GONE);
        btnLabel2.setVisibility(View.GONE);
        int size = mLabels.size();
        if (size > 0) {
            label1.setText(mLabels.get(0));
            btnLabel1.setVisibility(View.VISIBLE);
        }
        if (size > 1) {
            label2.setText(mLabels.get(1));
            btnLabel2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On API 16 and above, if any of camera, read-storage or write-storage is not granted, all
     * three are requested with request code 1 and the selector does not open on this tap. The
     * selector's limit is nine minus the images already chosen; with 4 chosen, at most 5 more can
     * be picked.
     */
    private void startImageSelecter(int requestCode) {
        LogUtils.d("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) &&
                ((ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                )) {
            LogUtils.d("requestPermissions");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                    1);
        } else {
            MultiImageSelector.create(this).showCamera(true).multi().count(9 - mImagePathList.size()).start(this, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code is not checked, so any OK result is treated as an image selection.
        if (resultCode == RESULT_OK) {
            // 获取返回的图片列表
            List<String> list = intent.getStringArrayListExtra("select_result");

            // New picks are appended to the existing paths. The URL list is cleared so the next
            // submit uploads every image again, including ones uploaded before. An empty result
            // clears both lists.
            if (list.size() > 0) {
                mImagePathList.addAll(list);
                mImageUrlList.clear();
            }else {
                mImagePathList.clear();
                mImageUrlList.clear();
            }

            // The same list object is passed back, so this mainly forces a full grid refresh.
            mGridAdpater.setList(mImagePathList);
        }
    }

    /**
     * Asks before leaving. The positive button only closes the dialog, and the negative button
     * closes it and finishes the activity.
     */
    protected void quit() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("确认退出？");
        dialog.setMessageContent("退出后将丢失编辑的内容！");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "继续退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.imageView, R.id.btn_submit, R.id.btn_label_ok, R.id.tag_1, R.id.tag_2, R.id.tag_3,
            R.id.tag_4,R.id.tag_5, R.id.tag_6, R.id.tag_7, R.id.tag_8, R.id.btn_label_1, R.id.btn_label_2,
            R.id.btn_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                // Request code 0 is what onActivityResult later receives, though it does not read
                // it.
                startImageSelecter(0);
                break;
            case R.id.btn_submit:
                submit(1);
                break;
            case R.id.btn_label_ok: {
                // A typed label is trimmed and added only when fewer than two labels exist and the
                // text is not blank. It is not compared with existing labels, so typing one
                // already present adds it again. The field is cleared even when nothing was added.
                if (mLabels.size() < 2) {
                    String label = editTextLabel.getText().toString();
                    if (label != null && !label.trim().isEmpty()) {
                        mLabels.add(label.trim());
                        refreshLabel();
                    }
                    editTextLabel.getText().clear();
                } else {
                    Toast.makeText(PublishTopicActivity.this, "最多只能添加两个标签", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.tag_1:
                onTagClick(tag1);
                break;
            case R.id.tag_2:
                onTagClick(tag2);
                break;
            case R.id.tag_3:
                onTagClick(tag3);
                break;
            case R.id.tag_4:
                onTagClick(tag4);
                break;
            case R.id.tag_5:
                onTagClick(tag5);
                break;
            case R.id.tag_6:
                onTagClick(tag6);
                break;
            case R.id.tag_7:
                onTagClick(tag7);
                break;
            case R.id.tag_8:
                onTagClick(tag8);
                break;
            case R.id.btn_label_1: {
                // Removing index 0 shifts the second label to index 0, and refreshLabel then shows
                // it in label1.
                mLabels.remove(0);
                refreshLabel();
            }
            break;
            case R.id.btn_label_2: {
                mLabels.remove(1);
                refreshLabel();
            }
            break;
            case R.id.btn_face:
                // After toggling, control falls into the default case, which only breaks.
                emojiPopup.toggle();
            default:
                break;
        }
    }

    /**
     * Toggles a preset tag using its visible text as the label. An already chosen label is removed
     * and the tag's colors are restored. A new one is added and highlighted only when fewer than
     * two labels are chosen; otherwise a toast explains the limit. A typed label with the same
     * text is also removed by tapping that tag.
     */
    private void onTagClick(TextView view) {
        String label = (String) view.getText();
        if (mLabels.contains(label)) {
            mLabels.remove(label);
            refreshLabel();
            view.setBackgroundColor(getResources().getColor(R.color.bg_color));
            view.setTextColor(getResources().getColor(R.color.black_deep));
        } else {
            if (mLabels.size() == 2)
                Toast.makeText(PublishTopicActivity.this, "最多选择2个标签", Toast.LENGTH_SHORT).show();
            else {
                mLabels.add(label);
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                view.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji popup. Otherwise it finishes directly, without the
        // confirmation dialog that the title's back button shows.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Closes the popup whenever the activity stops, before the superclass handles onStop.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        super.onStop();
    }

    private void setUpEmojiPopup() {
        // The popup attaches to the root layout and types into the content field given to build.
        // The backspace and emoji-click listeners only log.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView)
                .setOnEmojiBackspaceClickListener(new OnEmojiBackspaceClickListener() {
                    @Override
                    public void onEmojiBackspaceClick(final View v) {
                        LogUtils.d("Clicked on Backspace");
                    }
                })
                .setOnEmojiClickListener(new OnEmojiClickListener() {
                    @Override
                    public void onEmojiClick(@NonNull final EmojiImageView imageView,
                                             @NonNull final Emoji emoji) {
                        LogUtils.d("Clicked on emoji");
                    }
                })
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        // While the emoji panel is shown, the face button shows a keyboard icon,
                        // and dismissal below restores the face icon.
                        btnFace.setImageResource(R.mipmap.ic_keyboard);
                    }
                })
                .setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
                    @Override
                    public void onKeyboardOpen(@Px final int keyBoardHeight) {
                        LogUtils.d("Opened soft keyboard");
                        // The emoji toolbar follows the soft keyboard: shown when it opens, hidden
                        // when it closes.
                        layoutFace.setVisibility(View.VISIBLE);
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        btnFace.setImageResource(R.mipmap.btn_face);
                    }
                })
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        LogUtils.d("Closed soft keyboard");
                        layoutFace.setVisibility(View.GONE);
                    }
                })
                .build(editTextContent);
    }

    /**
     * Mode 1 publishes and mode 2 saves a draft. Only non-draft submits require non-blank content
     * and at least one label; the title is read but not checked. This method runs twice when
     * images need uploading: once from the button, and again from the last upload callback.
     */
    private void submit(final int model) {
        String title = editTextTitle.getEditableText().toString();
        String content = editTextContent.getEditableText().toString();

        if (model != 2) {
            if (content == null || content.trim().length() == 0) {
                Toast.makeText(PublishTopicActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mLabels.size() == 0) {
                Toast.makeText(PublishTopicActivity.this, "标签不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //提交前检查
        {
            // Labels are joined with a comma, so ["a", "b"] becomes "a,b"; with no labels
            // (possible only in draft mode) the tag is empty.
            if (mLabels.size() == 1)
                mTopicBean.setTag(mLabels.get(0));
            else if (mLabels.size() == 2)
                mTopicBean.setTag(mLabels.get(0) + "," + mLabels.get(1));
            else
                mTopicBean.setTag("");
        }

        //提交
        {
            // Dialog 0 is the progress dialog. Every network callback and any failed image upload
            // dismisses it.
            showDialog(0);

            //先提交图片，再提交id列表
            if (mImageUrlList.size() != mImagePathList.size()) {
                // 所有图片上传成功后再发布
                mImageUrlList.clear();
                // One slot is made per image, so each upload writes its URL at its own index
                // whatever order the uploads finish in. With no images both lists are empty, their
                // sizes match, and posting starts at once.
                mImageUrls = new String[mImagePathList.size()];
                for (int i = 0; i < mImagePathList.size(); ++i) {
                    updateImage(mImagePathList.get(i), model, i);
                }
            } else {
                // Reached only when every path has a URL, either from this session's uploads or
                // from an earlier submit whose image list has not changed since.
                mTopicBean.setContent(content);

                //上传图片成功，提交数据定格
                if (mImageUrlList.size() > 0) {
                    // URLs are joined with commas in path order, so two uploads give "u1,u2".
                    StringBuilder str = new StringBuilder();
                    for (String url : mImageUrlList) {
                        if (str.length() > 0)
                            str.append(",");
                        str.append(url);
                    }
                    mTopicBean.setPicture(str.toString());
                } else {
                    mTopicBean.setPicture("");
                }

                //补齐参数数据
                mTopicBean.setAccount(UserDB.getAccount());
                // Status 1 marks a published topic; the draft branch below overwrites it with 2.
                mTopicBean.setUserid(UserDB.getUserId());
                mTopicBean.setStatus(1);//发布（正式）状态为1，否则为2草稿

                if (model == 1)//发表
                {
                    // An empty nid means the topic is new and is added; any other nid sends an
                    // update for that topic.
                    if (mTopicBean.getNid().isEmpty()) {
                        //发表数据
                        ServiceProxy.addTopic(this, mTopicBean, new ServiceProxy.RequestCallbackArray() {
                            @Override
                            public void onResult(int errCode, JSONObject json) {
                                dismissDialog(0);
                                // Success needs both a zero transport error code and a zero status
                                // in the response. A JSON error or non-zero error code falls
                                // through to the network-error toast after the try block.
                                if (errCode == 0) {
                                    try {
                                        int status = json.getInt("status");
                                        if (status == 0) {
                                            showDialog(1, "话题发布成功", "3秒后自动跳转...");
                                            finish(3000);
                                        } else {
                                            // A non-zero status on add is turned into a message by
                                            // ErrorUtils, whereas the update branch shows the
                                            // response's "reason" field instead.
                                            Toast.makeText(PublishTopicActivity.this, "话题发布失败：" + ErrorUtils.getErrorHint(PublishTopicActivity.this, status), Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(PublishTopicActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        //更新话题
                        ServiceProxy.updateTopic(this, mTopicBean, new ServiceProxy.RequestCallbackArray() {
                            @Override
                            public void onResult(int errCode, JSONObject json) {
                                dismissDialog(0);
                                if (errCode == 0) {
                                    try {
                                        int status = json.getInt("status");
                                        if (status == 0) {
                                            showDialog(1, "话题发布成功", "3秒后自动跳转...");
                                            finish(3000);
                                        } else {
                                            Toast.makeText(PublishTopicActivity.this, "话题发布失败：" + json.getString("reason"), Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(PublishTopicActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else//草稿
                {
                    // Drafts always go through addTopic, whatever the nid.
                    mTopicBean.setStatus(2);
                    ServiceProxy.addTopic(this, mTopicBean, new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int errCode, JSONObject json) {
                            dismissDialog(0);
                            if (errCode == 0) {
                                try {
                                    int status = json.getInt("status");
                                    if (status == 0) {
                                        // A saved draft returns silently and leaves the screen
                                        // open. Any failure, including a non-zero status, shows
                                        // the generic network-error toast.
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Toast.makeText(PublishTopicActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Upload results indexed by image position, sized by submit just before the uploads start.
     */
    private String[] mImageUrls;

    /**
     * Uploads one image and records its URL at index. The uploader reports success as status 1,
     * unlike the server responses, which use 0, and the errCode argument is not read. For three
     * images finishing in the order 2, 0, 1, only the third callback finds every slot filled and
     * calls submit with the same mode.
     */
    private void updateImage(String imgFile, final int model, final int index) {
        String name = ImageUploader.getFileName(imgFile);
        ImageUploader.getInstance().uploadImage(this, imgFile, name, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int errCode, int status, String url) {
                if (status == 1) {
                    mImageUrls[index] = url;
                    if (isUploadImageFinish()) {
                        submit(model);
                    }
                } else {
                    // A failed upload leaves its slot null, so the other callbacks never find the
                    // upload complete. The URL list stays shorter than the path list, and the next
                    // submit uploads every image again.
                    dismissDialog(0);
                    Toast.makeText(PublishTopicActivity.this, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 检查图片是否全部更新完毕
     */
    private boolean isUploadImageFinish() {
        // Rebuilds the URL list from the slots on every call. It stops at the first null or empty
        // slot, leaving only the URLs before that gap. A true result leaves the list the same size
        // as the path list, which lets submit take the posting branch.
        mImageUrlList.clear();
        for (String url : mImageUrls) {
            if (url == null || url.isEmpty()) {
                return false;
            } else {
                mImageUrlList.add(url);
            }
        }
        return true;
    }

    /**
     * An inner class, so the delete handler reaches the activity's path list, URL list and adapter
     * field directly rather than going through mDatas.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mDatas;

        public GridAdapter(Context context, List<String> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        /**
         * Replaces the backing list and redraws every item; the activity passes its own path list
         * each time.
         */
        public void setList(List<String> datats) {
            mDatas = datats;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The delete button is looked up as a plain View, so any view type with that id works.
            View view = mInflater.inflate(R.layout.item_published_grida,
                    viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.mImg = (SimpleDraweeView) view
                    .findViewById(R.id.item_grida_image);
            viewHolder.mDel = view.findViewById(R.id.btn_del);
            return viewHolder;
        }

        /**
         * 设置值
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            try {
                Uri uri;
                // Strings containing "http" load as network URIs; others are treated as local
                // paths from the selector and given a file scheme.
                if (mDatas.get(position).contains("http"))
                    uri = Uri.parse(mDatas.get(position));//优先加载网络
                else
                    uri = Uri.parse("file://" + mDatas.get(position));

                // Images are decoded at about 150 by 150 pixels, which keeps grid memory low when
                // many full-size photos are shown.
                int RESIZE_NORMAL = 150;
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(RESIZE_NORMAL, RESIZE_NORMAL))
                        .build();
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it when a recycled holder is bound
                // again.
                builder.setOldController(viewHolder.mImg.getController());
                PipelineDraweeController controller = (PipelineDraweeController) builder.setImageRequest(request).build();

                viewHolder.mImg.setController(controller);
                viewHolder.mDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item at the position captured when this holder was bound;
                        // the full refresh that follows rebinds every item with current positions.
                        // Clearing the URL list makes the next submit upload the remaining images
                        // again.
                        mImagePathList.remove(position);
                        mImageUrlList.clear();
                        mGridAdpater.setList(mImagePathList);
                    }
                });
            }catch (Exception e) {

            }
        }

        /**
         * Its fields are filled in by onCreateViewHolder rather than by this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;
            TextView mTitle;
            View mDel;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

    }


}
