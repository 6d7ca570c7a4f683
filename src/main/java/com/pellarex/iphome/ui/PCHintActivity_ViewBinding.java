/*
 * Connects PCHintActivity's hint and webSite fields to their views by id and clears them again.
 * The constructor looks each id up in source and casts it, failing if a view is absent. unbind
 * nulls both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class PCHintActivity_ViewBinding<T extends PCHintActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PCHintActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.webSite = Utils.findRequiredViewAsType(source, R.id.webSite, "field 'webSite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hint = null;
    target.webSite = null;

    this.target = null;
  }
}
