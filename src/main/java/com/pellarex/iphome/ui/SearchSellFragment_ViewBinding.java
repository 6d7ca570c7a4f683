/*
 * Binds the six header and indicator views of SearchSellFragment from an inflated layout and
 * clears them again on unbind.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

/**
 * Generic on the fragment type so that a subclass of SearchSellFragment can reuse these bindings.
 */
public class SearchSellFragment_ViewBinding<T extends SearchSellFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchSellFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name appears in
    // the error raised when it does not.
    target.table1Layout = Utils.findRequiredViewAsType(source, R.id.table1_layout, "field 'table1Layout'", TextView.class);
    target.table1Indicate = Utils.findRequiredViewAsType(source, R.id.table1_indicate, "field 'table1Indicate'", RelativeLayout.class);
    target.table2Layout = Utils.findRequiredViewAsType(source, R.id.table2_layout, "field 'table2Layout'", TextView.class);
    target.table2Indicate = Utils.findRequiredViewAsType(source, R.id.table2_indicate, "field 'table2Indicate'", RelativeLayout.class);
    target.table3Layout = Utils.findRequiredViewAsType(source, R.id.table3_layout, "field 'table3Layout'", TextView.class);
    target.table3Indicate = Utils.findRequiredViewAsType(source, R.id.table3_indicate, "field 'table3Indicate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.table1Layout = null;
    target.table1Indicate = null;
    target.table2Layout = null;
    target.table2Indicate = null;
    target.table3Layout = null;
    target.table3Indicate = null;

    // Dropping the target ends this object's reference to the fragment and marks the binding as
    // used up for the check above.
    this.target = null;
  }
}
