/*
 * Wires a CooperationActivity's view fields to the views in a given layout, sends clicks on three
 * of them to its onClick method, and undoes all of it in unbind. The constructor looks up each
 * view by id in source and assigns it straight into the target's fields, so those fields cannot be
 * private and every id must exist in the layout. The three clickable views are also kept here so
 * unbind can detach their listeners. unbind may run only once; after it, every bound field on the
 * target is null.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TextViewItem;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CooperationActivity_ViewBinding<T extends CooperationActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * caught.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the tag_all view; the next two fields
   * serve the same purpose for their views.
   */
  private View tagAllView;

  private View itemWaysView;

  private View btnOkView;

  @UiThread
  public CooperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // source or the view has another type, so dropping or retyping one of these ids in the layout
    // breaks the activity as soon as it binds.
    target.games = Utils.findRequiredViewAsType(source, R.id.games, "field 'games'", TagGroupView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", TagGroupView.class);
    target.cartoon = Utils.findRequiredViewAsType(source, R.id.cartoon, "field 'cartoon'", TagGroupView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TagGroupView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'title'", TitleLayout.class);
    target.worksName = Utils.findRequiredViewAsType(source, R.id.works_name, "field 'worksName'", TextViewItem.class);
    target.cooperationName = Utils.findRequiredViewAsType(source, R.id.cooperation_name, "field 'cooperationName'", TextViewItem.class);
    target.editTextTimelimit = Utils.findRequiredViewAsType(source, R.id.editText_timelimit, "field 'editTextTimelimit'", EditText.class);
    target.editTextPrice = Utils.findRequiredViewAsType(source, R.id.editText_price, "field 'editTextPrice'", EditText.class);
    target.btnSecrecyName = Utils.findRequiredViewAsType(source, R.id.btn_secrecy_name, "field 'btnSecrecyName'", SwitchButton.class);
    target.textViewNoCopyRight = Utils.findRequiredViewAsType(source, R.id.textView_no_copyright, "field 'textViewNoCopyRight'", TextView.class);
    // Views that also take clicks are first found untyped, then cast for their field, then given a
    // listener; this one local is reused for all three.
    View view;
    view = Utils.findRequiredView(source, R.id.tag_all, "field 'tagAll' and method 'onClick'");
    target.tagAll = Utils.castView(view, R.id.tag_all, "field 'tagAll'", TextView.class);
    tagAllView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them shortly after a click, so a double tap reaches target.onClick
    // once. Each listener passes the clicked view, so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_ways, "field 'mItemWays' and method 'onClick'");
    target.mItemWays = Utils.castView(view, R.id.item_ways, "field 'mItemWays'", PublishItem2.class);
    itemWaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", FancyButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnSecrecyPrice = Utils.findRequiredViewAsType(source, R.id.btn_secrecy_price, "field 'btnSecrecyPrice'", SwitchButton.class);
    target.btnSecrecyYear = Utils.findRequiredViewAsType(source, R.id.btn_secrecy_year, "field 'btnSecrecyYear'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.games = null;
    target.video = null;
    target.cartoon = null;
    target.other = null;
    target.title = null;
    target.worksName = null;
    target.cooperationName = null;
    target.editTextTimelimit = null;
    target.editTextPrice = null;
    target.btnSecrecyName = null;
    target.textViewNoCopyRight = null;
    target.tagAll = null;
    target.layoutAll = null;
    target.mItemWays = null;
    target.btnOk = null;
    target.btnSecrecyPrice = null;
    target.btnSecrecyYear = null;

    // Detaching the listeners drops the anonymous classes' hold on target, so these views no
    // longer keep the activity reachable.
    tagAllView.setOnClickListener(null);
    tagAllView = null;
    itemWaysView.setOnClickListener(null);
    itemWaysView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
