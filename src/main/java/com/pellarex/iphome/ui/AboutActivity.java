/*
 * Fills the about screen with the app's icon, label and version name, taking the icon and label
 * from the app's own ApplicationInfo.
 */
package com.pellarex.iphome.ui;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * 关于：应用名称和版本号。
 */
public class AboutActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TitleLayout) findViewById(R.id.layout_title)).setTitle("关于我们");
        // 图标和名称取自清单
        ApplicationInfo info = getApplicationInfo();
        // An icon id of 0 means the manifest declares none, so the layout's default image stays.
        if (info.icon != 0) {
            ((ImageView) findViewById(R.id.about_icon)).setImageResource(info.icon);
        }
        ((TextView) findViewById(R.id.about_name)).setText(info.loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.about_version)).setText(getVersionName());
    }
}
