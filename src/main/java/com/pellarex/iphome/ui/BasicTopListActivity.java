/*
 * Base screen with two top tabs that switch between a left and a right fragment in one container.
 * onCreate sets the layout and lets initView supply the two fragments. It then adds both to the
 * container with the right one hidden and selects the left tab. Tapping a tab hides the other
 * fragment, shows its own, moves the indicator under it and marks its text as selected.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/***
 * 上部两栏基类
 */
public class BasicTopListActivity extends BasicActivity {

    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.textView_left)
    TextView mTextViewLeft;
    @BindView(R.id.textView_right)
    TextView mTextViewRight;
    @BindView(R.id.layout_table)
    LinearLayout mLayoutTable;
    @BindView(R.id.point_left)
    RelativeLayout mPointLeft;
    @BindView(R.id.point_right)
    RelativeLayout mPointRight;

    /**
     * onCreate adds both fragments right after initView, so initView assigns them.
     */
    protected BasicFragment leftFragment;
    protected BasicFragment rightFragment;

    private static final String TAG_LEFT_FRAGMENT = "basic_top_left";
    private static final String TAG_RIGHT_FRAGMENT = "basic_top_right";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_top);
        ButterKnife.bind(this);

        initView();

        // After a recreation the fragment manager restores fragments under these tags; removing
        // them in the same transaction keeps the container from holding two copies of each tab.
        FragmentTransaction initTrx = getSupportFragmentManager().beginTransaction();
        removeRestored(initTrx, TAG_LEFT_FRAGMENT);
        removeRestored(initTrx, TAG_RIGHT_FRAGMENT);
        initTrx.add(R.id.fragment_container, leftFragment, TAG_LEFT_FRAGMENT)
                .add(R.id.fragment_container, rightFragment, TAG_RIGHT_FRAGMENT)
                .hide(rightFragment).show(leftFragment).commit();

        mTextViewLeft.setOnClickListener(mListener);
        mTextViewRight.setOnClickListener(mListener);
        // Runs the left-tab branch once so the indicator and selected state match the fragment
        // being shown.
        mListener.onClick(mTextViewLeft);
    }

    protected void initView() {}

    /**
     * Queues a removal only when a fragment with this tag already exists.
     */
    private void removeRestored(FragmentTransaction trx, String tag) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null) {
            trx.remove(restored);
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == mTextViewLeft) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(rightFragment);
                trx.show(leftFragment).commit();

                mPointLeft.setVisibility(View.VISIBLE);
                mPointRight.setVisibility(View.GONE);

                mTextViewLeft.setSelected(true);
                mTextViewRight.setSelected(false);
            }
            else if(view == mTextViewRight) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(leftFragment);
                trx.show(rightFragment).commit();

                mPointLeft.setVisibility(View.GONE);
                mPointRight.setVisibility(View.VISIBLE);

                mTextViewLeft.setSelected(false);
                mTextViewRight.setSelected(true);
            }
        }
    };
}
