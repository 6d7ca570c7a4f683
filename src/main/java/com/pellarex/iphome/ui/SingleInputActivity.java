/*
 * Shows a single text field that edits a value passed in the launching Intent, and returns the
 * text to the caller. The caller supplies a title, hint, starting text and an optional length
 * under the KEY_ constants. When a length is given, mInputFilter caps the text and a counter shows
 * the room left, both counted as GB18030 bytes halved. The title bar's menu action returns the
 * text under "value" with RESULT_OK; its back action finishes without setting a result.
 */
package com.pellarex.iphome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import java.io.UnsupportedEncodingException;

public class SingleInputActivity extends Activity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_HINT = "hint";
    public static final String KEY_INPUT = "input";
    public static final String KEY_TEXT_LENGTH = "length";

    private TitleLayout mTitle;
    private EditText mEditText;
    private TextView mLengthView;

    /**
     * Maximum length in two-byte units; -1 means no limit, with the filter off and the counter
     * hidden.
     */
    private int mLength = -1;

    /**
     * Rejects an edit whole, never trimming it, when the text outside the replaced range plus the
     * new text would exceed mLength * 2 GB18030 bytes. Example: mLength 5 allows 10 bytes, which
     * is five common Chinese characters at two bytes each or ten ASCII letters. An encoding
     * failure also returns "", which blocks the edit.
     */
    private InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            try {
                int destLen = (dest.subSequence(0, dstart).toString()
                        + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                if (destLen + sourceLen > mLength * 2) {
                    source = "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source = "";
            }

            return source;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_input);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String hint = intent.getStringExtra(KEY_HINT);
        String input = intent.getStringExtra(KEY_INPUT);
        String title = intent.getStringExtra(KEY_TITLE);
        mLength = intent.getIntExtra(KEY_TEXT_LENGTH, -1);

        mLengthView = (TextView) findViewById(R.id.textView_length);
        mLengthView.setVisibility(View.GONE);
        mEditText = (EditText) findViewById(R.id.editText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // The room left is (mLength * 2 - bytes) / 2 with integer division. With
                    // mLength 10, the text "ab" plus one Chinese character is 4 bytes and gives
                    // (20 - 4) / 2 = 8; a single ASCII letter gives 19 / 2 = 9.
                    int newStrtLen = s.toString().getBytes("GB18030").length;
                    mLengthView.setText(
                            String.valueOf((mLength * 2 - newStrtLen) / 2)
                    );
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

        if (mLength != -1) {
            // The filter is installed before the starting text is set, so starting text over the
            // limit is rejected whole and the field starts empty. Setting that text also runs the
            // watcher, which replaces this first count.
            mEditText.setFilters(new InputFilter[]{mInputFilter});
            mLengthView.setText(String.valueOf(mLength));
            mLengthView.setVisibility(View.VISIBLE);
        }

        if (hint != null) {
            mEditText.setHint(hint);
        }

        if (input != null) {
            mEditText.setText(input);
            // Puts the cursor after the starting text.
            mEditText.setSelection(mEditText.getText().length());
        }

        mTitle = (TitleLayout) findViewById(R.id.layout_title);
        if (title != null) {
            mTitle.setTitle(title);
        }

        mTitle.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("value", mEditText.getEditableText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
