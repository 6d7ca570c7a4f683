/*
 * Binds the TagGroupView field of SetInterestActivity and hooks btn_ok to its onClick(). unbind()
 * clears both and then target, so calling it twice throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;

public class SetInterestActivity_ViewBinding<T extends SetInterestActivity> implements Unbinder {
  protected T target;

  /**
   * btn_ok has no target field, so only this reference lets unbind() remove its listener.
   */
  private View viewBtnOk;

  @UiThread
  public SetInterestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.group_tag, "field 'mTagGroup'", TagGroupView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the target's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagGroup = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
