// Stand-in for the customised Android-PickerView fork (com.bigkoo.pickerview.TimePickerSingleView): a
// bottom dialog with year / month / day wheels; 确定 reports the date, then the dialog closes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;

import java.util.Date;

public class TimePickerSingleView {
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DateWheels mWheels;
    private final Dialog mDialog;
    private OnTimeSelectListener mListener;

    public TimePickerSingleView(Context context, Type type) {
        mWheels = new DateWheels(context);
        mDialog = DateWheels.dialog(context, mWheels.view, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTimeSelect(mWheels.getDate());
                }
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /** null = today. */
    public void setTime(Date date) {
        mWheels.setDate(date);
    }

    public void setCyclic(boolean cyclic) {
        mWheels.setCyclic(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        mDialog.show();
    }
}
