/*
 * Single-choice dialog offering a fixed list of year labels in a grid. The constructor builds the
 * list, and onCreate binds the grid to an inner adapter. A tap on a grid cell stores the chosen
 * label in selectedPosition, which the adapter also reads to highlight the matching cell. The OK
 * listener reads the choice through getSelectedName. Cancel dismisses the dialog, while OK leaves
 * dismissal to the listener.
 */
package com.pellarex.iphome.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellarex.iphome.R;

import java.util.ArrayList;
import java.util.List;

public class YearSelectDialog extends Dialog {

    @BindView(R.id.textView_cancel)
    TextView textViewCancel;
    @BindView(R.id.textView_title)
    TextView textViewTitle;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.textView_ok)
    TextView textViewOk;

    private View.OnClickListener mOnOkClickedListener;

    private List<String> mDate = new ArrayList<>();
    /**
     * Holds the chosen label text, not an index, and defaults to the list's first entry.
     */
    public String selectedPosition = "学生";
    private GridAdapter mAdapter;

    public YearSelectDialog(Context context) {
        super(context, R.style.popu_dialog);
        // Builds twelve entries: a leading label, ten labels made from 1 through 10 plus a suffix,
        // and a final label.
        mDate.add("学生");
        for (int i=0; i<10; i++)
            mDate.add((i+1)+"年");
        mDate.add("10年以上");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year_select);
        ButterKnife.bind(this);

        mAdapter = new GridAdapter(getContext());
        gridview.setAdapter(mAdapter);
        mAdapter.setData(mDate);
    }

    public void setOkClickedListener(View.OnClickListener listener) {
        mOnOkClickedListener = listener;
    }

    @OnClick({R.id.textView_cancel, R.id.textView_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_cancel:
                dismiss();
                break;
            case R.id.textView_ok:
                if (mOnOkClickedListener != null)
                    mOnOkClickedListener.onClick(null);
                break;
        }
    }

    public String getSelectedName() {
        return selectedPosition;
    }

    /**
     * Highlighting compares with equals, so the string must match a list entry exactly or no cell
     * appears selected.
     */
    public void setSelected(String year) {
        selectedPosition = year;
    }

    private class GridAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<String> text;

        public GridAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns zero until setData has supplied a list.
            return text == null ? 0 : text.size();
        }

        public void setData(List<String> data) {
            text = data;

            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return text.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call, and convertView is not reused.
            View v = layoutInflater.inflate(R.layout.item_year_layout, null);
            final TextView tv = (TextView) v.findViewById(R.id.textView);

            tv.setText(text.get(position));
            // Highlights only the cell whose text equals the current selection.
            tv.setSelected(text.get(position).equals(selectedPosition));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing the label and redrawing every cell moves the highlight, so one cell
                    // at a time shows as selected.
                    selectedPosition = text.get(position);
                    notifyDataSetChanged();
                }
            });

            return v;
        }
    }

}
