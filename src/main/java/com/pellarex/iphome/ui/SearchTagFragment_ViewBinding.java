/*
 * Binds the single tag-group view of SearchTagFragment and clears it when unbound.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;

public class SearchTagFragment_ViewBinding<T extends SearchTagFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Inflation fails with an error naming mItemTheme if the layout has no TagGroupView with this
    // id.
    target.mItemTheme = Utils.findRequiredViewAsType(source, R.id.item_theme, "field 'mItemTheme'", TagGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding instance can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemTheme = null;

    this.target = null;
  }
}
