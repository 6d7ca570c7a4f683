/*
 * Links BasicListActivity's annotated fields to their views. The constructor finds each of the
 * four views by id in source and stores it on target, failing when one is missing or has the wrong
 * type. unbind sets them back to null.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class BasicListActivity_ViewBinding<T extends BasicListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BasicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.networkErrView = Utils.findRequiredViewAsType(source, R.id.network_err_view, "field 'networkErrView'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.emptyView = null;
    target.networkErrView = null;
    target.refresh = null;

    this.target = null;
  }
}
