/*
 * Lets the user choose seller or buyer certification and passes the choice to
 * IdentityTypesActivity as the type extra, closing itself at once.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 认证类型界面
 */
public class CertTypesActivity extends BasicActivity {
    /**
     * Values sent in the type extra; 0 is also what onClick sends for any other view id.
     */
    public static final int CERT_TYPE_SELLER = 0;//卖方 认证
    public static final int CERT_TYPE_BUYER = 1;//买方 认证

    @BindView(R.id.title_layout)
    TitleLayout mTitleLayout;

    @BindView(R.id.item_seller)
    SettingItem mItemSeller;

    @BindView(R.id.item_buyer)
    SettingItem mItemBuyer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_types);
        ButterKnife.bind(this);

        // Both items share one listener that forwards to onClick, which tells them apart by view
        // id.
        mItemBuyer.setOnClickListener(mOnRippleCompleteListener);
        mItemSeller.setOnClickListener(mOnRippleCompleteListener);
    }

    private View.OnClickListener mOnRippleCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CertTypesActivity.this.onClick(v);
        }
    };

    public void onClick(View v) {
        int type = 0;
        switch (v.getId()) {
            case R.id.item_seller:
                type = CERT_TYPE_SELLER;
                break;
            case R.id.item_buyer:
                type = CERT_TYPE_BUYER;
                break;
        }
        Intent i = new Intent(CertTypesActivity.this, IdentityTypesActivity.class);
        i.putExtra("type", type);
        startActivity(i);
        // Finishing here removes this screen, so going back from the next screen skips it.
        finish();
    }

    /**
     * A RESULT_OK from a launched activity is passed on to this screen's caller before closing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
