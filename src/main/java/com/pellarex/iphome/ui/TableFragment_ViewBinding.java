/*
 * Binds the single ImageView field mButtonSearch of TableFragment and clears it in unbind(). No
 * listener is set here, so any click handling must be attached by the fragment itself. A second
 * unbind() throws because target is already null.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class TableFragment_ViewBinding<T extends TableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TableFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mButtonSearch = Utils.findRequiredViewAsType(source, R.id.button_search, "field 'mButtonSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonSearch = null;

    this.target = null;
  }
}
