/*
 * Collects the first step of a custom-IP solicitation form into a BuyBean, either a draft passed
 * in the launching intent or a fresh one. onCreate binds the views, loads the bean and calls
 * initView to copy its values, plus the current user's name, title and type icon, onto the screen.
 * Taps on the form items open pickers or dialogs whose results are written back into mBuyInfo,
 * mostly through onActivityResult. Picking an image also uploads it and stores the returned URL.
 * doNext is reached from the Next button or the title menu; it builds the title, validates the
 * fields in a fixed order and starts CollectActivity2, and a successful result from that step
 * finishes this screen.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

public class CollectActivity1 extends BasicActivity {



    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each
     * launched screen needs its own value so that its result is routed to the right field.
     */
    private static final int TOKEN_NEXT = 0;
    private static final int TOKEN_FORM = 1;
    private static final int TOKEN_THEME = 2;
    private static final int TOKE_IMAGE = 3;

    /**
     * Static, so the bean being edited is held at class level rather than per instance. Every
     * picker callback and doNext write into it, and the intent to CollectActivity2 carries no
     * extras, so the filled data stays in this field.
     */
    public static BuyBean mBuyInfo;
    @BindView(R.id.item_identify)
    PublishItem2 mItemIdentify;
    @BindView(R.id.item_theme)
    PublishItem2 mItemIpType;
    @BindView(R.id.item_form)
    PublishItem2 mItemIpUse;
    @BindView(R.id.content)
    EditText mEditTextContent;
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.activity_collect1)
    LinearLayout activityCollect1;
    @BindView(R.id.textView_user)
    TextView textViewUser;
    @BindView(R.id.view_status)
    ImageView viewStatus;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.layout_auth)
    LinearLayout layoutAuth;
    @BindView(R.id.item_use_to)
    PublishItem2 itemUseTo;
    @BindView(R.id.editText_tag11)
    EditText editTextTag11;
    @BindView(R.id.editText_tag12)
    EditText editTextTag12;
    @BindView(R.id.editText_tag13)
    EditText editTextTag13;
    @BindView(R.id.editText_tag21)
    EditText editTextTag21;
    @BindView(R.id.editText_tag22)
    EditText editTextTag22;
    @BindView(R.id.editText_tag23)
    EditText editTextTag23;
    @BindView(R.id.editText_tag31)
    EditText editTextTag31;
    @BindView(R.id.editText_tag32)
    EditText editTextTag32;
    @BindView(R.id.editText_tag33)
    EditText editTextTag33;
    @BindView(R.id.button_next)
    FancyButton buttonNext;
    @BindView(R.id.item_pic)
    PublishItem2 itemPic;
    /**
     * The nine tag boxes in the order onCreate adds them: row 1 to row 3, left to right. initView
     * fills them by index and doNext reads them in this order, so the saved tag string keeps the
     * box order.
     */
    List<EditText> tagEditTextList = new ArrayList<>();
    /**
     * Holds the URL returned by the last successful upload, while imagePath holds the local file
     * that was picked.
     */
    private String imageUrl;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect1);
        ButterKnife.bind(this);
        // Keeps the keyboard closed when the screen opens, even though the screen contains edit
        // fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        buttonNext.setPadding(0,0,0,0);
        // Cleared before adding so the list holds exactly the nine boxes in row order.
        tagEditTextList.clear();
        tagEditTextList.add(editTextTag11);
        tagEditTextList.add(editTextTag12);
        tagEditTextList.add(editTextTag13);
        tagEditTextList.add(editTextTag21);
        tagEditTextList.add(editTextTag22);
        tagEditTextList.add(editTextTag23);
        tagEditTextList.add(editTextTag31);
        tagEditTextList.add(editTextTag32);
        tagEditTextList.add(editTextTag33);

        // A draft passed under "draft" is edited in place; otherwise a new empty bean starts the
        // form. Because mBuyInfo is static, this replaces whatever bean an earlier launch left
        // there.
        BuyBean draft = (BuyBean) getIntent().getSerializableExtra("draft");
        if (draft != null){
            mBuyInfo = draft;
        }else {
            mBuyInfo = new BuyBean();
        }

        // The title bar's menu action runs the same validation and navigation as the Next button.
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNext();
            }
        });

        // Must come after mBuyInfo is set, because it reads every value from it.
        initView();
    }

    private void initView() {
        mItemIdentify.setValue(mBuyInfo.getIdentity());
        mItemIpType.setValue(mBuyInfo.getIpType());
        mItemIpUse.setValue(mBuyInfo.getIpUse());
        mEditTextContent.setText(mBuyInfo.getDescription());
        itemUseTo.setText(mBuyInfo.getcIpUse());
        textViewUser.setText(UserDB.getNickname());
        // User types 1 and 3 get the person icon; any other type gets the company icon.
        viewStatus.setImageResource(UserDB.getUserType() == 1 || UserDB.getUserType() == 3 ? R.mipmap.ic_auth_people:R.mipmap.ic_auth_company);
        textViewUserTitle.setText(UserDB.getUserTitle());
        // An identity value containing a comma shows the auth block and blanks the identity item.
        // A value without a comma is shown directly and the block is hidden. onIdentifyItemClicked
        // applies the same rule after a selection.
        if (mBuyInfo.getIdentity().contains(",")){
            layoutAuth.setVisibility(View.VISIBLE);
            mItemIdentify.setValue("");
        }else {
            mItemIdentify.setValue(mBuyInfo.getIdentity());
            layoutAuth.setVisibility(View.GONE);
        }
        itemPic.setImageURI(mBuyInfo.getTopicPic());
        // Tags are stored as one comma-joined string, so "a,b,c" fills the first three boxes in
        // list order and leaves the others as laid out.
        String [] tags =mBuyInfo.getElementTag().split(",");
        for (int i=0;i<tags.length;i++){
            tagEditTextList.get(i).setText(tags[i]);
        }
    }

    /**
     * One handler serves the six clickable items. The theme picker is told to allow at most two
     * selections, and the form and theme pickers answer through onActivityResult.
     */
    @OnClick({R.id.item_identify, R.id.item_theme,R.id.item_use_to, R.id.item_form, R.id.button_next,R.id.item_pic})
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.item_identify:
                onIdentifyItemClicked();
                break;
            case R.id.item_theme:
                intent = new Intent(this, ThemeTagsActivity.class);
                intent.putExtra("maxSelectCount",2);
                startActivityForResult(intent, TOKEN_THEME);
                break;
            case R.id.item_form:
                intent = new Intent(this, IPTypeTagsActivity.class);
                startActivityForResult(intent, TOKEN_FORM);
                break;
            case R.id.button_next:
                doNext();
                break;
            case R.id.item_use_to:
                onUseToItemClicked();
                break;
            case R.id.item_pic:
                startImageSelecter();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a project-selection dialog pinned to the bottom of the screen at full screen width and
     * wrapped height. Confirming stores the selection as cIpUse, shows it on the item and closes
     * the dialog.
     */
    private void onUseToItemClicked() {
        final ProjectSelectDialog dialog = new ProjectSelectDialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.setOkClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyInfo.setcIpUse(dialog.getSelected());
                itemUseTo.setValue(mBuyInfo.getcIpUse());
                dialog.dismiss();
            }
        });
    }


    /**
     * Validates in a fixed order and reports only the first problem: identity, IP type, IP use,
     * project use, picture, description, then tags. On success it starts CollectActivity2 with
     * TOKEN_NEXT.
     */
    private void doNext() {
        boolean cancel = false;
        View focusView = null;
        // The description is copied from the box first, so the emptiness check below sees the
        // current text.
        mBuyInfo.setDescription(mEditTextContent.getEditableText().toString());

        // The title is rebuilt from the current values before validation, so it is stored even
        // when a later check fails. Commas in the IP type become spaces, so "A,B" becomes "A B".
        String title  = "定制征集" + mBuyInfo.getIpUse() + ", "+ mBuyInfo.getIpType().replace(",", " ") +"类，" + "用于" + mBuyInfo.getcIpUse() ;
        mBuyInfo.setTitle(title);

        if (TextUtils.isEmpty(mBuyInfo.getIdentity())) {
            Toast.makeText(this,"请选择身份",Toast.LENGTH_SHORT).show();
            focusView = mItemIdentify;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getIpType())) {
            Toast.makeText(this,"请选择求购IP类型",Toast.LENGTH_SHORT).show();
            focusView = mItemIpType;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getIpUse())) {
            Toast.makeText(this,"请选择求购IP类别",Toast.LENGTH_SHORT).show();
            focusView = mItemIpUse;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getcIpUse())) {
            Toast.makeText(this,"请填写IP用于项目",Toast.LENGTH_SHORT).show();
            focusView = itemUseTo;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getTopicPic())) {
            Toast.makeText(this,"请上传项目相关图片",Toast.LENGTH_SHORT).show();
            focusView = itemPic;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getDescription())) {
            Toast.makeText(this, "请填写描述", Toast.LENGTH_SHORT).show();
            focusView = mEditTextContent;
            cancel = true;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            int tagCount = 0;
            // Blank boxes are skipped and kept values are trimmed, so boxes " x ", "" and "y" give
            // "x,y" with a count of 2.
            for (EditText editText:tagEditTextList){
                String tag = editText.getEditableText().toString();
                if (tag!=null && !tag.trim().isEmpty()) {
                    // An ASCII or full-width comma inside a tag would break the comma-joined
                    // storage. In that case the method returns at once, without setting focus or
                    // starting the next step.
                    if (tag.contains(",") || tag.contains("，")){
                        Toast.makeText(this,"标签中不能包含逗号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (stringBuilder.length()>0){
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(tag.trim());
                    tagCount++;
                }
            }
            // Stored before the count check, so a short tag list is saved even when the step is
            // refused.
            mBuyInfo.setElementTag(stringBuilder.toString());
            // At least six of the nine boxes must be non-empty, and focus goes to the first box.
            if (tagCount < 6) {
                Toast.makeText(this, "请至少填写6个需求元素", Toast.LENGTH_SHORT).show();
                focusView = editTextTag11;
                cancel = true;
            }
        }

        // On failure, focusView was set by the same branch that set cancel, so it is not null
        // here.
        if (cancel) {
            // There was an error; focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            Intent intent = new Intent(this, CollectActivity2.class);
            startActivityForResult(intent,TOKEN_NEXT);
        }
    }

    /**
     * Uses the same bottom, full-width dialog layout as onUseToItemClicked. Confirming stores the
     * selection as the identity and reapplies the comma rule from initView.
     */
    public void onIdentifyItemClicked() {
        final IdentifySelectDialog dialog = new IdentifySelectDialog(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = getResources().getDisplayMetrics().widthPixels ;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.setOkClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuyInfo.setIdentity(dialog.getSelected());
                if (mBuyInfo.getIdentity().contains(",")){
                    layoutAuth.setVisibility(View.VISIBLE);
                    mItemIdentify.setValue("");
                } else {
                    mItemIdentify.setValue(mBuyInfo.getIdentity());
                    layoutAuth.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the bean unchanged, and data is only read after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TOKEN_THEME:
                // The theme picker returns ids in value1 and display text in value2. The ids are
                // stored separately from the text shown on the item.
                String value1 = data.getStringExtra("value1");
                String value2 = data.getStringExtra("value2");
                mBuyInfo.setIpTypeIds(value1);
                mBuyInfo.setIpType(value2);
                mItemIpType.setValue(value2);
                break;
            case TOKEN_FORM:
                // The form picker returns its id as an int, defaulting to 0 if absent, and it is
                // stored as a string, so 7 becomes "7".
                int value3 = data.getIntExtra("value1",0);
                String value4 = data.getStringExtra("value2");
                mBuyInfo.setIpUseIds(String.valueOf(value3));
                mBuyInfo.setIpUse(value4);
                mItemIpUse.setValue(value4);
                break;
            // When the next step reports success, this screen closes too.
            case TOKEN_NEXT:
                finish();
                break;
            case TOKE_IMAGE:
                // Only the first selected path is used, matching the single-selection mode the
                // selector is opened in.
                List<String> paths = data.getStringArrayListExtra("select_result");
                if(paths.size() > 0){
                    imagePath = paths.get(0);
                    updateImage(imagePath);
                }
                break;
        }
    }

    private void startImageSelecter(){
        // On API 16 and later, camera permission and then storage permission are checked. If
        // either is missing, it is requested and the method returns without opening the selector,
        // so the user has to tap again after granting it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},
                        1);
                return;
            }
            permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
                return;
            }
        }
        MultiImageSelector.create(this)
                .showCamera(true)
                .single()
                .start(this, TOKE_IMAGE);
    }

    /**
     * Uploads through ImageUploader's shared instance. On state 1 the returned URL becomes the
     * topic picture and is shown on the item. Any other state only shows a failure toast, leaving
     * the previous picture in the bean.
     */
    private void updateImage(String imagePath) {
        String fileName = ImageUploader.getFileName(imagePath);
        ImageUploader.getInstance().uploadImage(this, imagePath, fileName, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(int index, int state, String url) {
                if (state == 1) {
                    imageUrl = url;
                    mBuyInfo.setTopicPic(imageUrl);
                    itemPic.setImageURI(url);
                }else {
                    Toast.makeText(CollectActivity1.this, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private String getTags(){
        StringBuilder stringBuilder = new StringBuilder();
        for (EditText editText:tagEditTextList){
            String tag = editText.getEditableText().toString();
            if (tag!=null && !tag.trim().isEmpty()) {
                if (stringBuilder.length()>0){
                    stringBuilder.append(",");
                }
                stringBuilder.append(tag.trim());
            }
        }
        return stringBuilder.toString();
    }
}
