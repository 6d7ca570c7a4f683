/*
 * Binds five clickable TextViews and a title TextView of WaySelectDialog, and routes every click
 * to one onClick(View). The constructor throws at the first id that is missing or not a TextView.
 * unbind() nulls the six fields, strips the five listeners through private copies and then clears
 * target, so a repeated call throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class WaySelectDialog_ViewBinding<T extends WaySelectDialog> implements Unbinder {
  protected T target;

  /**
   * One private copy per clickable TextView; unbind() nulls the target fields first, so these are
   * what remain for removing the listeners.
   */
  private View viewTextViewBuy;

  private View viewTextViewBuyDivide;

  private View viewTextViewDivide;

  private View viewTextViewCancel;

  private View viewTextViewOk;

  @UiThread
  public WaySelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView_buy, "field 'textViewBuy' and method 'onClick'");
    target.textViewBuy = Utils.castView(view, R.id.textView_buy, "field 'textViewBuy'", TextView.class);
    viewTextViewBuy = view;
    // The five options share onClick(View), so the dialog must compare the passed view, for
    // example against R.id.textView_cancel or R.id.textView_ok, to act on the right choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_buy_divide, "field 'textViewBuyDivide' and method 'onClick'");
    target.textViewBuyDivide = Utils.castView(view, R.id.textView_buy_divide, "field 'textViewBuyDivide'", TextView.class);
    viewTextViewBuyDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_divide, "field 'textViewDivide' and method 'onClick'");
    target.textViewDivide = Utils.castView(view, R.id.textView_divide, "field 'textViewDivide'", TextView.class);
    viewTextViewDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'textViewCancel' and method 'onClick'");
    target.textViewCancel = Utils.castView(view, R.id.textView_cancel, "field 'textViewCancel'", TextView.class);
    viewTextViewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_ok, "field 'textViewOk' and method 'onClick'");
    target.textViewOk = Utils.castView(view, R.id.textView_ok, "field 'textViewOk'", TextView.class);
    viewTextViewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last and without a listener, so it has no private copy and unbind() only nulls the
    // field.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy and null check make a second unbind() fail at once rather than touch views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewBuy = null;
    target.textViewBuyDivide = null;
    target.textViewDivide = null;
    target.textViewCancel = null;
    target.textViewOk = null;
    target.textViewTitle = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the dialog.
    viewTextViewBuy.setOnClickListener(null);
    viewTextViewBuy = null;
    viewTextViewBuyDivide.setOnClickListener(null);
    viewTextViewBuyDivide = null;
    viewTextViewDivide.setOnClickListener(null);
    viewTextViewDivide = null;
    viewTextViewCancel.setOnClickListener(null);
    viewTextViewCancel = null;
    viewTextViewOk.setOnClickListener(null);
    viewTextViewOk = null;

    this.target = null;
  }
}
