/*
 * Looks up the title and the two certification items by id and stores them in the target
 * activity's fields. unbind nulls those fields and rejects a second call.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

public class CertTypesActivity_ViewBinding<T extends CertTypesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CertTypesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mItemSeller = Utils.findRequiredViewAsType(source, R.id.item_seller, "field 'mItemSeller'", SettingItem.class);
    target.mItemBuyer = Utils.findRequiredViewAsType(source, R.id.item_buyer, "field 'mItemBuyer'", SettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so calling unbind again throws here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLayout = null;
    target.mItemSeller = null;
    target.mItemBuyer = null;

    this.target = null;
  }
}
