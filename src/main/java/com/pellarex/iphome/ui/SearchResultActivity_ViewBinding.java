/*
 * Binds and clears the four tab views of a SearchResultActivity. The constructor looks each view
 * up by id in source and assigns it to the activity's field. unbind sets those fields to null and
 * drops the target. A second call to unbind throws.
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

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found in source or the view is not of the
    // given type. The text string names the field in that error.
    target.table1Layout = Utils.findRequiredViewAsType(source, R.id.table1_layout, "field 'table1Layout'", TextView.class);
    target.mPoint1 = Utils.findRequiredViewAsType(source, R.id.point_sell, "field 'mPoint1'", RelativeLayout.class);
    target.table2Layout = Utils.findRequiredViewAsType(source, R.id.table2_layout, "field 'table2Layout'", TextView.class);
    target.mPoint2 = Utils.findRequiredViewAsType(source, R.id.point_buy, "field 'mPoint2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call ends with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.table1Layout = null;
    target.mPoint1 = null;
    target.table2Layout = null;
    target.mPoint2 = null;

    this.target = null;
  }
}
