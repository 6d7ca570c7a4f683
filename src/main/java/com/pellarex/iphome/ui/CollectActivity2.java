/*
 * Runs the second step of a purchase-collection form. It edits the version budget, the full
 * project budget, the deadline and the expected start date of the BuyBean held in
 * CollectActivity1's static field. It then either validates the bean and opens
 * CollectPreviewActivity, or saves the bean to the server as-is. onCreate fills the views from the
 * bean, and the picker callbacks write back to the bean and the views together. The budget typed
 * or picked into the two text fields reaches the bean only when doNext or attemptSave parses it.
 * CollectActivity1.mBuyInfo must already be set before this activity is created.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BindView fields are package-visible because CollectActivity2_ViewBinding assigns them
 * directly when ButterKnife.bind runs.
 */
public class CollectActivity2 extends BasicActivity {
    private Context context;

    /**
     * Same object as CollectActivity1.mBuyInfo, not a copy, so every setter called here also
     * changes what CollectActivity1 holds.
     */
    private BuyBean mBuyInfo;

    @BindView(R.id.button_ok)
    FancyButton buttonOk;

    @BindView(R.id.layout_title)
    TitleLayout mTitle;

    @BindView(R.id.item_budget)
    PublishItem2 mItemBudget;

    @BindView(R.id.textView_trade_step2)
    TextView mTextViewTradeStep2;

    @BindView(R.id.textView_trade_step3)
    TextView mTextViewTradeStep3;

    @BindView(R.id.textView_budget)
    TextView mTextBudget;

    @BindView(R.id.textView_project_budget)
    EditText textViewProjectBudget;

    @BindView(R.id.item_endDate)
    PublishItem2 mItemEndDate;

    @BindView(R.id.item_start_time)
    PublishItem2 mItemStartTime;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.textView_arrow)
    TextView textViewArrow;

    @BindView(R.id.textView_arrow2)
    TextView textViewArrow2;

    /**
     * Request codes for startActivityForResult; TOKEN_BUDGET also serves as the id of the progress
     * dialog shown while saving.
     */
    private final static int TOKEN_BUDGET = 0;
    private final static int TOKEN_NEXT = 1;

    /**
     * Set to now in onCreate and only ever replaced by a parsed or picked date, so the end-date
     * picker always has a starting time.
     */
    private Date mEndDate;

    /**
     * Stays null when the bean's start date cannot be parsed.
     */
    private Date mStartDate;

    /**
     * Used both to parse the bean's date strings and to write picked dates back, so dates
     * round-trip as yyyy-MM-dd text.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect2);
        ButterKnife.bind(this);
        context = this;

        mEndDate = new Date();

        buttonOk.setPadding(0, 0, 0, 0);

        mTitle.setMenuClickListener(v -> doNext());
        mTitle.setMenu("保存征集");
        mTitle.setMenuClickListener(v -> attemptSave());

        mBuyInfo = CollectActivity1.mBuyInfo;
        // A version budget of zero counts as unset, so the field is left empty rather than showing
        // 0.
        if (mBuyInfo.getCrBudget() != 0) {
            mTextBudget.setText(String.valueOf(mBuyInfo.getCrBudget()));
        }
        // If parsing fails, the error is logged, mEndDate stays at now and the milestone labels
        // keep their layout text.
        if (CollectActivity1.mBuyInfo.getEndDate() != null) {
            try {
                mEndDate = format.parse(CollectActivity1.mBuyInfo.getEndDate());
                mItemEndDate.setValue(format.format(mEndDate));
                // With an end date on day D, step 2 shows D plus 10 days.
                Calendar cal = Calendar.getInstance();
                cal.setTime(mEndDate);
                cal.add(Calendar.DATE, 10);
                mTextViewTradeStep2.setText("截止至" + format.format(cal.getTime()));
                // This adds to the already shifted calendar, so step 3 shows D plus 15 days, not D
                // plus 5.
                cal.add(Calendar.DATE, 5);
                mTextViewTradeStep3.setText("截止至" + format.format(cal.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If the start date fails to parse, the exception is logged, mStartDate stays null and the
        // item stays blank.
        try {
            mStartDate = format.parse(mBuyInfo.getStartDate());
            mItemStartTime.setValue(format.format(mStartDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full budget is always written, so an unset budget shows as 0 and doNext reads it
        // back as 0.
        textViewProjectBudget.setText(String.valueOf(mBuyInfo.getBudget()));
        mItemBudget.setFocusable(true);
    }

    /**
     * Routes the four clickable views wired in CollectActivity2_ViewBinding; any other id falls
     * through and does nothing.
     */
    @OnClick({R.id.item_budget, R.id.item_endDate, R.id.item_start_time,R.id.button_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_budget:
                onBudgetItemClicked();
                break;
            case R.id.item_endDate:
                onEndTimeLimitItemClicked();
                break;
            case R.id.item_start_time:
                onStartTimeLimitItemClicked();
                break;
            case R.id.button_ok:
                doNext();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving the bean and the views as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TOKEN_BUDGET) {
                // The picked budget only reaches the views here; doNext or attemptSave later
                // parses mTextBudget into the bean.
                final String value = data.getStringExtra("value");
                mItemBudget.setValue(value);
                mTextBudget.setText(value);
            } else if (requestCode == TOKEN_NEXT) {
                // A confirmed preview also closes this step, returning RESULT_OK and the intent
                // this activity was started with.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }
    }

    /**
     * Copies both budget fields into the bean, checks the bean, and opens CollectPreviewActivity
     * under TOKEN_NEXT only when nothing is missing.
     */
    private void doNext() {
        // Empty text leaves the bean's previous value in place; non-numeric text stops here.
        String budget =  mTextBudget.getEditableText().toString();
        if (budget != null && !budget.isEmpty()) {
            try {
                mBuyInfo.setCrBudget(Integer.parseInt(budget));
            } catch (Exception e) {
                Toast.makeText(this,"请填写版本预算",Toast.LENGTH_SHORT).show();
                mTextBudget.requestFocus();
                return;
            }
        }
        String projectbudget =  textViewProjectBudget.getEditableText().toString();
        if (projectbudget != null && !projectbudget.isEmpty()) {
            try {
                mBuyInfo.setBudget(Integer.parseInt(projectbudget));
            } catch (Exception e) {
                Toast.makeText(this,"请填写项目完整预算",Toast.LENGTH_SHORT).show();
                textViewProjectBudget.requestFocus();
                return;
            }
        }

        // Each failed check shows its own toast, but focus goes to the last one: with both budgets
        // at zero, two toasts appear and focus lands on the project budget. The date checks run
        // only when the full budget is set, and they stop at the first missing date.
        View focusView = null;
        boolean cancel = false;
        if (mBuyInfo.getCrBudget() == 0) {
            Toast.makeText(this,"请填写版本预算",Toast.LENGTH_SHORT).show();
            focusView = mItemBudget;
            cancel = true;
        }
        if (mBuyInfo.getBudget() == 0) {
            Toast.makeText(this,"请填写项目完整预算",Toast.LENGTH_SHORT).show();
            focusView = textViewProjectBudget;
            cancel = true;
        } else  if (TextUtils.isEmpty(mBuyInfo.getEndDate())) {
            Toast.makeText(this,"请填写截止日期",Toast.LENGTH_SHORT).show();
            focusView = mItemEndDate;
            cancel = true;
        } else if (TextUtils.isEmpty(mBuyInfo.getStartDate())) {
            Toast.makeText(this,"请填写项目预计启动时间",Toast.LENGTH_SHORT).show();
            focusView = mItemStartTime;
            cancel = true;
        }

        // focusView is non-null here because every branch that sets cancel also sets it.
        if (cancel) {
            focusView.requestFocus();
        } else {
            Intent intent = new Intent(this, CollectPreviewActivity.class);
            startActivityForResult(intent, TOKEN_NEXT);
        }
    }

    /**
     * Unlike doNext, a budget that cannot be parsed is skipped silently and the bean keeps its
     * previous value; nothing is validated before the save.
     */
    private void attemptSave() {
        String budget =  mTextBudget.getEditableText().toString();
        if (budget != null && !budget.isEmpty()) {
            try {
                mBuyInfo.setCrBudget(Integer.parseInt(budget));
            } catch (Exception e) {
            }
        }
        String projectbudget =  textViewProjectBudget.getEditableText().toString();
        if (projectbudget != null && !projectbudget.isEmpty()) {
            try {
                mBuyInfo.setBudget(Integer.parseInt(projectbudget));
            } catch (Exception e) {
            }
        }
        doSave();
    }

    /**
     * Saves the bean with status 0 for the current user. A pid of 0 means the bean has never been
     * stored, so publishBuy creates it; otherwise updatePublishBuy sends it under its existing
     * pid.
     */
    private void doSave() {
        showDialog(TOKEN_BUDGET);
        mBuyInfo.setStatus(0);
        mBuyInfo.setUserid(UserDB.getUserId());
        if (mBuyInfo.getPid() == 0) {
            ServiceProxy.publishBuy(this, mBuyInfo,
                    new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int error, JSONObject response) {
                            // The dialog is dismissed first so that it closes whatever the
                            // outcome.
                            dismissDialog(TOKEN_BUDGET);
                            // error reports the request itself, while status in the body is the
                            // server's own code, which appears in the toast when it is nonzero.
                            if (error == 0) {
                                try {
                                    int status = response.getInt("status");
                                    if (status == 0) {
                                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                        GetBuyResp resp = JsonUtils.parseJson2Bean(response, GetBuyResp.class);
                                        // Storing the returned pid makes the next save take the
                                        // update path instead of publishing again.
                                        mBuyInfo.setPid(resp.getResult().getPid());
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
            ServiceProxy.updatePublishBuy(this, mBuyInfo,
                    new ServiceProxy.RequestCallbackArray() {
                        @Override
                        public void onResult(int error, JSONObject response) {
                            // The pid is already known on this path, so only the status is
                            // reported.
                            dismissDialog(TOKEN_BUDGET);
                            if (error == 0) {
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

    /**
     * Opens SingleInputActivity preloaded with the item's current value and a length of 20; the
     * answer comes back through onActivityResult under TOKEN_BUDGET.
     */
    private void onBudgetItemClicked() {
        final Intent i = new Intent(this, SingleInputActivity.class);
        i.putExtra("title", "版本预算");
        i.putExtra("input", mItemBudget.getValue());
        i.putExtra("hint", "版本预算");
        i.putExtra("length", 20);
        this.startActivityForResult(i, TOKEN_BUDGET);
    }

    /**
     * A picked end date updates the bean, the item and both milestone labels at once, with the
     * same 10- and 15-day offsets as onCreate.
     */
    private void onEndTimeLimitItemClicked() {
        TimePickerSingleView pvTime = new TimePickerSingleView(this, TimePickerSingleView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerSingleView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mEndDate = date;
                mBuyInfo.setEndDate(format.format(mEndDate));
                mItemEndDate.setValue(format.format(mEndDate));
                Calendar cal = Calendar.getInstance();
                cal.setTime(mEndDate);
                cal.add(Calendar.DATE, 10);
                mTextViewTradeStep2.setText("截止至" + format.format(cal.getTime()));
                cal.add(Calendar.DATE, 5);
                mTextViewTradeStep3.setText("截止至" + format.format(cal.getTime()));
            }
        });
        // The picker opens on the current end date, which onCreate guarantees is never null.
        pvTime.setTime(mEndDate);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
    }

    /**
     * Works like the end-date picker but for the start date, and derives no milestone dates.
     */
    private void onStartTimeLimitItemClicked() {
        TimePickerSingleView pvTime = new TimePickerSingleView(this, TimePickerSingleView.Type.YEAR_MONTH_DAY);
        pvTime.setOnTimeSelectListener(new TimePickerSingleView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mStartDate = date;
                mBuyInfo.setStartDate(format.format(mStartDate));
                mItemStartTime.setValue(format.format(mStartDate));
            }
        });
        pvTime.setTime(mStartDate);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.show();
    }
}
