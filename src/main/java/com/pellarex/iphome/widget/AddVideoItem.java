/*
 * A form row for one video entry: two text fields hold the name and the address, a label shows the
 * title, and the delete button forwards to whatever View.OnClickListener the owner sets. It keeps
 * no state besides that listener, and every getter reads the views directly.
 */
package com.pellarex.iphome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

public class AddVideoItem extends RelativeLayout {

    @BindView(R.id.btn_del)
    ImageView btnDel;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.editText_url)
    EditText editTextUrl;
    @BindView(R.id.editText_name)
    EditText editTextName;

    private View.OnClickListener mDelClickListener;

    public AddVideoItem(Context context) {
        super(context);
        initview(context);
    }

    public AddVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    protected void initview(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_add_video, this);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        this.textViewTitle.setText(title);
    }

    public String getTitle() {
        return textViewTitle.getText().toString();
    }

    /**
     * Trimmed, so leading and trailing spaces never reach the caller; setName stores the text
     * exactly as given.
     */
    public String getName() {
        return editTextName.getEditableText().toString().trim();
    }

    public void setName(String name) {
        editTextName.setText(name);
    }

    /**
     * Reads the URL text field, trimmed the same way as the name.
     */
    public String getPath() {
        return editTextUrl.getEditableText().toString().trim();
    }

    public void setPath(String path) {
        editTextUrl.setText(path);
    }

    /**
     * Passes this row as the clicked view so one shared listener can tell which row to remove;
     * with no listener the tap does nothing.
     */
    @OnClick(R.id.btn_del)
    public void onViewClicked() {
        if (mDelClickListener != null) {
            mDelClickListener.onClick(AddVideoItem.this);
        }
    }

    public void setDelClickListener(View.OnClickListener listener) {
        mDelClickListener = listener;
    }
}
