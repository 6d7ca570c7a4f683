package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * Binds StorySummaryActivity's title bar and fragment container to its fields, and clears them in
 * unbind. Neither view gets a listener from this class.
 */
public class StorySummaryActivity_ViewBinding<T extends StorySummaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StorySummaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw with the quoted field name if the layout lacks the id or the view has
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.fragmentContainer = null;

    this.target = null;
  }
}
