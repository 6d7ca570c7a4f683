/*
 * Third step of a form that edits a BuyBean shared with earlier steps through CollectActivity1's
 * static mBuyInfo. onCreate fills the form from the bean, and taps open a budget input screen, a
 * date picker or an image selector whose picked file is uploaded. The title bar menu saves a draft
 * with status 0, which needs only a title. The OK button validates every field and publishes with
 * status 1. Both paths create the record when pid is 0 and update it otherwise, and a successful
 * first save stores the returned pid so later calls take the update path.
 */
package com.pellarex.iphome.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerSingleView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.bean.GetBuyResp;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ImageUploader;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity3 extends BasicActivity {

    /**
     * Request code for the budget input screen; onActivityResult matches it to read the returned
     * "value" extra.
     */
    private static final int TOKEN_BUDGET = 0;
    /**
     * Request code for the image selector; its result carries the chosen paths under
     * "select_result".
     */
    private static final int TOKE_IMAGE = 2;
    private static final int TOKEN_PIC = 1;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.textView_step1)
    TextView mTextViewStep1;
    @BindView(R.id.textView_step2)
    TextView mTextViewStep2;
    @BindView(R.id.textView_step3)
    TextView mTextViewStep3;
    @BindView(R.id.editText_title)
    EditText mEditTextTitle;
    @BindView(R.id.editText_superiority)
    EditText mEditTextSuperiority;
    @BindView(R.id.item_project_budget)
    PublishItem2 mItemProjectBudget;
    @BindView(R.id.textView_project_budget)
    TextView mTextProjectBudget;
    @BindView(R.id.editText_team)
    EditText mEditTextTeam;
    @BindView(R.id.item_pic)
    PublishItem2 mItemPic;
    @BindView(R.id.item_start_time)
    PublishItem2 mItemStartTime;
    @BindView(R.id.button_ok)
    FancyButton mButtonOk;

    /**
     * Alias of this activity, used as the Context for toasts raised inside anonymous callbacks,
     * where this would mean the callback object.
     */
    private Context context;
    private String imagePath;
    /**
     * Remote URL of the last successful upload; the shared bean's topic picture is set from it.
     */
    private String imageUrl;
    /**
     * Taken from CollectActivity1.mBuyInfo in onCreate; submit and save write the text fields into
     * it before any request is sent.
     */
    private BuyBean mBuyInfo;
    /**
     * Formats picked dates as a four-digit year, then two-digit month and day, joined by hyphens;
     * the same text goes into the bean and onto the start-time item.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays null until a date is picked here; it is passed to the picker on every open so later
     * opens start from the last choice.
     */
    private Date mStartDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect3);
        ButterKnife.bind(this);
        mButtonOk.setPadding(0, 0, 0, 0);
        context = this;
        // Marks step labels one to three as selected.
        mTextViewStep1.setSelected(true);
        mTextViewStep2.setSelected(true);
        mTextViewStep3.setSelected(true);
        // CollectActivity1 must have set its static mBuyInfo before this activity starts, since
        // initView reads from it straight away.
        mBuyInfo = CollectActivity1.mBuyInfo;

        // The title bar menu saves a draft, which needs only a title, while the OK button runs the
        // full submit.
        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSave();
            }
        });

        initView();
    }

    /**
     * Fills the form from the bean. A budget of 0 counts as unset and leaves the budget text
     * empty, and a null picture or start date leaves those items untouched.
     */
    private void initView() {

        mEditTextTitle.setText(mBuyInfo.getTitle());
        mEditTextSuperiority.setText(mBuyInfo.getSuperiority());
        mEditTextTeam.setText(mBuyInfo.getTeamIntroduce());
        if(mBuyInfo.getBudget() != 0) {
            mTextProjectBudget.setText(String.valueOf(mBuyInfo.getBudget()));
        }
        if(mBuyInfo.getTopicPic() != null) {
            mItemPic.setImageURI(mBuyInfo.getTopicPic());
        }

        String date = mBuyInfo.getStartDate();
        if(date != null) {
            mItemStartTime.setValue(date);
        }
    }

    /**
     * Single handler for the four clickable views wired in CollectActivity3_ViewBinding,
     * dispatched by view id.
     */
    @OnClick({R.id.button_ok, R.id.item_pic, R.id.item_start_time, R.id.item_project_budget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_ok:
                attemptSumbmit();
                break;
            case R.id.item_pic:
                startImageSelecter();
                break;
            case R.id.item_start_time:
                onTimeLimitItemClicked();
                break;
            case R.id.item_project_budget:
                onBudgetItemClicked();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the previous budget or picture stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == TOKEN_BUDGET) {
                String array = data.getStringExtra("value");
                // The text is stored on both views; submit and save later parse
                // mTextProjectBudget, not the item value.
                mItemProjectBudget.setValue(array);
                mTextProjectBudget.setText(array);
            } else if (requestCode == TOKE_IMAGE) {
                List<String> path = data.getStringArrayListExtra("select_result");
                // The selector runs in single mode, so only the first path is used; an empty list
                // changes nothing.
                if (path.size() > 0) {
                    imagePath = path.get(0);
                    updateImage(imagePath);
                }
            }
        }
    }

    private void onBudgetItemClicked() {
        Intent i = new Intent(this, SingleInputActivity.class);
        i.putExtra("title", "项目预算");
        // Prefills the input screen with the item's current value; the typed value returns through
        // onActivityResult under TOKEN_BUDGET.
        i.putExtra("input", mItemProjectBudget.getValue());
        i.putExtra("hint", "请填写您的项目预算，例如：50万-100万");
        i.putExtra("length", 20);
        startActivityForResult(i, TOKEN_BUDGET);
    }

    private void onTimeLimitItemClicked() {
        TimePickerSingleView pvTime = new TimePickerSingleView(this, TimePickerSingleView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerSingleView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The choice is kept locally and written as the same yyyy-MM-dd text to both the
                // shared bean and the start-time item.
                mStartDate = date;
                CollectActivity1.mBuyInfo.setStartDate(format.format(mStartDate));
                mItemStartTime.setValue(format.format(mStartDate));
            }
        });

        pvTime.setTime(mStartDate);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
    }

    private void startImageSelecter() {
        // On API 16 and up, the camera permission is checked before storage read and only the
        // first missing one is requested before returning. The user must tap again after granting,
        // and that second tap may request the other permission before the selector opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                }, 1);
                return;
            } else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                }, 1);
                return;
            }
        }
        // With both permissions held, opens a single-choice selector that also offers the camera;
        // the result comes back under TOKE_IMAGE.
        MultiImageSelector.create(this)
                .showCamera(true)
                .single()
                .start(this, TOKE_IMAGE);
    }

    /**
     * Uploads the picked file under a name derived from its path. On success the remote URL, not
     * the local path, becomes the bean's topic picture and the item's image. On failure a toast
     * appears and the earlier picture stays.
     */
    private void updateImage(String imagePath) {

        String name = ImageUploader.getFileName(imagePath);
        ImageUploader.getInstance().uploadImage(this, imagePath, name,
                new ImageUploader.ImageUploadCallback() {
                    @Override
                    public void onResult(int id, int state, String url) {
                        // state 1 means the upload succeeded
                        if (state == 1) {
                            imageUrl = url;
                            CollectActivity1.mBuyInfo.setTopicPic(imageUrl);
                            mItemPic.setImageURI(url);
                        } else {
                            Toast.makeText(context, "图片上传失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Copies the three text fields into the bean first, so edits are kept even when validation
     * then stops the submit.
     */
    private void attemptSumbmit() {
        boolean cancel = false;
        View focusView = null;

        String title = mEditTextTitle.getEditableText().toString();
        mBuyInfo.setTitle(title);
        String superiority = mEditTextSuperiority.getEditableText().toString();
        mBuyInfo.setSuperiority(superiority);
        String teamIntroduce = mEditTextTeam.getEditableText().toString();
        mBuyInfo.setTeamIntroduce(teamIntroduce);

        // Empty text leaves the previous budget in place; text that doesn't parse as an int stops
        // the submit.
        String budget = mTextProjectBudget.getText().toString();
        if (budget != null && !budget.isEmpty()) {
            try {
                mBuyInfo.setBudget(Integer.parseInt(budget));
            } catch (Exception e) {
                Toast.makeText(context, "请填写项目预算", Toast.LENGTH_SHORT).show();
                mItemProjectBudget.requestFocus();
                return;
            }
        }


        // Only the first failing field is reported and focused, in the order title, superiority,
        // budget, team. Budget is checked on the parsed value.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请填写标题", Toast.LENGTH_SHORT).show();
            focusView = mEditTextTitle;
            cancel = true;
        } else if (TextUtils.isEmpty(superiority)) {
            Toast.makeText(context, "请填写项目优势", Toast.LENGTH_SHORT).show();
            focusView = mEditTextSuperiority;
            cancel = true;
        } else if (mBuyInfo.getBudget() == 0) {
            Toast.makeText(context, "请填写项目预算", Toast.LENGTH_SHORT).show();
            focusView = mItemProjectBudget;
            cancel = true;
        } else if (TextUtils.isEmpty(teamIntroduce)) {
            Toast.makeText(context, "请填写团队介绍", Toast.LENGTH_SHORT).show();
            focusView = mEditTextTeam;
            cancel = true;
        }
        // focusView is non-null here because each branch that sets cancel also sets it.
        if (cancel) {
            focusView.requestFocus();
        } else
            doPublish();
    }

    /**
     * Same copying as attemptSumbmit, but a budget that fails to parse is ignored and the earlier
     * budget is kept; only an empty title blocks the save.
     */
    private void attemptSave() {
        String title = mEditTextTitle.getEditableText().toString();
        mBuyInfo.setTitle(title);
        String superiority = mEditTextSuperiority.getEditableText().toString();
        mBuyInfo.setSuperiority(superiority);
        String teamIntroduce = mEditTextTeam.getEditableText().toString();
        mBuyInfo.setTeamIntroduce(teamIntroduce);

        String budget = mTextProjectBudget.getText().toString();
        if (budget != null && !budget.isEmpty()) {
            try {
                mBuyInfo.setBudget(Integer.parseInt(budget));
            } catch (Exception e) {

            }
        }

        if (title != null && !title.isEmpty()) {
            doSave();
        } else {
            Toast.makeText(this,  "请填写标题，标题不能为空", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the bean with status 1 and the current user id. A pid of 0 means no record exists yet,
     * so publishBuy creates one; otherwise updatePublishBuy is called. Both callbacks handle the
     * response the same way.
     */
    private void doPublish() {
        // Dialog 0 stays up until the response arrives; each callback dismisses it before anything
        // else.
        showDialog(0);
        mBuyInfo.setStatus(1);
        mBuyInfo.setUserid(UserDB.getUserId());
        if (mBuyInfo.getPid() == 0) {
            ServiceProxy.publishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    dismissDialog(0);
                    // errorCode 0 means the request completed; the server's verdict is then the
                    // "status" field, where 0 is success.
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
                                // Returns RESULT_OK with the launching intent, shows dialog 1,
                                // then calls finish with 3000L.
                                setResult(RESULT_OK, getIntent());
                                showDialog(1,"提交成功,请等待审核...","正在跳转回首页");
                                finish(3000L);
                            } else {
                                Toast.makeText(context, "发布失败，错误码：" + status, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            ServiceProxy.updatePublishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    dismissDialog(0);
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
                                setResult(RESULT_OK, getIntent());
                                showDialog(1,"提交成功,请等待审核...","正在跳转回首页");
                                finish(3000L);
                            } else {
                                Toast.makeText(context, "发布失败，错误码：" + status, Toast.LENGTH_SHORT).show();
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
     * Like doPublish, but with status 0 and without closing the activity, so the user can keep
     * editing after a save.
     */
    private void doSave() {

        showDialog(0);
        mBuyInfo.setStatus(0);
        mBuyInfo.setUserid(UserDB.getUserId());

        if (mBuyInfo.getPid() == 0) {
            ServiceProxy.publishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    dismissDialog(0);
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                // On a first save the response is parsed into GetBuyResp and its
                                // pid stored. The next save or publish then calls updatePublishBuy
                                // instead of publishBuy.
                                GetBuyResp res = JsonUtils.parseJson2Bean(
                                        response, GetBuyResp.class);
                                mBuyInfo.setPid(res.getResult().getPid());
                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + status, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ServiceProxy.updatePublishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    dismissDialog(0);
                    if (errorCode == 0) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "保存失败，错误码：" + status, Toast.LENGTH_SHORT).show();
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
}
