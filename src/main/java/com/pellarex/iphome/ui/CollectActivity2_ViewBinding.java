/*
 * Connects CollectActivity2's view fields to the views of its inflated layout and wires their
 * clicks. The constructor looks up each required id in source, casts the view to the field's type
 * and assigns it straight into the target. The four clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick, and are kept in fields of their own.
 * unbind reverses all of this, clearing the target's fields, removing the four listeners and
 * dropping the target, so it can run only once per binding.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CollectActivity2_ViewBinding<T extends CollectActivity2> implements Unbinder {
  /**
   * Held until unbind so the listeners can reach the activity; once it is null, the binding counts
   * as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the three view fields
   * below.
   */
  private View view2131624215;

  private View view2131624133;

  private View view2131624195;

  private View view2131624216;

  @UiThread
  public CollectActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or has the wrong type and names the quoted
    // field, so a layout mismatch shows up at bind time rather than on first use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    // The same looked-up view serves both the cast and the listener, so the field and the click
    // handler always refer to one view.
    view = Utils.findRequiredView(source, R.id.item_budget, "field 'mItemBudget' and method 'onClick'");
    target.mItemBudget = Utils.castView(view, R.id.item_budget, "field 'mItemBudget'", PublishItem2.class);
    view2131624215 = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextViewTradeStep2 = Utils.findRequiredViewAsType(source, R.id.textView_trade_step2, "field 'mTextViewTradeStep2'", TextView.class);
    target.mTextViewTradeStep3 = Utils.findRequiredViewAsType(source, R.id.textView_trade_step3, "field 'mTextViewTradeStep3'", TextView.class);
    target.mTextBudget = Utils.findRequiredViewAsType(source, R.id.textView_budget, "field 'mTextBudget'", TextView.class);
    target.textViewProjectBudget = Utils.findRequiredViewAsType(source, R.id.textView_project_budget, "field 'textViewProjectBudget'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_endDate, "field 'mItemEndDate' and method 'onClick'");
    target.mItemEndDate = Utils.castView(view, R.id.item_endDate, "field 'mItemEndDate'", PublishItem2.class);
    view2131624195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_start_time, "field 'mItemStartTime' and method 'onClick'");
    target.mItemStartTime = Utils.castView(view, R.id.item_start_time, "field 'mItemStartTime'", PublishItem2.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.textViewArrow = Utils.findRequiredViewAsType(source, R.id.textView_arrow, "field 'textViewArrow'", TextView.class);
    target.textViewArrow2 = Utils.findRequiredViewAsType(source, R.id.textView_arrow2, "field 'textViewArrow2'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mItemBudget = null;
    target.mTextViewTradeStep2 = null;
    target.mTextViewTradeStep3 = null;
    target.mTextBudget = null;
    target.textViewProjectBudget = null;
    target.mItemEndDate = null;
    target.mItemStartTime = null;
    target.buttonOk = null;
    target.name = null;
    target.textViewArrow = null;
    target.textViewArrow2 = null;

    // Each anonymous listener captures target, so removing them keeps the views from holding on to
    // the activity after unbinding.
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
    view2131624195.setOnClickListener(null);
    view2131624195 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;

    // Cleared last, after the fields it was used to reach.
    this.target = null;
  }
}
