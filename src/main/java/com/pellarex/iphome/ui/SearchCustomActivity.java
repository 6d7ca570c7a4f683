/*
 * Shows the activity_search_custom layout; it holds no state and wires up no views.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pellarex.iphome.R;

public class SearchCustomActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_custom);
    }
}
