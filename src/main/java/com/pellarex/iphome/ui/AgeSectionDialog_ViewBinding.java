/*
 * Connects AgeSectionDialog to its inflated layout: the constructor looks up six views by id,
 * stores them in the dialog's fields and routes clicks on five of them to the dialog's onClick,
 * and unbind undoes all of it. unbind may run only once per binding; a second call throws because
 * target is already null.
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

public class AgeSectionDialog_ViewBinding<T extends AgeSectionDialog> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the dialog's own
   * fields are cleared.
   */
  private View viewTextViewCancel;

  private View viewTextViewOk;

  private View viewTextView1;

  private View viewTextView2;

  private View viewTextView3;

  /**
   * source must contain every id below; a missing one or a view of the wrong type makes the lookup
   * throw, with the quoted description naming the field.
   */
  @UiThread
  public AgeSectionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'mTextViewCancel' and method 'onClick'");
    target.mTextViewCancel = Utils.castView(view, R.id.textView_cancel, "field 'mTextViewCancel'", TextView.class);
    viewTextViewCancel = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_ok, "field 'mTextViewOk' and method 'onClick'");
    target.mTextViewOk = Utils.castView(view, R.id.textView_ok, "field 'mTextViewOk'", TextView.class);
    viewTextViewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets a field but no click listener.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView1, "field 'textView1' and method 'onClick'");
    target.textView1 = Utils.castView(view, R.id.textView1, "field 'textView1'", TextView.class);
    viewTextView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "field 'textView2' and method 'onClick'");
    target.textView2 = Utils.castView(view, R.id.textView2, "field 'textView2'", TextView.class);
    viewTextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView3, "field 'textView3' and method 'onClick'");
    target.textView3 = Utils.castView(view, R.id.textView3, "field 'textView3'", TextView.class);
    viewTextView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewCancel = null;
    target.mTextViewOk = null;
    target.mTextViewTitle = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;

    // Detaching the listeners keeps these views from calling back into the dialog after unbind.
    viewTextViewCancel.setOnClickListener(null);
    viewTextViewCancel = null;
    viewTextViewOk.setOnClickListener(null);
    viewTextViewOk = null;
    viewTextView1.setOnClickListener(null);
    viewTextView1 = null;
    viewTextView2.setOnClickListener(null);
    viewTextView2 = null;
    viewTextView3.setOnClickListener(null);
    viewTextView3 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
