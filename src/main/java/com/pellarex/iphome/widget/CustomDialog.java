/*
 * An AlertDialog with its own layout. setMessage, setMessageContent, setButton and setSingleButton
 * only store values, and initDialog copies them into the views when onCreate runs. All settings
 * must therefore be made before show(); later calls change the fields but not the views already
 * built. Both buttons route through onClick to the stored listeners.
 */
package com.pellarex.iphome.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.iphome.R;

public class CustomDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private String mMessage;
    private String mMessageContent;
    private TextView mMessageView;
    private TextView mMessageContentView;
    private DialogInterface.OnClickListener mOKListener;
    private DialogInterface.OnClickListener mCancelListener;
    private String mOKText;
    private String mCancelText;
    private TextView mCancelButton;
    private TextView mOKButton;

    /**
     * 2 shows both buttons; 1, set by setSingleButton(true), hides the positive button and keeps
     * the negative one.
     */
    private int buttonNum = 2;

    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    /**
     * Inflates without a parent and installs the result as content. A null title or body hides its
     * TextView, while button texts are applied as stored.
     */
    private void initDialog() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null);
        this.setContentView(root);

        mMessageView = (TextView) root.findViewById(R.id.textView_message);
        mMessageContentView = (TextView) root.findViewById(R.id.textview_content);
        mCancelButton = (TextView) root.findViewById(R.id.textView_negative);
        mOKButton = (TextView) root.findViewById(R.id.textView_positive);

        mCancelButton.setOnClickListener(this);
        mOKButton.setOnClickListener(this);

        if (mMessage != null) {
            mMessageView.setText(mMessage);
        } else {
            mMessageView.setVisibility(View.GONE);
        }
        if(mMessageContent!=null){
            mMessageContentView.setText(mMessageContent);
        }else{
            mMessageContentView.setVisibility(View.GONE);
        }
        mOKButton.setText(mOKText);
        mCancelButton.setText(mCancelText);

        mOKButton.setVisibility(buttonNum == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Resolves the string resource and defers to the text overload, so both overloads share one
     * store.
     */
    public void setButton(int which, int string_id, OnClickListener listener) {
        String text = mContext.getResources().getString(string_id);
        setButton(which, text, listener);
    }

    @Override
    public void setButton(int which, CharSequence text, OnClickListener listener) {
        if (which == BUTTON_POSITIVE) {
            mOKText = String.valueOf(text);
            mOKListener = listener;
        } else if (which == BUTTON_NEGATIVE) {
            mCancelText = String.valueOf(text);
            mCancelListener = listener;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        this.mMessage = String.valueOf(message);
    }

    public void setMessageContent(String messageContent){
        this.mMessageContent = messageContent;
    }

    @Override
    public void onClick(View view) {
        if (view == mOKButton) {
            if (mOKListener != null)
                mOKListener.onClick(this, BUTTON_POSITIVE);
            else
                dismiss();
        } else {
            if (mCancelListener != null)
                mCancelListener.onClick(this, BUTTON_NEGATIVE);
            else
                dismiss();
        }
    }

    public void setSingleButton(boolean isSingle) {
        buttonNum = isSingle ? 1 : 2;
    }
}
