/*
 * Lets the user choose personal or organization certification and opens the matching form screen
 * with a userType value derived from the incoming type extra. onCreate binds the views, wires both
 * items to one shared listener and reads KEY_TYPE. onClick maps the tapped item and that type to a
 * userType. onActivityResult closes this screen with RESULT_OK once the form screen reports
 * success, so the caller also sees success.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * Desc：选择认证身份：个人/机构
 */
public class IdentityTypesActivity extends BasicActivity {

    /**
     * Intent extra read in onCreate; 0 (also the default when absent) selects userType 1 or 2, and
     * any other value selects 3 or 4.
     */
    public static final String KEY_TYPE = "type";

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;
    @BindView(R.id.item_personal)
    SettingItem mItemPersonal;
    @BindView(R.id.item_organization)
    SettingItem mItemOrganization;

    private int mCertType = 0;

    /**
     * Shared by both items so every tap goes through onClick's switch on the view id.
     */
    private View.OnClickListener mOnRippleCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IdentityTypesActivity.this.onClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_types);
        ButterKnife.bind(this);

        // 监听按钮事件
        mItemPersonal.setOnClickListener(mOnRippleCompleteListener);
        mItemOrganization.setOnClickListener(mOnRippleCompleteListener);
        mCertType = getIntent().getIntExtra(KEY_TYPE, 0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_personal: {
                // 申请个人认证
                Intent intent = new Intent(this, CertPersonalActivity.class);
                // Example: type 0 sends userType 1 for personal, while type 5 sends userType 3.
                if (mCertType == 0)
                    intent.putExtra("userType", 1);
                else
                    intent.putExtra("userType", 3);
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.item_organization: {
                // 申请单位认证
                Intent intent = new Intent(this, OrganizationActivity.class);
                if (mCertType == 0)
                    intent.putExtra("userType", 2);
                else
                    intent.putExtra("userType", 4);
                startActivityForResult(intent, 0);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen open so the user can choose
        // again.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
