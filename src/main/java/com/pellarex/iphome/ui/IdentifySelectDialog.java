/*
 * Lets the user choose between appearing under their profile identity or under their stored
 * evaluation text, with both options filled from UserDB. onCreate fills the views and preselects
 * the profile option by calling onClick directly. Each option tap records its string in selected.
 * Tapping OK calls the listener set through setOkClickedListener, which reads the choice via
 * getSelected.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.UserBean;
import com.pellarex.iphome.datebase.UserDB;

public class IdentifySelectDialog extends Dialog
{
    @BindView(R.id.textView_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.textView_ok)
    TextView mTextViewOk;
    @BindView(R.id.textView_user)
    TextView textViewUser;
    @BindView(R.id.view_status)
    ImageView viewStatus;
    @BindView(R.id.textView_anonymity)
    TextView textViewAnonymity;
    private View.OnClickListener mOnOkClickedListener;
    @BindView(R.id.textView_user_title)
    TextView textViewUserTitle;
    @BindView(R.id.layout_auth)
    LinearLayout mLayoutAuth;

    private UserBean mUserBean = null;
    private String selected;

    public IdentifySelectDialog(Context context)
    {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_identify_select);

        ButterKnife.bind(this);
        textViewUser.setText(UserDB.getNickname());
        // User types 1 and 3 get the person icon; every other value, including 0, gets the company
        // icon.
        viewStatus.setImageResource((UserDB.getUserType() == 1 || UserDB.getUserType() == 3) ? R.mipmap.ic_auth_people : R.mipmap.ic_auth_company);
        textViewUserTitle.setText(UserDB.getUserTitle());
        textViewAnonymity.setText(UserDB.getGoodAt());

        // Running the click handler on the profile row makes it the default, so selected is set
        // even if the user taps OK straight away. This call must follow bind, because onClick uses
        // the bound views.
        onClick(mLayoutAuth);
    }

    @OnClick({R.id.textView_cancel, R.id.textView_ok, R.id.layout_auth, R.id.textView_anonymity})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                // Passes a null view and leaves the dialog open.
                if (null != mOnOkClickedListener) mOnOkClickedListener.onClick(null);
                break;
            case R.id.layout_auth:
                // Comma-joined nickname, user type number and title. For example, a type-2 user
                // gives "nickname,2,title".
                selected = UserDB.getNickname() + ","
                        + UserDB.getUserType() + ","
                        + UserDB.getUserTitle();
                cleanStatus();
                view.setSelected(true);
                break;
            case R.id.textView_anonymity:
                cleanStatus();
                // The anonymous choice is the same evaluation text shown on this label.
                selected = UserDB.getGoodAt();
                view.setSelected(true);
                break;
        }
    }

    public void setOkClickedListener(View.OnClickListener listener)
    {
        mOnOkClickedListener = listener;
    }

    public String getSelected() {
        return selected;
    }

    private void cleanStatus()
    {
       mLayoutAuth.setSelected(false);
       textViewAnonymity.setSelected(false);
    }

}
