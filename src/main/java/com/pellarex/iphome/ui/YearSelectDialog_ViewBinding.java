/*
 * Binds a YearSelectDialog to its layout: the constructor looks up the cancel, title, grid and OK
 * views by id into the dialog's fields and sends clicks on cancel and OK to the dialog's one
 * onClick(View); unbind clears those fields and listeners again, and may run only once.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class YearSelectDialog_ViewBinding<T extends YearSelectDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewTextViewCancel;

  private View viewTextViewOk;

  @UiThread
  public YearSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the id; castView does
    // the same for a view that is not a TextView.
    view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'textViewCancel' and method 'onClick'");
    target.textViewCancel = Utils.castView(view, R.id.textView_cancel, "field 'textViewCancel'", TextView.class);
    viewTextViewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.textView_ok, "field 'textViewOk' and method 'onClick'");
    target.textViewOk = Utils.castView(view, R.id.textView_ok, "field 'textViewOk'", TextView.class);
    viewTextViewOk = view;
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
    // Checking first makes a second call fail here instead of on the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCancel = null;
    target.textViewTitle = null;
    target.gridview = null;
    target.textViewOk = null;

    viewTextViewCancel.setOnClickListener(null);
    viewTextViewCancel = null;
    viewTextViewOk.setOnClickListener(null);
    viewTextViewOk = null;

    this.target = null;
  }
}
