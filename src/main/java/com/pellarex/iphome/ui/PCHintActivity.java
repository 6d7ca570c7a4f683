/*
 * Shows a fixed hint layout and fills the webSite text view with ServiceProxy.SERVER_HTTP;
 * ButterKnife.bind must run after setContentView so the bound ids can be found.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.service.ServiceProxy;

public class PCHintActivity extends AppCompatActivity {
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.webSite)
    TextView webSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pchint);
        ButterKnife.bind(this);
        webSite.setText(ServiceProxy.SERVER_HTTP);
    }
}
