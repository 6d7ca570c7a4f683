/*
 * Binds SearchViewItem's textView field to the TextView with id textView inside source, and the
 * lookup throws IllegalStateException if that id is missing or is not a TextView. unbind clears
 * the field, and a second call throws.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class SearchViewItem_ViewBinding<T extends SearchViewItem> implements Unbinder {
  protected T target;

  @UiThread
  public SearchViewItem_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
