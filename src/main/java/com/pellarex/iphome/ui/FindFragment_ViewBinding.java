/*
 * Wires three rows of FindFragment to its onClick; only the trading row is also stored in a field.
 * unbind nulls that field, removes all three listeners and throws if called a second time.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  private View viewItemTrading;

  private View viewItemBuy;

  private View viewItemTalents;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_trading, "field 'mItemTrading' and method 'onClick'");
    target.mItemTrading = Utils.castView(view, R.id.item_trading, "field 'mItemTrading'", SettingItem.class);
    viewItemTrading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy and talents rows are looked up only to attach a listener, so their type is never
    // checked and no field on the fragment holds them.
    view = Utils.findRequiredView(source, R.id.item_buy, "method 'onClick'");
    viewItemBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_talents, "method 'onClick'");
    viewItemTalents = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only mItemTrading exists on the fragment; the other two rows are released through the
    // private view fields below.
    target.mItemTrading = null;

    viewItemTrading.setOnClickListener(null);
    viewItemTrading = null;
    viewItemBuy.setOnClickListener(null);
    viewItemBuy = null;
    viewItemTalents.setOnClickListener(null);
    viewItemTalents = null;

    // After this the binding cannot be unbound again.
    this.target = null;
  }
}
