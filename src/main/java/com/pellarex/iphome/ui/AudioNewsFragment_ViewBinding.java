/*
 * Binds AudioNewsFragment's empty, network-error and refresh views from the inflated layout into
 * its fields, and nulls them again in unbind; no clicks are wired, and a second unbind throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioNewsFragment_ViewBinding<T extends AudioNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AudioNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the named type.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.networkErrView = Utils.findRequiredViewAsType(source, R.id.network_err_view, "field 'networkErrView'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.networkErrView = null;
    target.refresh = null;

    // A null target marks the binding as cleared.
    this.target = null;
  }
}
