/*
 * Binds SetGenderActivity's two LinearLayout choices to fields and routes clicks from them and
 * from btn_ok to one onClick(View). unbind() nulls the two fields, detaches all three listeners
 * and clears target, after which another unbind() throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class SetGenderActivity_ViewBinding<T extends SetGenderActivity> implements Unbinder {
  protected T target;

  private View viewLayoutMale;

  private View viewLayoutFemale;

  /**
   * btn_ok is bound for its click only, with no field on the target, so this is the sole reference
   * unbind() has for removing its listener.
   */
  private View viewBtnOk;

  @UiThread
  public SetGenderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_male, "field 'layoutMale' and method 'onClick'");
    target.layoutMale = Utils.castView(view, R.id.layout_male, "field 'layoutMale'", LinearLayout.class);
    viewLayoutMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_female, "field 'layoutFemale' and method 'onClick'");
    target.layoutFemale = Utils.castView(view, R.id.layout_female, "field 'layoutFemale'", LinearLayout.class);
    viewLayoutFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    // Same handler as the two layouts: onClick(View) has to distinguish btn_ok from layout_male
    // and layout_female by the view it receives.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMale = null;
    target.layoutFemale = null;

    viewLayoutMale.setOnClickListener(null);
    viewLayoutMale = null;
    viewLayoutFemale.setOnClickListener(null);
    viewLayoutFemale = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
