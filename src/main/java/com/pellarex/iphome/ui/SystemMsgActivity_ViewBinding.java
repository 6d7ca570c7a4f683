/*
 * Binds six MessageTypeItem rows of SystemMsgActivity to fields and routes a click on any of them
 * to one onClick(View). The constructor binds the rows in order and throws on the first missing or
 * mistyped id. unbind() nulls all six fields, detaches the six listeners through the private
 * copies and then drops target, so later calls throw.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.MessageTypeItem;

public class SystemMsgActivity_ViewBinding<T extends SystemMsgActivity> implements Unbinder {
  protected T target;

  /**
   * The six private views duplicate the target's item fields so listeners can still be removed
   * after unbind() has nulled those fields.
   */
  private View viewItemXtxx;

  private View viewItemRzhxx;

  private View viewItemHzshq;

  private View viewItemXttj;

  private View viewItemZxtj;

  private View viewItemZjtj;

  @UiThread
  public SystemMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the current lookup result; each block overwrites it, so a new row must save it to its
    // own private field before the next findRequiredView call.
    View view;
    view = Utils.findRequiredView(source, R.id.item_xtxx, "field 'mItemXtxx' and method 'onClick'");
    target.mItemXtxx = Utils.castView(view, R.id.item_xtxx, "field 'mItemXtxx'", MessageTypeItem.class);
    viewItemXtxx = view;
    // Every row shares onClick(View), so SystemMsgActivity decides by the passed view, for example
    // the one with R.id.item_zjtj, which row was picked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rzhxx, "field 'mItemRzhxx' and method 'onClick'");
    target.mItemRzhxx = Utils.castView(view, R.id.item_rzhxx, "field 'mItemRzhxx'", MessageTypeItem.class);
    viewItemRzhxx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_hzshq, "field 'mItemHzshq' and method 'onClick'");
    target.mItemHzshq = Utils.castView(view, R.id.item_hzshq, "field 'mItemHzshq'", MessageTypeItem.class);
    viewItemHzshq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_xttj, "field 'mItemXttj' and method 'onClick'");
    target.mItemXttj = Utils.castView(view, R.id.item_xttj, "field 'mItemXttj'", MessageTypeItem.class);
    viewItemXttj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_zxtj, "field 'mItemZxtj' and method 'onClick'");
    target.mItemZxtj = Utils.castView(view, R.id.item_zxtj, "field 'mItemZxtj'", MessageTypeItem.class);
    viewItemZxtj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_zjtj, "field 'mItemZjtj' and method 'onClick'");
    target.mItemZjtj = Utils.castView(view, R.id.item_zjtj, "field 'mItemZjtj'", MessageTypeItem.class);
    viewItemZjtj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind() because target is set to null at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemXtxx = null;
    target.mItemRzhxx = null;
    target.mItemHzshq = null;
    target.mItemXttj = null;
    target.mItemZxtj = null;
    target.mItemZjtj = null;

    // Removing the listeners drops the anonymous classes that capture target, so the rows stop
    // referencing the activity.
    viewItemXtxx.setOnClickListener(null);
    viewItemXtxx = null;
    viewItemRzhxx.setOnClickListener(null);
    viewItemRzhxx = null;
    viewItemHzshq.setOnClickListener(null);
    viewItemHzshq = null;
    viewItemXttj.setOnClickListener(null);
    viewItemXttj = null;
    viewItemZxtj.setOnClickListener(null);
    viewItemZxtj = null;
    viewItemZjtj.setOnClickListener(null);
    viewItemZjtj = null;

    this.target = null;
  }
}
