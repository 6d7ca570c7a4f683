/*
 * Shows the account's certification state as stored in UserDB: user type and its colour, a status
 * line, a title, a rejection remark and which of three action buttons appear. onCreate binds the
 * views and runs initView once. Every onResume asks the server for the account's auth data through
 * getAuth and, on success, runs initView again. initView branches on the user-type status, then on
 * the SA status and user type, and for type 1 with SA status 0 hands the button choice to
 * checkTalentStatus. onClick routes each button to the matching certification or editing activity.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.GetTalentListResp;
import com.pellarex.iphome.bean.TalentsBean;
import com.pellarex.iphome.datebase.UserDB;
import com.pellarex.iphome.service.ServiceProxy;
import com.pellarex.iphome.utils.JsonUtils;
import com.pellarex.iphome.widget.TitleLayout;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class MyCertActivity extends BasicActivity  {

    @BindView(R.id.layout_title)
    TitleLayout layoutTitle;
    @BindView(R.id.textView_user_type)
    TextView textViewUserType;
    @BindView(R.id.name_user_type)
    TextView nameUserType;
    @BindView(R.id.textview_status)
    TextView textviewStatus;
    @BindView(R.id.layout_status)
    LinearLayout layoutStatus;
    @BindView(R.id.name_user_title)
    TextView nameUserTitle;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.layout_user_title)
    LinearLayout layoutUserTitle;
    @BindView(R.id.button_cert)
    FancyButton buttonCert;
    @BindView(R.id.activity_my_cert)
    LinearLayout activityMyCert;
    @BindView(R.id.textView_remark)
    TextView textViewRemark;
    @BindView(R.id.imageView_userType)
    ImageView imageViewUserType;
    @BindView(R.id.button_talents)
    FancyButton buttonTalents;
    @BindView(R.id.textView_hine)
    TextView textViewHine;
    @BindView(R.id.button_talents_modify)
    FancyButton buttonTalentsModify;
    @BindView(R.id.layout_company_intro)
    LinearLayout layoutCompanyIntro;
    @BindView(R.id.textView_company_intro)
    TextView textViewCompanyIntro;
    /**
     * Indexed by UserDB.getUserType(), values 0 to 4; types 1 and 3 share one label, as do types 2
     * and 4.
     */
    private String[] userType = {"未认证", "个人认证", "企业认证", "个人认证", "企业认证"};
    /**
     * Indexed by the user-type status, which follows the STATUS_AUTHE_ constants below: 0 idle, 1
     * success, 2 pending, 3 failed.
     */
    private String[] certStatus = {"未认证", "已认证", "认证审核中...", "认证失败"};
    /**
     * Talent status uses its own order: 0 is the under-review text, 1 certified and 2 failed,
     * which is why checkTalentStatus and initView treat talent status 2 as a failure.
     */
    private String[] certTalentsStatus = {"认证审核中", "已认证", "认证失败"};
    /**
     * Indexed by the SA status on the same 0 to 3 scale as certStatus.
     */
    private String[] saStatus = {"未认证", "已认证", "信息认证审核中...", "信息认证失败"};

    private static final int STATUS_AUTHE_IDEL = 0;
    private static final int STATUS_AUTHE_SUCCESS = 1;
    private static final int STATUS_AUTHE_PENDING = 2;
    private static final int STATUS_AUTHE_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cert);
        ButterKnife.bind(this);
        // Padding on the three FancyButtons is zeroed before initView sets their text and
        // visibility.
        buttonTalents.setPadding(0, 0, 0, 0);
        buttonTalentsModify.setPadding(0, 0, 0, 0);
        buttonCert.setPadding(0, 0, 0, 0);
        initView();
    }

    private void initView() {
        // Only this row is reset at the start. Other views keep their visibility from the layout
        // or from an earlier pass unless a branch below sets it, which matters because onResume
        // can run this method again.
        layoutUserTitle.setVisibility(View.GONE);
        if (UserDB.getUserTypeStatus() == STATUS_AUTHE_SUCCESS) {
            layoutStatus.setVisibility(View.GONE);
            buttonCert.setVisibility(View.VISIBLE);
            // Types 1 and 3 show the title row; type 2 hides it again further down.
            layoutUserTitle.setVisibility(UserDB.getUserType() == 1 || UserDB.getUserType() == 3 ? View.VISIBLE : View.GONE);

            // SA status 0 or 1 leaves the status line hidden; 2 shows the pending text and hides
            // the cert button, while 3 shows the failed text and keeps the button.
            if (UserDB.getSAStatus() == STATUS_AUTHE_SUCCESS || UserDB.getSAStatus() == STATUS_AUTHE_IDEL) {
                layoutStatus.setVisibility(View.GONE);
                buttonCert.setVisibility(View.VISIBLE);
            } else {
                layoutStatus.setVisibility(View.VISIBLE);
                textviewStatus.setText(saStatus[UserDB.getSAStatus()]);
                if (UserDB.getSAStatus() == STATUS_AUTHE_PENDING) {
                    buttonCert.setVisibility(View.GONE);
                }
            }

            imageViewUserType.setImageResource(UserDB.getUserType() == 1 || UserDB.getUserType() == 3 ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);
            imageViewUserType.setVisibility(View.VISIBLE);
            // Only type 1 with SA status 0 checks talent status, which may then hide the cert
            // button again.
            if (UserDB.getUserType() == 1 && UserDB.getSAStatus() == 0) {
                checkTalentStatus();
            }
            if (UserDB.getUserType() == 1) {
                layoutCompanyIntro.setVisibility(View.GONE);
            } else if (UserDB.getUserType() == 2) {
                layoutUserTitle.setVisibility(View.GONE);
                layoutCompanyIntro.setVisibility(View.VISIBLE);
                buttonCert.setText("编辑企业简介申请");
                textViewHine.setText("注：修改简介提交后，会在3个工作日内反馈审核结果");
                textViewHine.setVisibility(View.VISIBLE);
                // The stored profile replaces the intro text only when it is non-empty; otherwise
                // the view keeps its current text.
                if (!UserDB.getCompanyProfile().isEmpty()) {
                    textViewCompanyIntro.setText(UserDB.getCompanyProfile());
                }
            }

        } else {
            // Not yet certified: the status line shows certStatus for the user-type status, and
            // the cert button appears only on failure (3) to restart identity certification.
            layoutStatus.setVisibility(View.VISIBLE);
            textviewStatus.setText(certStatus[UserDB.getUserTypeStatus()]);
            buttonCert.setVisibility(View.GONE);
            if (UserDB.getUserTypeStatus() == STATUS_AUTHE_FAILED) {
                buttonCert.setVisibility(View.VISIBLE);
                buttonCert.setText("认证身份信息");
            }
            imageViewUserType.setVisibility(View.GONE);
        }

        // The remark is shown for any failure: SA status 3, user-type status 3, or talent status
        // 2.
        if (UserDB.getSAStatus() == STATUS_AUTHE_FAILED || UserDB.getUserTypeStatus() == STATUS_AUTHE_FAILED || UserDB.getTalentsStatus() == 2) {
            textViewRemark.setText(UserDB.getAutheRemark());
            textViewRemark.setVisibility(View.VISIBLE);
        } else {
            textViewRemark.setVisibility(View.GONE);
        }
        textViewUserType.setText(userType[UserDB.getUserType()]);
        textViewUserType.setTextColor(UserDB.getUserType() == 1 || UserDB.getUserType() == 3 ?
                getResources().getColor(R.color.btn_normal) : getResources().getColor(R.color.company_blue));
        // A certified talent (status 1) shows its talent title; any other status falls back to the
        // user title.
        int talentsStatus = UserDB.getTalentsStatus();
        if (talentsStatus == STATUS_AUTHE_SUCCESS) {
            textViewUserTitle.setText(UserDB.getTalentsTitle());
        } else {
            textViewUserTitle.setText(UserDB.getUserTitle());
        }
    }

    @OnClick({R.id.button_cert, R.id.button_talents, R.id.button_talents_modify})
    public void onClick(View view) {
        // For button_cert, a failed user-type status goes to IdentityTypesActivity before the type
        // is checked. Otherwise type 1 goes to SpecialCertActivity and type 2 to
        // ModifyCompanyIntroActivity, and other types do nothing.
        switch (view.getId()) {
            case R.id.button_cert: //Modify status Failed
                if (UserDB.getUserTypeStatus() == STATUS_AUTHE_FAILED) {
                    Intent intent = new Intent(this, IdentityTypesActivity.class);
                    startActivity(intent);
                } else if (UserDB.getUserType() == 1) {
                    //前往认证
                    Intent intent = new Intent(this, SpecialCertActivity.class);
                    startActivity(intent);
                } else if (UserDB.getUserType() == 2) {
                    Intent intent = new Intent(this, ModifyCompanyIntroActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.button_talents:
                //前往人才认证
                Intent intent2 = new Intent(this, CertTalentsTypeActivity.class);
                startActivity(intent2);
                break;
            case R.id.button_talents_modify:
                //前往修改人才认证信息
                Intent intent3 = new Intent(this, ModifyTalentsActivity.class);
                startActivity(intent3);
                break;
        }
    }


    /**
     * Fetches the account's auth data and rebuilds the screen from UserDB on success; on error the
     * screen keeps what the last initView pass showed.
     */
    private void getAuth() {
        ServiceProxy.getAuthByAccount(this, new ServiceProxy.RequestCallbackArray() {
            @Override
            public void onResult(int errorCode, JSONObject response) {
                if (errorCode == 0) {
                    initView();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from the screens started in onClick, so the
        // screen is rebuilt without restarting this activity.
        getAuth();
    }

    /**
     * Requests the talent certification list for the account and picks the buttons from the status
     * of its last entry, with the same 0/1/2 meaning as certTalentsStatus. A reply with non-zero
     * status changes nothing, and an empty list or any other status shows the talents button.
     */
    private void getTalentsInfo() {
        //根据账号获取人才认证列表
        ServiceProxy.getTalentsAuth(this,UserDB.getAccount(),new ServiceProxy.RequestCallbackArray() {

            @Override
            public void onResult(int errorCode, JSONObject response) {
                try {
                    if (errorCode == 0) {
                        GetTalentListResp resp = JsonUtils.parseJson2Bean(response,GetTalentListResp.class);

                        if (resp.getStatus()==0) {
                            List<TalentsBean> list = resp.getResult();

                            if (null != list&&list.size() != 0&&list.get(list.size()-1).getStatus()==1) {
                                buttonTalentsModify.setVisibility(View.VISIBLE);
                                buttonCert.setVisibility(View.GONE);
                            }else if (null != list&&list.size() != 0&&list.get(list.size()-1).getStatus()==0){
                                buttonTalents.setVisibility(View.GONE);
                                buttonCert.setVisibility(View.GONE);
                                textviewStatus.setText(certTalentsStatus[list.get(list.size()-1).getStatus()]);
                                layoutStatus.setVisibility(View.VISIBLE);
                            }else if (null != list&&list.size() != 0&&list.get(list.size()-1).getStatus()==2){
                                layoutStatus.setVisibility(View.VISIBLE);
                                textviewStatus.setText(certTalentsStatus[list.get(list.size()-1).getStatus()]);
                                buttonTalents.setVisibility(View.VISIBLE);
                            }else{
                                buttonTalents.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same button logic as getTalentsInfo, but from the stored talent status. Status 1 offers
     * modification, 0 shows the under-review text and hides both buttons, and 2 shows the failed
     * text with the remark and the talents button. Any other value shows the talents button with a
     * one-time-only hint.
     */
    private void checkTalentStatus(){
        int talentsStatus = UserDB.getTalentsStatus();
        if (talentsStatus == STATUS_AUTHE_SUCCESS) {
            buttonTalentsModify.setVisibility(View.VISIBLE);
            buttonCert.setVisibility(View.GONE);
        } else if (talentsStatus == STATUS_AUTHE_IDEL){
            buttonTalents.setVisibility(View.GONE);
            buttonCert.setVisibility(View.GONE);
            textviewStatus.setText(certTalentsStatus[talentsStatus]);
            layoutStatus.setVisibility(View.VISIBLE);
        } else if (talentsStatus == STATUS_AUTHE_PENDING) {
            layoutStatus.setVisibility(View.VISIBLE);
            textviewStatus.setText(certTalentsStatus[talentsStatus]);
            buttonTalents.setVisibility(View.VISIBLE);
            textViewRemark.setText(UserDB.getAutheRemark());
            textViewRemark.setVisibility(View.VISIBLE);
        }else {
            buttonTalents.setVisibility(View.VISIBLE);
            textViewHine.setText("注：特殊认证和人才认证，二者只允许认证一次，不可重复认证。");
            textViewHine.setVisibility(View.VISIBLE);
        }
    }
}
