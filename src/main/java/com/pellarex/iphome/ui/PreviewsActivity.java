/*
 * Displays the activity_previews layout and nothing more; it has no state or handlers of its own.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellarex.iphome.R;

public class PreviewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previews);
    }
}
