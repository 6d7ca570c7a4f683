/*
 * Fills UserItem's portrait field with the SimpleDraweeView of id portrait and its name field with
 * the TextView of id name, both looked up inside source, and throws IllegalStateException if
 * either is absent or of another type. unbind nulls both fields and target, and a second call
 * throws.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;

public class UserItem_ViewBinding<T extends UserItem> implements Unbinder {
  protected T target;

  @UiThread
  public UserItem_ViewBinding(T target, View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portrait = null;
    target.name = null;

    this.target = null;
  }
}
