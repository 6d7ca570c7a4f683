/*
 * The constructor looks up the title layout and both setting items in the source view and assigns
 * them to the activity's fields, failing if an id is missing or has the wrong type. unbind nulls
 * those fields and then the target.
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

public class IdentityTypesActivity_ViewBinding<T extends IdentityTypesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IdentityTypesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mItemPersonal = Utils.findRequiredViewAsType(source, R.id.item_personal, "field 'mItemPersonal'", SettingItem.class);
    target.mItemOrganization = Utils.findRequiredViewAsType(source, R.id.item_organization, "field 'mItemOrganization'", SettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLayout = null;
    target.mItemPersonal = null;
    target.mItemOrganization = null;

    this.target = null;
  }
}
