/*
 * A labelled text field configured from XML. The constructor inflates and binds the layout before
 * initview reads the EditTextItem attributes and sets the title, hint, required marker, length
 * limit and enabled state. The length limit is counted in GB18030 bytes by an InputFilter that
 * refuses any edit that would exceed it.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;

import java.io.UnsupportedEncodingException;

public class EditTextItem extends RelativeLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.required)
    RelativeLayout mRequired;

    /**
     * Byte limit checked by mInputFilter; it is -1 until setMaxLength runs, and the filter is not
     * installed before then.
     */
    private int mLength = -1;
    private Context mContext;

    public EditTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.edittext_item_layout, this);
        ButterKnife.bind(this, view);
        initview(context, attrs);
    }

    protected void initview(Context context, AttributeSet attrs) {
        mContext = context;
        // Attributes are read by position in the R.styleable.EditTextItem array: 0 title, 1 hint,
        // 2 required, 3 max length, 4 enabled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextItem);

        String title = a.getString(0);
        mTitle.setText(title);

        String hint = a.getString(1);
        editText.setHint(hint);

        // The default of 0 means no limit is installed.
        int max = a.getInt(3, 0);
        if (max != 0) {
            setMaxLength(max);
        }

        // Both the required marker and the enabled state default to true when their attribute is
        // absent.
        boolean required = a.getBoolean(2, true);
        mRequired.setVisibility(required ? View.VISIBLE : View.GONE);

        boolean enable = a.getBoolean(4, true);
        setEnable(enable);
        a.recycle();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getEditableText().toString();
    }

    public Editable getEditableText() {
        return editText.getEditableText();
    }

    public void setHint(String string) {
        editText.setHint(string);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Replaces any filters already on the field with mInputFilter alone.
     */
    public void setMaxLength(int length) {
        mLength = length;
        editText.setFilters(new InputFilter[]{mInputFilter});
    }

    // Rejects input whose GB18030 byte length would exceed mLength
    private InputFilter mInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures the text that would remain outside the replaced range plus the whole
            // source, and rejects the edit entirely rather than truncating it. With a limit of 6
            // and "ab" present (2 bytes), typing two CJK characters of 2 bytes each gives 6 and is
            // accepted; a further "c" would give 7 and returns "". If the encoding is unavailable,
            // every edit is rejected.
            try {
                int destLen = (dest.subSequence(0, dstart).toString()
                        + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                if (destLen + sourceLen > mLength) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return source;
        }
    };

    /**
     * Only the text field is enabled or disabled; the title and the marker are unaffected.
     */
    public void setEnable(boolean enable) {
        editText.setEnabled(enable);
    }

}
