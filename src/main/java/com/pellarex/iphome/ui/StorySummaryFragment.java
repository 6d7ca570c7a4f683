/*
 * Edits the story-summary part of a sell listing that is shared through the static
 * PublishFragment.mSellInfo. onCreateView fills the views from that object: the story intro is
 * split on "[SEP]" into three boxes, the extend info is parsed into a PublishOption, and the
 * figure intro is shown either as free text or, in mode 3, as a list of AddRoleItem views built
 * from a JSON array. getDate writes the views back into the same object, and must run before any
 * request. attemptSumbmit validates and sends with status 1, while attemptSave sends with status
 * 0. Both publish when pid is 0 and update otherwise.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.PublishOption;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.scan.ScanModifyActivity;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.ImageCrop;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.AddRoleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StorySummaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StorySummaryFragment extends BasicFragment{

    /**
     * Request codes for activities started for a result; onActivityResult switches on TAKE_IMAGE,
     * TAKE_HONOR, TAKE_WRITER_DES and TAKE_ROLE_IMAGE.
     */
    private static final int TAKE_IMAGE = 0;
    private static final int TAKE_WEBSITE = 1;
    private static final int TAKE_CHARACTER = 2;
    private static final int TAKE_STORY = 3;
    private static final int TAKE_HONOR = 4;
    private static final int TAKE_TAGS = 5;
    private static final int TAKE_WRITER_DES = 6;
    private static final int TAKE_COPYRIGHT_TAGS = 7;
    private static final int TAKE_TIME_LIMIT = 8;
    private static final int TAKE_WAYS = 9;
    private static final int TAKE_THEME = 10;
    private static final int TAKE_FORM = 11;
    private static final int TAKE_WRITER = 12;
    private static final int TAKE_NEXT = 13;
    private static final int TAKE_ROLE_IMAGE = 14;

    /**
     * Set from getActivity() in onCreate and used for toasts and intents, so it is only valid
     * while the fragment is attached.
     */
    private Context context;

    /**
     * Argument key under which newInstance stores the mode.
     */
    private static final String KEY_MODE_ID = "KEY_MODE_ID";
    /**
     * Mode 3 swaps the single figure box for the role-list editor and adds the brush-work check on
     * submit; the value is also sent as ipType.
     */
    private int mMode;

    /**
     * Filled in onCreateView from the listing's extend info, or set to a new empty PublishOption
     * when parsing throws or returns null, so it is non-null after the view is created.
     */
    private PublishOption mOption;
    /**
     * The same object as PublishFragment.mSellInfo at onCreate time, so every edit here is seen by
     * anything else holding that reference.
     */
    private SellBean mSellInfo;

    /**
     * Local path of the chosen cover image; imageUrl holds the URL returned after a successful
     * upload.
     */
    private String imagePath;
    private String imageUrl;

    @BindView(R.id.editText_content1)
    EditText mEditTextContent1;
    @BindView(R.id.editText_content2)
    EditText mEditTextContent2;
    @BindView(R.id.editText_content3)
    EditText mEditTextContent3;
    @BindView(R.id.item_honour)
    PublishItem1 mItemHonour;
    @BindView(R.id.item_writer_info)
    PublishItem1 mItemWriterInfo;
    @BindView(R.id.editText_figure)
    EditText mEditTextFigure;
    @BindView(R.id.layout_figure)
    LinearLayout mLayoutFigure;

    @BindView(R.id.layout_add_role_item)
    LinearLayout layoutAddRoleItem;
    @BindView(R.id.Role_list)
    LinearLayout mRoleViewList;

    @BindView(R.id.button_done)
    FancyButton mButtonDone;
    @BindView(R.id.editText_addtional)
    EditText editTextAddtional;

    @BindView(R.id.textView_prompt)
    TextView textViewPrompt;
    @BindView(R.id.layout_prompt)
    View mViewPrompt;

    /**
     * Role views in the order they were added; its size numbers each new title and enforces the
     * five-item cap.
     */
    private List<AddRoleItem> mRoleItemList = new ArrayList<>();
    /**
     * The role item whose avatar was tapped; the TAKE_ROLE_IMAGE and crop results are applied to
     * it.
     */
    private AddRoleItem mActiveRoleItem;


    /**
     * Forwards clicks to onClick so the PublishItem1 views wired in onCreateView go through the
     * same switch.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StorySummaryFragment.this.onClick(v);
        }
    };

    /**
     * Set by a tap on the prompt layout just before a save; a successful save then opens
     * ScanModifyActivity, and every save callback resets it.
     */
    private boolean startScan = false;


    /**
     * Joins the three story paragraphs into storyIntr; onCreateView splits on the escaped regex
     * "\\[SEP\\]" because brackets are regex metacharacters.
     */
    private final String STORY_SEPARATE = "[SEP]";
    private final String EXTEND_FILM = "film";
    private final String EXTEND_GAME = "game";
    private final String EXTEND_CARTOON = "cartoon";
    private final String EXTEND_AGE = "age";
    private final String EXTEND_GENDER = "gender";
    private final String EXTEND_WORD_COUNT = "wordCount";
    private final String EXTEND_CLICKS_COUNT = "clicksCount";
    private final String EXTEND_BAIDU = "baidu";
    private final String EXTEND_DOUBAN = "douban";
    private final String EXTEND_PHUBLISH = "publish";
    private final String EXTEND_BOOK_NUMBER = "bookNumber";
    private final String EXTEND_ADDTIONAL = "addtional";

    /**
     * Intermediate between the role views and the figureIntr JSON; both onCreateView and getDate
     * clear it before refilling.
     */
    private List<RoleBean> mRoleList = new ArrayList<>();


    public StorySummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StorySummaryFragment.
     */

    public static StorySummaryFragment newInstance(int mode) {
        // The mode goes into the arguments Bundle, which the framework restores when it recreates
        // the fragment.
        StorySummaryFragment fragment = new StorySummaryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Without arguments mMode stays 0, which selects the plain-text figure box.
        if (getArguments() != null) {
            mMode = getArguments().getInt(KEY_MODE_ID);
        }
        // onCreateView dereferences this without a null check, so PublishFragment.mSellInfo must
        // be set before this fragment's view is created.
        mSellInfo = PublishFragment.mSellInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, view);
        mButtonDone.setPadding(0, 0, 0, 0);

        mItemHonour.setOnClickListener(mOnClickListener);
        mItemWriterInfo.setOnClickListener(mOnClickListener);

        /*
                将简介信息设置给文本框
         */
        String intro = mSellInfo.getStoryIntr();
        // Example: "a[SEP]b[SEP]c" fills all three boxes, while "a" fills only the first.
        // String.split drops trailing empty strings, so "a[SEP][SEP]" also yields one part, and
        // the later boxes keep their current text.
        if (intro != null) {
            String[] param = intro.split("\\[SEP\\]");
            if (param.length > 0) {
                mEditTextContent1.setText(param[0]);
            }
            if (param.length > 1) {
                mEditTextContent2.setText(param[1]);
            }
            if (param.length > 2) {
                mEditTextContent3.setText(param[2]);
            }
        }

        // Any exception, including invalid JSON, falls back to an empty PublishOption, so later
        // code can use mOption without a null check.
        try {
            JSONObject json = new JSONObject(mSellInfo.getExtendInfo());
            mOption = JsonUtils.parseJson2Bean(json, PublishOption.class);
            if (mOption != null) {
                editTextAddtional.setText(mOption.getAddtional());
            }else{
                mOption = new PublishOption();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mOption = new PublishOption();
        } catch (Exception e) {
            e.printStackTrace();
            mOption = new PublishOption();
        }

        // The two visibilities are inverse: mode 3 shows the role list and hides the single figure
        // box, and every other mode does the reverse.
        mLayoutFigure.setVisibility(mMode == 3 ? View.VISIBLE : View.GONE);
        mEditTextFigure.setVisibility(mMode == 3 ? View.GONE : View.VISIBLE);

        // In mode 3, figureIntr is read as a JSON array of role objects, with a plain-text
        // fallback for older data.
        if (mMode == 3) {
            //先清空
            mRoleList.clear();
            String text = mSellInfo.getFigureIntr();
            // The do/while(false) lets break skip the fallback below: a parsed array exits the
            // block, and a JSONException falls through to it.
            do {
                try {
                    JSONArray array = new JSONArray(text);
                    if (array == null) {
                        break;
                    }
                    // Each element is parsed on its own, so one bad element is skipped without
                    // dropping the rest.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject json = array.getJSONObject(i);
                            RoleBean roleBean = JsonUtils.parseJson2Bean(json, RoleBean.class);
                            mRoleList.add(roleBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The block exits after the array is parsed even if no element was added, so
                    // an empty array gives no role views.
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // not a JSON array: keep the whole text as a single role intro
                RoleBean roleBean = new RoleBean();
                roleBean.setIntro(text);
                roleBean.setAvatarUrl("");
                mRoleList.add(roleBean);
            } while (false);
            //添加页面
            mRoleViewList.removeAllViews();
            for (RoleBean role : mRoleList) {
                AddRoleItem roleItem = addRoleView();
                roleItem.setImageUrl(role.getAvatarUrl());
                roleItem.setContent(role.getIntro());
            }

        } else {
            mEditTextFigure.setText(mSellInfo.getFigureIntr());
        }

        return view;
    }


    /**
     * Creates a role view and registers it in both mRoleViewList and mRoleItemList, so getDate
     * reads it back. The title uses the 1-based index taken before adding; for example, the third
     * item gets "人物3:".
     */
    private AddRoleItem addRoleView() {
        AddRoleItem item = new AddRoleItem(getContext());
        item.setImageItemLister(mRoleItemListener);
        item.setImageUrl("");
        item.setTitle("人物" + String.valueOf(mRoleItemList.size() + 1) + ":");
        mRoleViewList.addView(item);
        mRoleItemList.add(item);
        return item;
    }


    @OnClick({R.id.button_done, R.id.layout_add_role_item, R.id.item_honour,
            R.id.item_writer_info, R.id.layout_prompt})
    public void onClick(View view) {
        // The ids listed in @OnClick and the two PublishItem1 listeners all land here.
        switch (view.getId()) {
            case R.id.button_done:
                attemptSumbmit();
                break;
            case R.id.layout_prompt:
                // startScan must be set before attemptSave because it is read in the save
                // callback; false keeps the activity open.
                startScan = true;
                attemptSave(false);
                break;
            case R.id.layout_add_role_item:
                // Caps the list at five items; a further tap only shows a toast.
                if (mRoleItemList.size() < 5) {
                    addRoleView();
                } else {
                    Toast.makeText(context, "最多只能添加5个人物介绍", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_honour:
                onHonorItemClicked();
                break;
            case R.id.item_writer_info:
                onWriterDesItemClicked();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so cancelled pickers leave the views
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_IMAGE:
                // Only the first selected image is used; it is uploaded as the cover.
                List<String> images = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (images.size() > 0) {
                    imagePath = images.get(0);
                    updateImage(imagePath);
                }
                break;
            case TAKE_HONOR:
                String honour = data.getStringExtra("value");
                mItemHonour.setContent(honour);
                break;
            case TAKE_WRITER_DES:
                String writerInfo = data.getStringExtra("value");
                mItemWriterInfo.setContent(writerInfo);
                break;
            case 69: // crop result
                // Replaces the active item's path with the cropped file's path.
                Uri cropped = ImageCrop.getCropResult(data);
                mActiveRoleItem.setPath(cropped.getPath());
                break;
            case TAKE_ROLE_IMAGE:
                // Starts the crop on the first selected file, named by the current time in
                // milliseconds, and meanwhile shows the uncropped path on the active item.
                Uri uri = data.getData();
                List<String> select = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (select.size() > 0 && mActiveRoleItem != null) {
                    ImageCrop.startCropActivity(getActivity(), Uri.fromFile(new File(select.get(0))), String.valueOf(System.currentTimeMillis()), 1, 1);
                    mActiveRoleItem.setPath(select.get(0));
                }
                break;
        }
    }

    /**
     * Asks for the camera permission first, then storage. After a request it returns without
     * opening the selector, so the user has to trigger it again once the permission is granted.
     */
    private void startImageSelecter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        // Opens the selector for a single image with a camera option; the result arrives under
        // TAKE_IMAGE.
        MultiImageSelector.create()
                .showCamera(true)
                .single()
                .start(getActivity(), TAKE_IMAGE);
    }

    /**
     * Uploads the file under a name from ImageUploader.getFileName. Status 1 means success, and
     * the returned URL becomes coverPic, which attemptSumbmit requires to be non-empty.
     */
    private void updateImage(String image) {
        String fileName = ImageUploader.getFileName(image);
        ImageUploader.getInstance().uploadImage(getActivity(),
                image, fileName, new ImageUploader.ImageUploadCallback() {
                    @Override
                    public void onResult(int requestCode, int status, String result) {
                        if (status == 1) {
                            imageUrl = result;
                            mSellInfo.setCoverPic(imageUrl);
                        } else {
                            Toast.makeText(getActivity(), "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens SingleInputActivity with a title, the current content, a hint and a 300 length. The
     * activity starts the request, and the text comes back as the "value" extra under TAKE_HONOR.
     */
    private void onHonorItemClicked() {
        Intent intent = new Intent(context, SingleInputActivity.class);
        intent.putExtra("title", "作品荣誉");
        intent.putExtra("input", mItemHonour.getContent());
        intent.putExtra("hint", "请填写作品获得的相关荣誉");
        intent.putExtra("length", 300);
        getActivity().startActivityForResult(intent, TAKE_HONOR);
    }

    /**
     * Same flow as the honour item, using TAKE_WRITER_DES and the writer-info item.
     */
    private void onWriterDesItemClicked() {
        Intent intent = new Intent(context, SingleInputActivity.class);
        intent.putExtra("title", "作者说明");
        intent.putExtra("input", mItemWriterInfo.getContent());
        intent.putExtra("hint", "请填写作者简介");
        intent.putExtra("length", 300);
        getActivity().startActivityForResult(intent, TAKE_WRITER_DES);
    }

    /**
     * getDate runs first so the checks see what is currently in the views. The chain stops at the
     * first empty field with one toast; content needs at least 15 characters, so a 14-character
     * sentence fails.
     */
    private void attemptSumbmit() {
        getDate();
        boolean cancel = false;
        if (TextUtils.isEmpty(mSellInfo.getTitle())) {
            Toast.makeText(context, "请填写标题", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getAuthor())) {
            Toast.makeText(context, "请填写作者名", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getSellPoint())) {
            Toast.makeText(context, "请填写核心卖点", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getContent()) || mSellInfo.getContent().length() < 15) {
            Toast.makeText(context, "一句话看全文不能小于15字", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getTheme())) {
            Toast.makeText(context, "请选择作品类型", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getCopyright())) {
            Toast.makeText(context, "请选择可售版权", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getFigureIntr())) {
            Toast.makeText(context, "请填写人物介绍", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getStoryIntr())) {
            Toast.makeText(context, "请填写故事梗概", Toast.LENGTH_SHORT).show();
            cancel = true;
        } else if (TextUtils.isEmpty(mSellInfo.getCoverPic())) {
            Toast.makeText(context, "请上传作品封面", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        // This mode-3 check runs outside the chain: a missing brush work shows its own toast and
        // blocks submitDone even when every earlier check passed.
        if ((mMode == 3) && TextUtils.isEmpty(mSellInfo.getBrushWork())) {
            Toast.makeText(context, "请选择画风简阅", Toast.LENGTH_SHORT).show();
        } else if (!cancel) {
            submitDone();
        }

    }

    /**
     * Marks the listing with status 1 and stamps the mode and the current user id. Then it
     * publishes when pid is 0, or updates the existing listing otherwise.
     */
    private void submitDone() {
        showDialog(0);
        mSellInfo.setStatus(1);
        mSellInfo.setIpType(mMode);
        mSellInfo.setUserid(UserDB.getUserId());

        if (mSellInfo.getPid() == 0) {
            ServiceProxy.publishSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject result) {
                    dismissDialog(0);
                    // Callback status 0 means a response arrived; the server's own "status" field
                    // 0 means accepted. Any other code is shown in a toast.
                    if (status == 0) {
                        try {
                            int errorCode = result.getInt("status");
                            if (errorCode == 0) {
                                Intent intent = new Intent();
                                // On acceptance the activity gets RESULT_OK, shows a message
                                // dialog and calls BasicActivity.finish(3000).
                                getActivity().setResult(Activity.RESULT_OK, intent);
                               ((BasicActivity) getActivity()).showDialog(1, "提交成功,请等待审核...", "正在跳转回首页");
                                ((BasicActivity) getActivity()).finish(3000);
                            } else {
                                Toast.makeText(context, "发布失败，错误码：" + errorCode, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            ServiceProxy.updateSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject result) {
                    dismissDialog(0);
                    if (status == 0) {
                        try {
                            int errorCode = result.getInt("status");
                            if (errorCode == 0) {
                                Intent intent = new Intent();
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                ((BasicActivity) getActivity()).showDialog(1, "提交成功,请等待审核...", "正在跳转回首页");
                                ((BasicActivity) getActivity()).finish(3000);
                            } else {
                                Toast.makeText(context, "发布失败，错误码：" + errorCode, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**
     * quite is passed through to saveDone; true finishes the activity after a successful save.
     */
    public void attemptSave(boolean quite) {
        getDate();
        saveDone(quite);
    }

    /**
     * Copies view state into mSellInfo; every request path calls it first, so the server sees
     * current edits.
     */
    protected void getDate() {
        if (mMode == 3) {
            //先清空
            mRoleList.clear();
            // Only roles with non-blank content are kept. For example, two items with one left
            // blank give an array of one role; if none remain, figureIntr keeps its previous
            // value.
            for (AddRoleItem roleItem : mRoleItemList) {
                if (roleItem.getContent() != null && !roleItem.getContent().trim().isEmpty()) {
                    RoleBean role = new RoleBean();
                    role.setAvatarUrl(roleItem.getImageUrl());
                    role.setIntro(roleItem.getContent());
                    mRoleList.add(role);
                }
            }
            if (mRoleList.size() > 0) {
                JSONArray array = JsonUtils.makeJsonArray(mRoleList);
                mSellInfo.setFigureIntr(array.toString());
            }

        } else {
            //人物介绍
            String figureStr = mEditTextFigure.getEditableText().toString();
            mSellInfo.setFigureIntr(figureStr);
        }

        String content1 = mEditTextContent1.getEditableText().toString();
        String content2 = mEditTextContent2.getEditableText().toString();
        String content3 = mEditTextContent3.getEditableText().toString();
        // Example: "a", "" and "c" give "a[SEP][SEP]c", which onCreateView splits back into the
        // three boxes.
        mSellInfo.setStoryIntr(content1 + STORY_SEPARATE + content2 + STORY_SEPARATE + content3);

        // The extend info is rebuilt from a new option that carries only the additional text.
        PublishOption option = new PublishOption();
        if (option != null) {
            option.setAddtional(editTextAddtional.getEditableText().toString());
        }

        mSellInfo.setExtendInfo(JsonUtils.makeJsonObject(option).toString());


    }


    /**
     * Same request flow as submitDone, but with status 0 and no validation.
     */
    public void saveDone(boolean quite) {
        showDialog(0);
        mSellInfo.setStatus(0);
        mSellInfo.setIpType(mMode);
        mSellInfo.setUserid(UserDB.getUserId());

        if (mSellInfo.getPid() == 0) {
            ServiceProxy.publishSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject result) {
                    dismissDialog(0);
                    if (status == 0) {
                        try {
                            int errorCode = result.getInt("status");
                            if (errorCode == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                // quite finishes the activity; startScan opens ScanModifyActivity
                                // with the listing's pid.
                                if (quite) {
                                    getActivity().finish();
                                }
                                if (startScan) {
                                    Intent intent = new Intent(getActivity(), ScanModifyActivity.class);

                                    intent.putExtra("pid", mSellInfo.getPid());
                                    startActivity(intent);
                                }

                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + errorCode, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                    // Reset on every outcome, so a failed save does not open the scan screen on a
                    // later save.
                    startScan = false;
                }
            });
        } else {
            // Update branch for an existing pid; it has the same result handling as the publish
            // branch above.
            ServiceProxy.updateSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int status, JSONObject result) {
                    dismissDialog(0);
                    if (status == 0) {
                        try {
                            int errorCode = result.getInt("status");
                            if (errorCode == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                if (quite) {
                                    getActivity().finish();
                                }
                                if (startScan) {
                                    Intent intent = new Intent(getActivity(), ScanModifyActivity.class);

                                    intent.putExtra("pid", mSellInfo.getPid());
                                    startActivity(intent);
                                }

                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + errorCode, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                    startScan = false;
                }
            });
        }
    }

    /**
     * Records the tapped item as the active one before starting its image selector, so results
     * under TAKE_ROLE_IMAGE reach the right view.
     */
    private AddRoleItem.RoleItemListener mRoleItemListener = new AddRoleItem.RoleItemListener() {
        @Override
        public void onRoleItemClicked(AddRoleItem item) {
            mActiveRoleItem = item;
            item.startImageSelecter(getActivity(), TAKE_ROLE_IMAGE);
        }

        @Override
        public void onRoleUpdateSuccess(AddRoleItem item) {

        }
    };

    /**
     * One role entry. getDate serializes it into figureIntr through JsonUtils.makeJsonArray, and
     * onCreateView reads it back with parseJson2Bean; avatarUrl defaults to "".
     */
    private class RoleBean {
        private String intro;
        private String avatarUrl = "";

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * Delegates to Activity.showDialog; id 0 is shown before each request and dismissed in that
     * request's callback.
     */
    private void showDialog(int id) {
        getActivity().showDialog(id);
    }

    private void dismissDialog(int id) {
        getActivity().dismissDialog(id);
    }
}
