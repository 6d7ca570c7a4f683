/*
 * Butter Knife binding for MyBuyActivity: the constructor looks up the required layout_title view
 * in source and stores it as target.mTitle, and unbind clears that field and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class MyBuyActivity_ViewBinding<T extends MyBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}
