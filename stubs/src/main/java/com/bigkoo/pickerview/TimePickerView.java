// Stand-in for the customised Android-PickerView fork (com.bigkoo.pickerview.TimePickerView): a bottom
// dialog picking a start and an end date, with a "永久" (forever) check box; 确定 reports
// (start, end, forever), then the dialog closes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date start, Date end, boolean forever);
    }

    private final DateWheels mStart;
    private final DateWheels mEnd;
    private final CheckBox mForever;
    private final Dialog mDialog;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, TimePickerSingleView.Type type) {
        mStart = new DateWheels(context);
        mEnd = new DateWheels(context);
        mForever = new CheckBox(context);
        mForever.setText("永久");
        mForever.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mStart.setEnabled(!isChecked);
                mEnd.setEnabled(!isChecked);
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(label(context, "开始时间"));
        content.addView(mStart.view);
        content.addView(label(context, "结束时间"));
        content.addView(mEnd.view);
        content.addView(mForever);
        mDialog = DateWheels.dialog(context, content, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTimeSelect(mStart.getDate(), mEnd.getDate(), mForever.isChecked());
                }
            }
        });
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void setForeverStatusSelected(boolean selected) {
        mForever.setChecked(selected);
    }

    public void setForeverViewVisible(int visibility) {
        mForever.setVisibility(visibility);
    }

    /** null = today. */
    public void setStartTime(Date date) {
        mStart.setDate(date);
    }

    /** null = today. */
    public void setEndTime(Date date) {
        mEnd.setDate(date);
    }

    public void setCyclic(boolean cyclic) {
        mStart.setCyclic(cyclic);
        mEnd.setCyclic(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        mDialog.show();
    }
}
