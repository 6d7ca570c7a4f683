/*
 * Shows three category rows. Tapping one opens a certification form with an int `userType` extra
 * of 0, 1 or 2, then closes this chooser. Rows 0 and 1 both open CertTalentsYSActivity and differ
 * only in that extra. Row 2 opens CertTalentsWXActivity.
 */
package com.pellarex.iphome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

public class CertTalentsTypeActivity extends AppCompatActivity {

    @BindView(R.id.layout_ysrc)
    LinearLayout layoutYsrc;
    @BindView(R.id.layout_dmrc)
    LinearLayout layoutDmrc;
    @BindView(R.id.layout_wxrc)
    LinearLayout layoutWxrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_talents_type);
        ButterKnife.bind(this);
    }

    /**
     * Calling `finish()` after `startActivity` removes the chooser from the back stack, so
     * pressing back on the form does not return here. An id not listed in the switch does nothing.
     */
    @OnClick({R.id.layout_ysrc, R.id.layout_dmrc, R.id.layout_wxrc})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_ysrc:
                intent = new Intent(this, CertTalentsYSActivity.class);
                intent.putExtra("userType", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_dmrc:
                intent = new Intent(this, CertTalentsYSActivity.class);
                intent.putExtra("userType", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_wxrc:
                intent = new Intent(this, CertTalentsWXActivity.class);
                intent.putExtra("userType", 2);
                startActivity(intent);
                finish();
                break;
        }
    }
}
