/*
 * Connects FilterDialog's annotated fields to views in the dialog's layout and routes taps on the
 * Reset and OK labels to onViewClicked. The constructor looks up every view as required and checks
 * its type. It keeps the two clickable views so that unbind can detach their listeners. unbind may
 * run only once; it nulls the dialog's fields and this object's own references.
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

public class FilterDialog_ViewBinding<T extends FilterDialog> implements Unbinder {
  protected T target;

  private View view2131624514;

  private View view2131624133;

  @UiThread
  public FilterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridviewType = Utils.findRequiredViewAsType(source, R.id.gridview_type, "field 'gridviewType'", GridView.class);
    target.gridviewSubType = Utils.findRequiredViewAsType(source, R.id.gridview_sub_type, "field 'gridviewSubType'", GridView.class);
    // One lookup serves both the field and the click method, so the stored view is the same view
    // that gets the listener.
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'buttonReset' and method 'onViewClicked'");
    target.buttonReset = Utils.castView(view, R.id.button_reset, "field 'buttonReset'", TextView.class);
    view2131624514 = view;
    // ButterKnife's debouncing listener drops a tap that follows another before the next frame, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onViewClicked'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", TextView.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridviewType = null;
    target.gridviewSubType = null;
    target.buttonReset = null;
    target.buttonOk = null;

    view2131624514.setOnClickListener(null);
    view2131624514 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;

    this.target = null;
  }
}
