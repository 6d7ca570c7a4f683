/*
 * Connects a MainFragmentNew instance to its layout. The constructor looks up six views by id and
 * stores them in the fragment's fields, then gives nine more views a debounced click listener that
 * passes the clicked view to the fragment's onViewClicked. unbind undoes this by clearing the
 * fragment's fields, removing the nine listeners and dropping the target, and it can succeed only
 * once per binding. The source tree must hold all fifteen ids with the expected classes, or the
 * constructor stops with an exception at the first one that fails.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pellarex.iphome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragmentNew_ViewBinding<T extends MainFragmentNew> implements Unbinder {
  /**
   * Set in the constructor and set to null as unbind's last step; unbind relies on this null to
   * detect a second call.
   */
  protected T target;

  /**
   * These nine fields keep the clickable views only so that unbind can remove their listeners; the
   * fragment has no fields for them.
   */
  private View viewBtnMoreZxhd;

  private View viewLaoutRczq;

  private View viewLaoutRmph;

  private View viewLaoutDzzj;

  private View viewLayoutKxs;

  private View viewLaoutZjxy;

  private View viewBtnMoreRmht;

  private View viewBtnMoreTtzx;

  private View viewBtnMoreIptj;

  @UiThread
  public MainFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the message names the field, so the layout and these types must stay in step.
    target.recyclerviewIptj = Utils.findRequiredViewAsType(source, R.id.recyclerview_iptj, "field 'recyclerviewIptj'", RecyclerView.class);
    target.recyclerviewTtzx = Utils.findRequiredViewAsType(source, R.id.recyclerview_ttzx, "field 'recyclerviewTtzx'", RecyclerView.class);
    target.recyclerviewRmht = Utils.findRequiredViewAsType(source, R.id.recyclerview_rmht, "field 'recyclerviewRmht'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerviewZxhd = Utils.findRequiredViewAsType(source, R.id.recyclerview_zxhd, "field 'recyclerviewZxhd'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // The string only labels the error raised when btn_more_zxhd is missing; a plain View is
    // enough because only its listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_more_zxhd, "method 'onViewClicked'");
    viewBtnMoreZxhd = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous click has
    // been released on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this handler, so onViewClicked has to tell them apart by
        // the view it is given, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laout_rczq, "method 'onViewClicked'");
    viewLaoutRczq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laout_rmph, "method 'onViewClicked'");
    viewLaoutRmph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laout_dzzj, "method 'onViewClicked'");
    viewLaoutDzzj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kxs, "method 'onViewClicked'");
    viewLayoutKxs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laout_zjxy, "method 'onViewClicked'");
    viewLaoutZjxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_rmht, "method 'onViewClicked'");
    viewBtnMoreRmht = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_ttzx, "method 'onViewClicked'");
    viewBtnMoreTtzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_iptj, "method 'onViewClicked'");
    viewBtnMoreIptj = view;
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

    // After this the fragment holds no references into the old view tree, and any code that reads
    // these fields afterwards gets null.
    target.recyclerviewIptj = null;
    target.recyclerviewTtzx = null;
    target.recyclerviewRmht = null;
    target.refreshLayout = null;
    target.recyclerviewZxhd = null;
    target.convenientBanner = null;

    // Each anonymous listener captured target, so removing it cuts the path from the view back to
    // the fragment.
    viewBtnMoreZxhd.setOnClickListener(null);
    viewBtnMoreZxhd = null;
    viewLaoutRczq.setOnClickListener(null);
    viewLaoutRczq = null;
    viewLaoutRmph.setOnClickListener(null);
    viewLaoutRmph = null;
    viewLaoutDzzj.setOnClickListener(null);
    viewLaoutDzzj = null;
    viewLayoutKxs.setOnClickListener(null);
    viewLayoutKxs = null;
    viewLaoutZjxy.setOnClickListener(null);
    viewLaoutZjxy = null;
    viewBtnMoreRmht.setOnClickListener(null);
    viewBtnMoreRmht = null;
    viewBtnMoreTtzx.setOnClickListener(null);
    viewBtnMoreTtzx = null;
    viewBtnMoreIptj.setOnClickListener(null);
    viewBtnMoreIptj = null;

    this.target = null;
  }
}
