/*
 * Wires a CommunityFragment's view fields and click handlers to views found under a root view, and
 * later detaches them. The constructor looks up each id and stores the typed view in the fragment.
 * For the four clickable views it also keeps the raw view in a private field so unbind can remove
 * that view's listener. unbind may run once after construction; it nulls the fragment's fields and
 * this binding's references, so neither keeps the other or the view tree reachable.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pellarex.iphome.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Raw views kept only so unbind can clear their click listeners, since the fragment's own fields
   * are nulled separately.
   */
  private View btnPublishView;

  private View textViewTimeView;

  private View textViewHotView;

  private View textViewMyTopicView;

  @UiThread
  public CommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from the source tree, so a layout missing any of these views fails here rather than
    // later with a NullPointerException.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    // One lookup serves both the field and the listener; castView then checks that the view really
    // is a FancyButton.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", FancyButton.class);
    btnPublishView = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a fast double tap
    // triggers one handler call. The publish button calls the no-argument onViewClicked, while the
    // three tab labels below pass the clicked view to onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_time, "field 'textViewTime' and method 'onViewClicked'");
    target.textViewTime = Utils.castView(view, R.id.textView_time, "field 'textViewTime'", TextView.class);
    textViewTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pointTime = Utils.findRequiredViewAsType(source, R.id.point_time, "field 'pointTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_hot, "field 'textViewHot' and method 'onViewClicked'");
    target.textViewHot = Utils.castView(view, R.id.textView_hot, "field 'textViewHot'", TextView.class);
    textViewHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pointHot = Utils.findRequiredViewAsType(source, R.id.point_hot, "field 'pointHot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_my_topic, "field 'textViewMyTopic' and method 'onViewClicked'");
    target.textViewMyTopic = Utils.castView(view, R.id.textView_my_topic, "field 'textViewMyTopic'", TextView.class);
    textViewMyTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pointMyTopic = Utils.findRequiredViewAsType(source, R.id.point_my_topic, "field 'pointMyTopic'", RelativeLayout.class);
    target.layoutTable = Utils.findRequiredViewAsType(source, R.id.layout_table, "field 'layoutTable'", LinearLayout.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_content, "field 'recyclerViewContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;
    target.btnPublish = null;
    target.refreshLayout = null;
    target.textViewTime = null;
    target.pointTime = null;
    target.textViewHot = null;
    target.pointHot = null;
    target.textViewMyTopic = null;
    target.pointMyTopic = null;
    target.layoutTable = null;
    target.recyclerViewContent = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    textViewTimeView.setOnClickListener(null);
    textViewTimeView = null;
    textViewHotView.setOnClickListener(null);
    textViewHotView = null;
    textViewMyTopicView.setOnClickListener(null);
    textViewMyTopicView = null;

    this.target = null;
  }
}
