/*
 * Binds the three LinearLayout entries of CertTalentsTypeActivity into its fields and sends a
 * click on any of them to the single method onViewClicked. unbind removes the three listeners and
 * clears the fields; calling it twice throws IllegalStateException.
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

public class CertTalentsTypeActivity_ViewBinding<T extends CertTalentsTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener; the matching field on target is nulled separately.
   */
  private View viewLayoutYsrc;

  private View viewLayoutDmrc;

  private View viewLayoutWxrc;

  @UiThread
  public CertTalentsTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it appears in the exception
    // if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.layout_ysrc, "field 'layoutYsrc' and method 'onViewClicked'");
    target.layoutYsrc = Utils.castView(view, R.id.layout_ysrc, "field 'layoutYsrc'", LinearLayout.class);
    viewLayoutYsrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dmrc, "field 'layoutDmrc' and method 'onViewClicked'");
    target.layoutDmrc = Utils.castView(view, R.id.layout_dmrc, "field 'layoutDmrc'", LinearLayout.class);
    viewLayoutDmrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wxrc, "field 'layoutWxrc' and method 'onViewClicked'");
    target.layoutWxrc = Utils.castView(view, R.id.layout_wxrc, "field 'layoutWxrc'", LinearLayout.class);
    viewLayoutWxrc = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutYsrc = null;
    target.layoutDmrc = null;
    target.layoutWxrc = null;

    // Without this, the layouts would keep a listener that calls into the activity after unbind.
    viewLayoutYsrc.setOnClickListener(null);
    viewLayoutYsrc = null;
    viewLayoutDmrc.setOnClickListener(null);
    viewLayoutDmrc = null;
    viewLayoutWxrc.setOnClickListener(null);
    viewLayoutWxrc = null;

    // Leaves the binding unusable: any further unbind throws.
    this.target = null;
  }
}
