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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerSingleView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetSellResp;
import com.pellarex.iphome.bean.SellBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.scan.ScanModifyActivity;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TagGroupView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One form shared by three modes (MODE_JB, MODE_WX, MODE_MH). The mode decides the ipType sent to
 * the server and which layout parts are visible.
 */
public class PublishFragment extends BasicFragment {
    /**
     * Request codes for the pickers. Every request is started on the hosting activity, so these
     * values share the activity's request-code space and must stay distinct. TOKEN_IMAGE1..3 must
     * stay consecutive, because onActivityResult and updateImage get a slot index by subtracting
     * TOKEN_IMAGE1.
     */
    private static final String KEY_MODE_ID = "KEY_MODE_ID";
    public static final int MODE_JB = 1;
    public static final int MODE_WX = 2;
    public static final int MODE_MH = 3;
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
    private static final int TAKE_COVER = 14;
    private static final int TOKEN_IMAGE1 = 20;
    private static final int TOKEN_IMAGE2 = 21;
    private static final int TOKEN_IMAGE3 = 22;

    /**
     * Indexed by the digits 1 to 3 that initView looks for in the bean's coopModel string. Index 0
     * is only a filler so the digits line up with the array.
     */
    private static String[] wayList = new String[]{"", "买断", "分成", "买断+分成"};

    private Context context;
    private int mMode;
    /**
     * Set by the time picker and by initView when the bean has no start date. A forever term is
     * sent as null start and end dates.
     */
    private boolean timeLimitForever = false;
    /**
     * Set by the prompt layout click after a save has been dispatched. The save callbacks read it
     * to open ScanModifyActivity, then reset it to false.
     */
    private boolean startScan = false;

    /**
     * Static, so the bean belongs to the class and not to one fragment. Each constructor call, and
     * each loadFromDraft call, replaces it for every instance.
     */
    public static SellBean mSellInfo;

    /**
     * Parallel per-slot lists and arrays for the three images. A path is the locally picked file
     * and a URL is the uploaded result. An empty string marks a slot with nothing picked, or with
     * an upload still missing.
     */
    protected List<SimpleDraweeView> mImageViews = new ArrayList<>();
    protected List<TextView> mProgressViews = new ArrayList<>();
    protected String[] mImagePathList = new String[]{"", "", ""};
    protected String[] mImageUrlList = new String[]{"", "", ""};

    /**
     * Kept apart from the bean's date strings so the time picker can be preset with the last range
     * even after "forever" has cleared those strings.
     */
    private Date timeLimitStart;
    private Date timeLimitEnd;


    @BindView(R.id.item_theme)
    PublishItem2 mItemTheme;
    @BindView(R.id.btn_doing)
    SwitchButton mButtonDoing;
    @BindView(R.id.btn_online)
    SwitchButton mButtonOnline;
    @BindView(R.id.editText_content)
    EditText mEditTextContent;
    @BindView(R.id.button_done)
    FancyButton mButtonDone;

    @BindView(R.id.layout_prompt)
    View mViewPrompt;

    @BindView(R.id.item_title)
    EditTextItem mItemTitle;

    @BindView(R.id.item_writer_name)
    EditTextItem mItemWriterName;

    @BindView(R.id.item_form)
    PublishItem2 mItemForm;

    @BindView(R.id.item_timeLimit)
    PublishItem2 mItemTimeLimit;

    @BindView(R.id.item_ways)
    PublishItem2 mItemWays;

    @BindView(R.id.item_selling_points)
    EditTextItem mItemSellingPoints;

    @BindView(R.id.item_webSite)
    PublishItem2 mItemWebSite;

    @BindView(R.id.item_copyRight) PublishItem2 mItemCopyRight;

    @BindView(R.id.imageView_picture)
    SimpleDraweeView imageViewPicture;

    @BindView(R.id.textView_picture)
    TextView textViewPicture;

    @BindView(R.id.imageView_1)
    SimpleDraweeView mImageView1;
    @BindView(R.id.imageView_2)
    SimpleDraweeView mImageView2;
    @BindView(R.id.imageView_3)
    SimpleDraweeView mImageView3;

    @BindView(R.id.progress_1)
    TextView mProgress1;
    @BindView(R.id.progress_2)
    TextView mProgress2;
    @BindView(R.id.progress_3)
    TextView mProgress3;

    @BindView(R.id.checkbox_protocol) CheckBox checkboxProtocol;

    @BindView(R.id.layout_cartoon) View mLayoutCartoon;

    /**
     * imageUrl is overwritten by initView and by each successful slot upload. coverUrl stays null
     * from a new cover pick until its upload succeeds.
     */
    private String imageUrl;
    private String imagePath;

    private String coverUrl;
    private String coverPath;

    /**
     * Default term: today until five years later. Both dates are formatted as yyyy-MM-dd into the
     * bean, so a fresh form is never in forever mode.
     */
    public PublishFragment() {
        mSellInfo = new SellBean();
        mSellInfo.setCopyright("全部版权");
        mSellInfo.setCrType("100001");
        timeLimitStart = new Date();
        timeLimitEnd = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(timeLimitStart);
        cal.add(Calendar.YEAR, 5);
        timeLimitEnd = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mSellInfo.setStartDate(dateFormat.format(timeLimitStart));
        mSellInfo.setEndDate(dateFormat.format(timeLimitEnd));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            mMode = getArguments().getInt(KEY_MODE_ID);
        }
        // A recreated fragment takes back the bean that its constructor replaced with defaults.
        if (savedInstanceState != null) {
            mSellInfo = (SellBean) savedInstanceState.getSerializable("info");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("info", mSellInfo);
    }

    /**
     * The mode travels in the arguments Bundle rather than a constructor parameter, so onCreate
     * can read it again after the system recreates the fragment.
     */
    public static PublishFragment newInstance(int mode) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE_ID, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish, container, false);
        ButterKnife.bind(this, view);

        mButtonDone.setPadding(0, 0, 0, 0);
        // The image and progress lists must be filled before initView runs, because initView
        // writes draft image URLs through mImageViews by index.
        mImageViews.add(mImageView1);
        mImageViews.add(mImageView2);
        mImageViews.add(mImageView3);
        mProgressViews.add(mProgress1);
        mProgressViews.add(mProgress2);
        mProgressViews.add(mProgress3);

        initView();
        return view;
    }

    /**
     * One handler for all bound clicks. It dispatches on view id to the pickers, the image
     * selector and the save paths.
     */
    @OnClick({R.id.button_done,
            R.id.item_copyRight, R.id.item_theme, R.id.item_form, R.id.item_timeLimit,
            R.id.imageView_1, R.id.imageView_2, R.id.imageView_3, R.id.imageView_picture, R.id.textView_picture,
            R.id.item_ways, R.id.layout_prompt, R.id.item_webSite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_theme:
                onThemeItemClicked();
                break;
            case R.id.item_timeLimit:
                onTimeLimitItemClicked();
                break;

            case R.id.imageView_1:
                startImageSelecter(TOKEN_IMAGE1);
                break;
            case R.id.imageView_2:
                startImageSelecter(TOKEN_IMAGE2);
                break;
            case R.id.imageView_3:
                startImageSelecter(TOKEN_IMAGE3);
                break;

            case R.id.button_done:
                onDone();
                break;
            case R.id.imageView_picture:
            case R.id.textView_picture:
                startImageSelecter(TAKE_COVER);
                break;
            case R.id.item_form:
                onFormItemClicked();
                break;
            case R.id.item_ways:
                onWaysItemClicked();
                break;
            case R.id.layout_prompt:
                // attemptSave returns 0 only after saveDone has already sent the request.
                // startScan is therefore set after dispatch, and the save callback reads it and
                // resets it.
                if (attemptSave(false) == 0) {
                    startScan = true;
                }
                break;
            case R.id.item_webSite:
                onWebSiteItemClicked();
                break;
            case R.id.item_copyRight:
                onCopyRightClicked();
                break;
        }
    }

    private void onCopyRightClicked() {
        Intent intent = new Intent(context, CopyRightTagsActivity.class);
        // Started on the activity, not the fragment, so the result returns with the raw
        // TAKE_COPYRIGHT_TAGS code that onActivityResult matches.
        getActivity().startActivityForResult(intent, TAKE_COPYRIGHT_TAGS);
    }

    private void onWebSiteItemClicked() {
        // Reuses a generic single-line input screen, prefilled with the current value and limited
        // to 300 characters. The text comes back as the "value" extra under TAKE_WEBSITE.
        Intent intent = new Intent(getActivity(), SingleInputActivity.class);
        intent.putExtra("title", "首发网站");
        intent.putExtra("input", mItemWebSite.getValue());
        intent.putExtra("hint", "请填写首发网站");
        intent.putExtra("length", 300);
        getActivity().startActivityForResult(intent, TAKE_WEBSITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request is started on the hosting activity, so results reach this method only when
        // that activity passes them on. Cancelled results (anything other than RESULT_OK) are
        // ignored, which leaves the bean and the widgets unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            String id, name;
            switch (requestCode) {
                case TAKE_THEME:
                    // The theme picker returns its id and name as strings in value1 and value2.
                    // Both go into the bean, and only the name is shown.
                    id = data.getStringExtra("value1");
                    name = data.getStringExtra("value2");
                    mSellInfo.setThemeId(id);
                    mSellInfo.setTheme(name);
                    mItemTheme.setValue(name);
                    break;

                case TAKE_FORM:
                    // The form picker returns an int id, defaulting to 0 when the extra is
                    // missing, and a name. Both are stored in the bean.
                    int id2 = data.getIntExtra("value1", 0);
                    String name2 = data.getStringExtra("value2");
                    TagGroupView.Tag tag = new TagGroupView.Tag(id2, name2);
                    mSellInfo.setFormId(id2);
                    mSellInfo.setForm(name2);
                    mItemForm.setValue(name2);
                    break;

                case TAKE_WEBSITE:
                    String result = data.getStringExtra("value");
                    mItemWebSite.setValue(result);
                    mSellInfo.setFirstPub(result);
                    break;

                // The summary screen started by onDone reported success, so the whole publishing
                // activity closes.
                case TAKE_NEXT: {
                    activity.finish();
                }
                break;
                case TOKEN_IMAGE1:
                case TOKEN_IMAGE2:
                case TOKEN_IMAGE3:
                    List<String> list20 = data.getStringArrayListExtra("select_result");
                    // Turns the request code into a slot. For example, TOKEN_IMAGE2 (21) minus
                    // TOKEN_IMAGE1 (20) gives index 1, the second image view and progress label.
                    int index = requestCode - TOKEN_IMAGE1;
                    if (list20.size() > 0) {
                        mImagePathList[index] = list20.get(0);
                        mImageViews.get(index).setImageURI(Uri.parse("file://" + mImagePathList[index]));
                    } else {
                        // Nothing was picked, so the slot is empty and nothing is uploaded.
                        mImagePathList[index] = "";
                        mImageViews.get(index).setImageURI(Uri.parse("res://" + getActivity().getPackageName() + "/" + R.mipmap.image_auth_bg));
                        mImageUrlList[index] = "";
                        mProgressViews.get(index).setVisibility(View.GONE);
                        break;
                    }
                    // The old URL is cleared before the new upload starts. Until updateImage fills
                    // it, the slot has a path but no URL, and attemptSave refuses to save.
                    mImageUrlList[index] = "";
                    mProgressViews.get(index).setText("上传中...");
                    mProgressViews.get(index).setVisibility(View.VISIBLE);
                    updateImage(list20.get(0), requestCode);
                    break;
                case TAKE_COVER: {
                    // An empty cover pick leaves the old cover untouched, unlike the image slots,
                    // which are cleared. coverUrl becomes null until the upload callback sets it.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    if (list.size() > 0) {
                        coverPath = list.get(0);
                        coverUrl = null;
                        updateImage(coverPath, TAKE_COVER);
                    }
                }
                break;
                case TAKE_COPYRIGHT_TAGS: {
                    String crTypeId = data.getStringExtra("id");
                    String name10 = data.getStringExtra("name");
                    mItemCopyRight.setValue(name10);
                    mSellInfo.setCopyright(name10);
                    mSellInfo.setCrType(crTypeId);
                }
                break;
            }
        }
    }

    /**
     * type is either TAKE_COVER or one of the TOKEN_IMAGE codes, and the callback uses it to route
     * the URL. The cover URL goes into the bean at once. A slot URL only goes into mImageUrlList
     * and reaches the bean when attemptSave joins the slots.
     */
    private void updateImage(String imagePath, final int type) {
        String name = ImageUploader.getFileName(imagePath);
        ImageUploader.getInstance().uploadImage(getActivity(), imagePath, name, new ImageUploader.ImageUploadCallback() {

            @Override
            public void onResult(int key, int status, String url) {
                // status 1 means the upload succeeded
                if (status == 1) {
                    if (type == TAKE_COVER) {
                        coverUrl = url;
                        mSellInfo.setCoverPic(coverUrl);
                        imageViewPicture.setImageURI(url);
                    } else {
                        imageUrl = url;
                        mImageUrlList[type - TOKEN_IMAGE1] = url;
                        mProgressViews.get(type - TOKEN_IMAGE1).setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                    if (type != TAKE_COVER) {
                        mProgressViews.get(type - TOKEN_IMAGE1).setText("上传失败");
                    }
                }
            }
        });
    }

    /**
     * attemptSave already sends the bean to the server. When it returns 0, the summary screen also
     * gets the bean, and its RESULT_OK under TAKE_NEXT closes the activity.
     */
    private void onDone() {
        if (attemptSave(false) == 0) {
            Intent intent = new Intent(getActivity(), StorySummaryActivity.class);
            intent.putExtra("mode", mMode);
            intent.putExtra("info", mSellInfo);
            getActivity().startActivityForResult(intent, TAKE_NEXT);
        }
    }

    /**
     * type is used as the request code of the picker result. Each missing permission is requested
     * on its own, camera first and then storage, and the method returns without opening the
     * picker. The user has to tap again once the permission is granted.
     */
    private void startImageSelecter(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            int code = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
            if (code != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permissions[0]}, 1);
                return;
            }
            code = ContextCompat.checkSelfPermission(getActivity(), permissions[1]);
            if (code != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permissions[1]}, 1);
                return;
            }
        }
        //单选
        MultiImageSelector.create(getActivity())
                .showCamera(true) // 是否显示调用相机拍照
                .single() // 设置为单选模式
                .start(getActivity(), type);
    }

    /**
     * The picker is preset from the current state: the forever flag plus the last chosen start and
     * end, or the five-year default.
     */
    private void onTimeLimitItemClicked() {
        TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerSingleView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date start, Date end, boolean forever) {
                // Forever clears the bean's dates to null but keeps timeLimitStart and
                // timeLimitEnd, so the next picker still shows the previous range.
                if (forever) {
                    mItemTimeLimit.setValue("版权年限永久");
                    timeLimitForever = true;
                    mSellInfo.setStartDate(null);
                    mSellInfo.setEndDate(null);
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    mItemTimeLimit.setValue("" + dateFormat.format(start) + "~" + dateFormat.format(end));
                    timeLimitForever = false;
                    timeLimitStart = start;
                    timeLimitEnd = end;
                    mSellInfo.setStartDate("" + dateFormat.format(start));
                    mSellInfo.setEndDate("" + dateFormat.format(end));
                }
            }
        });
        pvTime.setForeverStatusSelected(timeLimitForever);
        pvTime.setStartTime(timeLimitStart);
        pvTime.setEndTime(timeLimitEnd);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.show();
    }

    private void onFormItemClicked() {
        Intent intent = new Intent(context, FormTagsActivity.class);
        intent.putExtra("mode", mMode);
        getActivity().startActivityForResult(intent, TAKE_FORM);
    }

    /**
     * Allows up to two themes to be selected in the picker screen.
     */
    private void onThemeItemClicked() {
        Intent intent = new Intent(context, ThemeTagsActivity.class);
        intent.putExtra("maxSelectCount", 2);
        getActivity().startActivityForResult(intent, TAKE_THEME);
    }

    /**
     * The dialog is preselected from the bean's coopModel and placed full width at the bottom of
     * the screen. Only its OK button writes back: the display name goes to the item, and the
     * selection goes to coopModel.
     */
    private void onWaysItemClicked() {
        final WaySelectDialog dialog = new WaySelectDialog(getActivity());
        dialog.init(mSellInfo.getCoopModel());
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9f; // 透明度

        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.setOkClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemWays.setValue(dialog.getSelectedName());
                mSellInfo.setCoopModel(dialog.getSelected());
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the shared bean and takes the mode from its ipType. initView reads both when the
     * view is built, and onCreate overwrites mMode whenever arguments exist.
     */
    public void loadFromDraft(SellBean sell) {
        mSellInfo = sell;
        mMode = mSellInfo.getIpType();
    }

    /**
     * Fills the widgets from mSellInfo. It runs from onCreateView, so it shows whatever bean is
     * current when the view is built.
     */
    protected void initView() {
        String startDate = mSellInfo.getStartDate();
        String endDate = mSellInfo.getEndDate();

        // A null or empty start date means the forever term. Otherwise both strings are parsed
        // into the existing Date objects. A parse failure is only printed and leaves the earlier
        // dates in place.
        if (startDate == null || startDate.isEmpty()) {
            timeLimitForever = true;
        } else {
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            try {
                timeLimitStart.setTime(fmt.parse(startDate).getTime());
                timeLimitEnd.setTime(fmt.parse(endDate).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (timeLimitForever) {
            mItemTimeLimit.setValue("版权年限永久");
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The raw stored strings are shown as "start~end", the same shape the time picker
            // writes.
            mItemTimeLimit.setValue(startDate + "~" + endDate);
        }
        imageUrl = mSellInfo.getBrushWork();

        mItemTitle.setText(mSellInfo.getTitle());
        mItemWriterName.setText(mSellInfo.getAuthor());
        mItemSellingPoints.setText(mSellInfo.getSellPoint());
        mEditTextContent.setText(mSellInfo.getContent());
        mItemWebSite.setValue(mSellInfo.getFirstPub());
        // Stored as the comma-joined string built by attemptSave. String.split drops trailing
        // empty pieces, so "a,,c" gives three entries, "a,," gives one, and ",," gives none.
        String[] array = mSellInfo.getBrushWork().split(",");
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                mImageUrlList[i] = array[i];
                mImageViews.get(i).setImageURI(array[i]);
            }
        }
        mButtonDoing.setChecked(mSellInfo.getWorkStatus() != 0);
        mButtonOnline.setChecked(mSellInfo.getOnline() != 0);
        mItemTheme.setText(mSellInfo.getTheme());
        mItemForm.setText(mSellInfo.getForm());
        mItemCopyRight.setValue(mSellInfo.getCopyright());
        // Builds the display text from the digits found in coopModel, in order 1 to 3. For
        // example, a coopModel of "1,3" gives wayList[1] + "," + wayList[3].
        String s = "";
        for (int i = 1; i < 4; i++) {
            if (mSellInfo.getCoopModel() != null && mSellInfo.getCoopModel().contains(String.valueOf(i))) {
                if (s.length() > 0) {
                    s += ",";
                }
                s += wayList[i];
            }
        }
        mItemWays.setValue(s);

        imageViewPicture.setImageURI(mSellInfo.getCoverPic());
        // A draft that already has a title passed the protocol check when it was saved, so the
        // checkbox starts ticked for it.
        checkboxProtocol.setChecked(!mSellInfo.getTitle().isEmpty());

        // The cartoon section shows only in MODE_MH, and the first-publish website item is hidden
        // only in MODE_JB.
        mLayoutCartoon.setVisibility(mMode == MODE_MH ? View.VISIBLE : View.GONE);
        mItemWebSite.setVisibility(mMode != MODE_JB ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns 0 only when the save request was sent, not when the server accepted it. The typed
     * text and the two switches are copied into the bean before any check, so they are kept even
     * when the result is -1.
     */
    public int attemptSave(boolean finishAtEnd) {
        int result = 0;
        String title = mItemTitle.getEditableText().toString();
        mSellInfo.setTitle(title);
        String content = mEditTextContent.getEditableText().toString();
        mSellInfo.setContent(content);
        String author = mItemWriterName.getEditableText().toString();
        mSellInfo.setAuthor(author);
        String sellPoint = mItemSellingPoints.getEditableText().toString();
        mSellInfo.setSellPoint(sellPoint);
        mSellInfo.setWorkStatus(mButtonDoing.isChecked() ? 1 : 0);
        mSellInfo.setOnline(mButtonOnline.isChecked() ? 1 : 0);

        // A slot that has a picked path but an empty URL is still uploading or has failed, and it
        // blocks the save. Only the first such slot is checked.
        if (mImagePathList[0] != null && !mImagePathList[0].isEmpty() && mImageUrlList[0].isEmpty()) {
            result = -1;
        } else if (mImagePathList[1] != null && !mImagePathList[1].isEmpty() && mImageUrlList[1].isEmpty()) {
            result = -1;
        } else if (mImagePathList[2] != null && !mImagePathList[2].isEmpty() && mImageUrlList[2].isEmpty()) {
            result = -1;
        } else {
            // Always joins all three slots, empty ones included. For example, URLs {"a", "", "c"}
            // give "a,,c", and no images gives ",,".
            StringBuilder sb = new StringBuilder();
            for (String s : mImageUrlList) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
            mSellInfo.setBrushWork(sb.toString());

            // The title is required, and then the protocol checkbox must be ticked. Only when both
            // pass is saveDone called.
            if (title != null && !title.isEmpty()) {
                if (!checkboxProtocol.isChecked()) {
                    Toast.makeText(getActivity(), "请先阅读作品上传协议", Toast.LENGTH_LONG).show();
                    result = -1;
                } else {
                    saveDone(finishAtEnd);
                }
            } else {
                Toast.makeText(getActivity(), "请填写标题，标题不能为空", Toast.LENGTH_LONG).show();
                result = -1;
            }
        }
        return result;
    }

    /**
     * Shows dialog 0 and marks the bean with status 0, the current mode and the user id. A pid of
     * 0 publishes a new record and any other pid updates it. Each callback dismisses the dialog
     * first and resets startScan last.
     */
    public void saveDone(final boolean finishAtEnd) {
        showDialog(0);
        mSellInfo.setStatus(0);
        mSellInfo.setIpType(mMode);
        mSellInfo.setUserid(UserDB.getUserId());

        if (mSellInfo.getPid() == 0) {
            ServiceProxy.publishSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {

                @Override
                public void onResult(int ret, JSONObject json) {
                    dismissDialog(0);
                    if (ret == 0) {
                        try {
                            int status = json.getInt("status");
                            if (status == 0) {
                                try {
                                    // The pid returned by the server is stored in the bean, so
                                    // later saves of the same form take the update branch. If
                                    // parsing fails, the success toast still shows.
                                    GetSellResp resp = JsonUtils.parseJson2Bean(json, GetSellResp.class);
                                    mSellInfo.setPid(resp.getResult().getPid());
                                    if (startScan) {
                                        Intent intent = new Intent(getActivity(), ScanModifyActivity.class);
                                        intent.putExtra("pid", mSellInfo.getPid());
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                // Unlike the update branch, this publish branch closes the
                                // activity when finishAtEnd is set.
                                if (finishAtEnd) {
                                    getActivity().finish();
                                }
                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + status, Toast.LENGTH_SHORT).show();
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
        } else {
            // The update response is only checked for status 0. No pid is read, because the bean
            // already holds one.
            ServiceProxy.updateSell(context, mSellInfo, new ServiceProxy.RequestCallbackArray() {

                @Override
                public void onResult(int ret, JSONObject json) {
                    dismissDialog(0);
                    if (ret == 0) {
                        try {
                            int status = json.getInt("status");
                            if (status == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                if (startScan) {
                                    Intent intent = new Intent(getActivity(), ScanModifyActivity.class);
                                    intent.putExtra("pid", mSellInfo.getPid());
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + status, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                    // Reset on every path, including network errors and JSON failures, so a later
                    // plain save does not open the scan screen.
                    startScan = false;
                }
            });
        }
    }

    /**
     * Uses the activity's managed dialogs by id. saveDone shows id 0 before a request and
     * dismisses it first in each callback.
     */
    private void showDialog(int i) {
        getActivity().showDialog(i);
    }

    private void dismissDialog(int i) {
        getActivity().dismissDialog(i);
    }
}
