/*
 * Multi-select dialog with three toggle options, each backed by a boolean flag. The caller seeds
 * the flags from a code string through init before showing. onCreate paints each option's
 * background from its flag, and each tap flips a flag and repaints that option. The OK listener
 * then reads the result back as codes through getSelected or as display names through
 * getSelectedName. Cancel dismisses the dialog, while OK only notifies the listener.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

public class WaySelectDialog extends Dialog{

    @BindView(R.id.textView_buy)
    TextView textViewBuy;
    @BindView(R.id.textView_buy_divide)
    TextView textViewBuyDivide;
    @BindView(R.id.textView_divide)
    TextView textViewDivide;
    @BindView(R.id.textView_cancel)
    TextView textViewCancel;
    @BindView(R.id.textView_ok)
    TextView textViewOk;
    @BindView(R.id.textView_title)
    TextView textViewTitle;

    private View.OnClickListener mOnOkClickedListener;
    /**
     * These flags are read in onCreate, so init must run before the dialog is first shown for the
     * options to appear highlighted.
     */
    boolean bBuy = false;
    boolean bBD = false;
    boolean bDivide = false;
    public WaySelectDialog(Context context) {
        super(context, R.style.popu_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_way_select);
        ButterKnife.bind(this);

        setSelected(textViewBuy, bBuy);
        setSelected(textViewBuyDivide, bBD);
        setSelected(textViewDivide, bDivide);
    }

    /**
     * Uses substring tests, so "1,3" sets the buy and buy-plus-divide flags. Flags are only set
     * here, never cleared, and a null way leaves them unchanged.
     */
    public void init(String way) {
        if (way != null) {
            if (way.contains("1")) bBuy = true;
            if (way.contains("2")) bDivide = true;
            if (way.contains("3")) bBD = true;
        }
    }

    public void setOkClickedListener(View.OnClickListener listener) {
        mOnOkClickedListener = listener;
    }

    @OnClick({R.id.textView_buy, R.id.textView_buy_divide, R.id.textView_cancel, R.id.textView_ok, R.id.textView_divide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                // The listener receives a null View, so it must not rely on its argument.
                if (mOnOkClickedListener != null)
                    mOnOkClickedListener.onClick(null);
                break;
            case R.id.textView_buy:
                bBuy = !bBuy;
                setSelected(textViewBuy, bBuy);
                break;
            case R.id.textView_buy_divide:
                bBD = !bBD;
                setSelected(textViewBuyDivide, bBD);
                break;
            case R.id.textView_divide:
                bDivide = !bDivide;
                setSelected(textViewDivide, bDivide);
                break;
        }
    }

    /**
     * Joins codes with commas in the fixed order 1, 2, 3. With buy and buy-plus-divide chosen it
     * returns "1,3", and with nothing chosen it returns an empty string.
     */
    public String getSelected() {
        String ret = "";
        if (bBuy) ret += "1";
        if (bDivide) {
            if (!ret.isEmpty()) ret+=",";
            ret += "2";
        }
        if (bBD) {
            if (!ret.isEmpty()) ret+=",";
            ret += "3";
        }
        return ret;
    }

    /**
     * Names follow the order buy, buy-plus-divide, divide, which is not the code order used by
     * getSelected.
     */
    public String getSelectedName() {
        String ret = "";
        if (bBuy) ret += "买断";
        if (bBD) {
            if (!ret.isEmpty()) ret+=",";
            ret += "买断+分成";
        }
        if (bDivide) {
            if (!ret.isEmpty()) ret+=",";
            ret += "分成";
        }
        return ret;
    }

    /**
     * Selected options get the bg_color resource as background, and the others get white.
     */
    public void setSelected(TextView textView, boolean selected) {
        textView.setBackgroundColor(selected ? getContext().getResources().getColor(R.color.bg_color) : getContext().getResources().getColor(R.color.white));
    }

}
