/*
 * Shows a read-only preview of a collection request held in a static field of CollectActivity1,
 * and submits it to the server when OK is pressed. onCreate binds the views, picks up that shared
 * BuyBean, gathers the nine tag fields in row order and hides the third row. initView then fills
 * every view from the bean, splitting several comma-separated fields into labels, an icon and
 * tags, and derives two trade-step date ranges from the end date. A click on OK runs doPublish. It
 * stamps the bean, then creates or updates it depending on its pid, and reports the server's
 * answer through dialogs or toasts.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.view.View;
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
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectPreviewActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.textView_theme1)
    TextView textViewTheme1;
    @BindView(R.id.textView_theme2)
    TextView textViewTheme2;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.textView_user)
    TextView textViewUser;
    @BindView(R.id.view_status)
    ImageView viewStatus;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.textView_time)
    TextView textViewTime;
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
    @BindView(R.id.textView_ip_budget)
    TextView textViewIpBudget;
    @BindView(R.id.textView_project_budget)
    TextView textViewProjectBudget;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.textView_end_time)
    TextView textViewEndTime;
    @BindView(R.id.textView_trade_step1)
    TextView textViewTradeStep1;
    @BindView(R.id.textView_trade_step2)
    TextView textViewTradeStep2;
    @BindView(R.id.button_ok)
    FancyButton buttonOk;
    @BindView(R.id.activity_collect_preview)
    LinearLayout activityCollectPreview;
    @BindView(R.id.layout_tag_group3)
    LinearLayout layoutTagGroup3;

    /**
     * Display format for dates. formatParse below reads the bean's end date, so the bean must
     * store that date as year-month-day separated by dashes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat formatParse = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Taken from CollectActivity1 rather than from the intent. It must be set there before this
     * activity starts, because initView reads it without a null check.
     */
    private BuyBean mBuyInfo;
    /**
     * Tag fields in row order, 11 through 33, so a tag's position in the bean's list picks its
     * field. With nine entries, at most nine tags can be shown.
     */
    private List<EditText> editTextTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_preview);
        ButterKnife.bind(this);
        buttonOk.setPadding(0,0,0,0);
        mBuyInfo = CollectActivity1.mBuyInfo;

        // Cleared so the list holds exactly the nine fields, in order, before initView indexes
        // into it.
        editTextTags.clear();
        editTextTags.add(editTextTag11);
        editTextTags.add(editTextTag12);
        editTextTags.add(editTextTag13);
        editTextTags.add(editTextTag21);
        editTextTags.add(editTextTag22);
        editTextTags.add(editTextTag23);
        editTextTags.add(editTextTag31);
        editTextTags.add(editTextTag32);
        editTextTags.add(editTextTag33);

        // Third-row fields start invisible rather than gone, so they keep their space. initView
        // makes each one visible only if a tag lands in it, and hides the whole row when there are
        // six tags or fewer.
        editTextTag31.setVisibility(View.INVISIBLE);
        editTextTag32.setVisibility(View.INVISIBLE);
        editTextTag33.setVisibility(View.INVISIBLE);
        initView();
    }

    private void initView() {
        textViewTitle.setText(mBuyInfo.getTitle());
        // ipType holds up to two theme names separated by a comma. "a,b" shows both labels; "a"
        // shows the first and removes the second from the layout. When ipType is null, both labels
        // keep the state the layout gave them.
        if(mBuyInfo.getIpType() != null){
            String[] iptypes = mBuyInfo.getIpType().split(",");
            textViewTheme1.setText(iptypes[0]);
            textViewTheme1.setVisibility(View.VISIBLE);
            if(iptypes.length > 1){
                textViewTheme2.setText(iptypes[1]);
                textViewTheme2.setVisibility(View.VISIBLE);
            }else {
                textViewTheme2.setVisibility(View.GONE);
            }
        }

        // identity is read by position: name, then a code that picks the icon, then a title.
        // Missing trailing parts leave their views untouched, so "x" alone sets only the name.
        String[] idntitys = mBuyInfo.getIdentity().split(",");
        if(idntitys.length > 0){
            textViewUser.setText(idntitys[0]);
        }
        if(idntitys.length > 1){
            // A code ending in "1" or equal to "3" picks the people icon, and anything else the
            // company icon. For example, "11" and "3" give the people icon, while "2" gives the
            // company icon.
            viewStatus.setImageResource(idntitys[1].endsWith("1")||idntitys[1].equals("3")? R.mipmap.ic_auth_people:R.mipmap.ic_auth_company);
            viewStatus.setVisibility(View.VISIBLE);
        }
        if(idntitys.length > 2){
            textViewUserTitle.setText(idntitys[2]);
            textViewUserTitle.setVisibility(View.VISIBLE);
        }

        // Tag i goes into field i of the list. With seven tags, fields 11 to 31 are filled and
        // shown, 32 and 33 stay invisible, and the third row is shown because the count is over
        // six.
        String[] tags = mBuyInfo.getElementTag().split(",");
        for(int i = 0;i < tags.length;i++){
            editTextTags.get(i).setText(tags[i]);
            editTextTags.get(i).setVisibility(View.VISIBLE);
        }

        layoutTagGroup3.setVisibility((tags.length > 6) ? View.VISIBLE : View.GONE);

        content.setText(mBuyInfo.getDescription());
        imageView.setImageURI(mBuyInfo.getTopicPic());
        try {
            // The end date arrives as "yyyy-MM-dd". A parse failure or any other exception here is
            // only logged, which leaves the end-time and trade-step texts unset; the budgets below
            // are still filled.
            Date mEndDate = formatParse.parse(mBuyInfo.getEndDate());
            textViewEndTime.setText("投稿截止日期 " + format.format(mEndDate) + "  ("
                    + BuyFragment.getlastTiem(mBuyInfo.getEndDate()) + ")");
            // Trade steps: end date + 10 days, then the following day + 4 days
            Calendar cal = Calendar.getInstance();
            cal.setTime(mEndDate);
            // Step one starts on the end date itself and the calendar keeps advancing from each
            // step. So with an end date of day D, the first range reads D to D+10 and the second
            // D+11 to D+15.
            String time1 = format.format(cal.getTime());
            cal.add(Calendar.DATE,10);
            textViewTradeStep1.setText(time1 + "----" +format.format(cal.getTime()));
            cal.add(Calendar.DATE,1);
            String time2 = format.format(cal.getTime());
            cal.add(Calendar.DATE,4);
            textViewTradeStep2.setText(time2 + "---" + format.format(cal.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both budgets are shown as the bean's numbers followed by a unit character, with no
        // scaling.
        textViewProjectBudget.setText(String.valueOf(mBuyInfo.getBudget())+"万");
        textViewIpBudget.setText(String.valueOf(mBuyInfo.getCrBudget())+"万");
    }

    /**
     * Bound to button_ok through ButterKnife; one click runs the whole submission.
     */
    @OnClick(R.id.button_ok)
    public void onClick() {
        doPublish();
    }

    private void doPublish() {
        // Dialog 0 stays up for the duration of the request and is dismissed first in either
        // callback, whatever the outcome.
        showDialog(0);
        // The bean gets status 1 and the current user's id before sending, so both the create and
        // the update request carry them.
        mBuyInfo.setStatus(1);
        mBuyInfo.setUserid(UserDB.getUserId());
        // A pid of 0 goes to publishBuy; any other value goes to updatePublishBuy with the same
        // bean and the same result handling.
        if(mBuyInfo.getPid() == 0){
            ServiceProxy.publishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray(){
                @Override
                public void onResult(int errorCode, JSONObject response){
                    dismissDialog(0);
                    // Success needs two checks: errorCode 0 from the call, then a "status" of 0 in
                    // the response. A nonzero status is shown in a toast with its value, and a
                    // nonzero errorCode gives the network error toast.
                    if(errorCode == 0){
                        try {
                            int status = response.getInt("status");
                            if(status == 0){
                                // On success, the launching intent is returned with RESULT_OK,
                                // dialog 1 shows the message, and finish(3000L) is called.
                                setResult(RESULT_OK,getIntent());
                                showDialog(1,"提交成功,请等待审核...","正在跳转回首页");
                                finish(3000L);
                            }else {
                                Toast.makeText(CollectPreviewActivity.this,"发布失败，错误码：" + status,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(CollectPreviewActivity.this,R.string.error_network,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            // Handled exactly like the create branch; only the service call differs.
            ServiceProxy.updatePublishBuy(this, mBuyInfo, new ServiceProxy.RequestCallbackArray() {
                @Override
                public void onResult(int errorCode, JSONObject response) {
                    dismissDialog(0);
                    if(errorCode == 0){
                        try {
                            int status = response.getInt("status");
                            if(status == 0){
                                setResult(RESULT_OK,getIntent());
                                showDialog(1,"提交成功,请等待审核...","正在跳转回首页");
                                finish(3000L);
                            }else {
                                Toast.makeText(CollectPreviewActivity.this,"发布失败，错误码：" + status,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(CollectPreviewActivity.this,R.string.error_network,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
