/*
 * Connects FindListFragment to its inflated layout for ButterKnife: the constructor finds each
 * annotated view by id, casts it into the matching fragment field, and gives the three "more"
 * buttons a debounced listener that calls onViewClicked. Those buttons are also kept in fields so
 * unbind can later remove their listeners. unbind clears every bound field and listener and can
 * succeed only once.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class FindListFragment_ViewBinding<T extends FindListFragment> implements Unbinder {
  protected T target;

  private View view2131624627;

  private View view2131624629;

  private View view2131624631;

  @UiThread
  public FindListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_more_rczq, "field 'btnMoreRczq' and method 'onViewClicked'");
    target.btnMoreRczq = Utils.castView(view, R.id.btn_more_rczq, "field 'btnMoreRczq'", TextView.class);
    view2131624627 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewRczq = Utils.findRequiredViewAsType(source, R.id.recyclerview_rczq, "field 'recyclerviewRczq'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_cjal, "field 'btnMoreCjal' and method 'onViewClicked'");
    target.btnMoreCjal = Utils.castView(view, R.id.btn_more_cjal, "field 'btnMoreCjal'", TextView.class);
    view2131624629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewCjal = Utils.findRequiredViewAsType(source, R.id.recyclerview_cjal, "field 'recyclerviewCjal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_zxhd, "field 'btnMoreZxhd' and method 'onViewClicked'");
    target.btnMoreZxhd = Utils.castView(view, R.id.btn_more_zxhd, "field 'btnMoreZxhd'", TextView.class);
    view2131624631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewZxhd = Utils.findRequiredViewAsType(source, R.id.recyclerview_zxhd, "field 'recyclerviewZxhd'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnMoreRczq = null;
    target.recyclerviewRczq = null;
    target.btnMoreCjal = null;
    target.recyclerviewCjal = null;
    target.btnMoreZxhd = null;
    target.recyclerviewZxhd = null;
    target.refreshLayout = null;
    target.layoutTitle = null;

    // Listeners are removed from the stored buttons so those views no longer hold the anonymous
    // listeners that reference the fragment.
    view2131624627.setOnClickListener(null);
    view2131624627 = null;
    view2131624629.setOnClickListener(null);
    view2131624629 = null;
    view2131624631.setOnClickListener(null);
    view2131624631 = null;

    this.target = null;
  }
}
