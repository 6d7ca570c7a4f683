/*
 * Shows three stages for one BuyBean as switchable tabs, each backed by its own list fragment in a
 * shared container. onCreate restores or creates the three fragments, attaches one click listener
 * to the three tab layouts and calls it for the first tab, so the screen always opens on stage
 * one. The listener shows the chosen fragment and hides the other two. It also moves the dot
 * marker and selected state, and fills the hint lines: a deadline derived from the bean's end date
 * for the first two tabs, budgets for the third.
 */
package com.pellarex.iphome.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellarex.iphome.R;
import com.pellarex.iphome.bean.BuyBean;
import com.pellarex.iphome.widget.TitleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ContributeBoxActivity extends BasicActivity {
    @BindView(R.id.layout_title)
    TitleLayout mTitle;
    @BindView(R.id.layout_1)
    View mLayout1;
    @BindView(R.id.textView1)
    TextView mTextView1;
    @BindView(R.id.textView_step1)
    TextView mTextViewStep1;
    @BindView(R.id.point1)
    RelativeLayout mPoint1;
    @BindView(R.id.layout_2)
    View mLayout2;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.textView_step2)
    TextView mTextViewStep2;
    @BindView(R.id.point2)
    RelativeLayout mPoint2;
    @BindView(R.id.layout_3)
    View mLayout3;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.textView_step3)
    TextView mTextViewStep3;
    @BindView(R.id.point3)
    RelativeLayout mPoint3;
    @BindView(R.id.textView_hint1)
    TextView textViewHint1;
    @BindView(R.id.hint_divide)
    RelativeLayout hintDivide;
    @BindView(R.id.textView_hint2)
    TextView textViewHint2;
    private ContributeListFragment1 fragment1;
    private ContributeListFragment1 fragment2;
    private ContributeListFragment1 fragment3;

    private BuyBean mBuyInfo;
    /**
     * Static, so one formatter is shared by every instance; it renders deadlines as year, month
     * and day with Chinese unit characters between them.
     */
    protected static SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Parses the bean's end date, which must be hyphenated year-month-day; anything else raises
     * ParseException.
     */
    private SimpleDateFormat formatParse = new SimpleDateFormat("yyyy-MM-dd");
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tabs are told apart by identity against the three layouts; a click from any other
            // view does nothing.
            if (v == mLayout1) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragment2);
                trx.hide(fragment3);
                trx.show(fragment1).commit();
                mPoint1.setVisibility(View.VISIBLE);
                mPoint2.setVisibility(View.GONE);
                mPoint3.setVisibility(View.GONE);
                mTextView1.setSelected(true);
                mTextView2.setSelected(false);
                mTextView3.setSelected(false);
                mTextViewStep1.setSelected(true);
                mTextViewStep2.setSelected(false);
                mTextViewStep3.setSelected(false);
                try {
                    // The deadline is the end date plus 10 days, and Calendar rolls into the next
                    // month as needed, so day 25 of a 30-day month becomes day 5 of the next. If
                    // parsing fails the stack trace is printed and the hint keeps its previous
                    // text.
                    Date mEndDate = formatParse.parse(mBuyInfo.getEndDate());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mEndDate);
                    cal.add(Calendar.DATE, 10);
                    textViewHint1.setText("初审结束时间：" + format.format(cal.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The second hint line and its divider belong only to the budget tab, so they are
                // hidden here.
                hintDivide.setVisibility(View.GONE);
                textViewHint2.setVisibility(View.GONE);
            } else if (v == mLayout2) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragment1);
                trx.hide(fragment3);
                trx.show(fragment2).commit();
                mPoint2.setVisibility(View.VISIBLE);
                mPoint1.setVisibility(View.GONE);
                mPoint3.setVisibility(View.GONE);
                mTextView2.setSelected(true);
                mTextView1.setSelected(false);
                mTextView3.setSelected(false);
                mTextViewStep2.setSelected(true);
                mTextViewStep1.setSelected(false);
                mTextViewStep3.setSelected(false);
                try {
                    Date mEndDate = formatParse.parse(mBuyInfo.getEndDate());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mEndDate);
                    // Same derivation with 15 days; for example, day 20 of a 31-day month gives
                    // day 4 of the next.
                    cal.add(Calendar.DATE, 15);
                    textViewHint1.setText("复审结束时间：" + format.format(cal.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                hintDivide.setVisibility(View.GONE);
                textViewHint2.setVisibility(View.GONE);
            } else if (v == mLayout3) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragment1);
                trx.hide(fragment2);
                trx.show(fragment3).commit();
                mPoint3.setVisibility(View.VISIBLE);
                mPoint1.setVisibility(View.GONE);
                mPoint2.setVisibility(View.GONE);
                mTextView3.setSelected(true);
                mTextView1.setSelected(false);
                mTextView2.setSelected(false);
                mTextViewStep3.setSelected(true);
                mTextViewStep1.setSelected(false);
                mTextViewStep2.setSelected(false);
                // Both budget lines are shown and filled from the bean, with the amounts
                // concatenated as given and followed by the 万 unit.
                hintDivide.setVisibility(View.VISIBLE);
                textViewHint2.setVisibility(View.VISIBLE);
                textViewHint1.setText("版权预算:" + mBuyInfo.getCrBudget() + "万");
                textViewHint2.setText("项目完整预算:" + mBuyInfo.getBudget() + "万");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_box);
        ButterKnife.bind(this);
        // The "buyInfo" extra is required, because getPid below and every tab click dereference
        // it.
        mBuyInfo = (BuyBean) getIntent().getSerializableExtra("buyInfo");
        // On recreation the fragment manager has re-added the tagged fragments, so they are looked
        // up by tag rather than created again.
        if (savedInstanceState != null) {
            fragment1 = (ContributeListFragment1) getSupportFragmentManager().findFragmentByTag("fragment1");
            fragment2 = (ContributeListFragment1) getSupportFragmentManager().findFragmentByTag("fragment2");
            fragment3 = (ContributeListFragment1) getSupportFragmentManager().findFragmentByTag("fragment3");
        }
        // If any of the three is missing, all three are created fresh with the bean's pid and
        // their stage index 0, 1 or 2. They are then added under their tags with only the first
        // visible.
        if (fragment1 == null || fragment2 == null || fragment3 == null) {
            new ContributeListFragment1();
            fragment1 = ContributeListFragment1.newInstance(mBuyInfo.getPid(), 0, mBuyInfo);
            new ContributeListFragment2();
            fragment2 = ContributeListFragment2.newInstance(mBuyInfo.getPid(), 1, mBuyInfo);
            new ContributeListFragment3();
            fragment3 = ContributeListFragment3.newInstance(mBuyInfo.getPid(), 2, mBuyInfo);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment1, "fragment1")
                    .add(R.id.fragment_container, fragment2, "fragment2")
                    .add(R.id.fragment_container, fragment3, "fragment3")
                    .hide(fragment2)
                    .hide(fragment3)
                    .show(fragment1)
                    .commit();
        }
        mLayout1.setOnClickListener(mListener);
        mLayout2.setOnClickListener(mListener);
        mLayout3.setOnClickListener(mListener);
        // Invoking the listener directly puts the tabs, dots and hint into the first tab's state,
        // including after recreation.
        mListener.onClick(mLayout1);
    }
}
