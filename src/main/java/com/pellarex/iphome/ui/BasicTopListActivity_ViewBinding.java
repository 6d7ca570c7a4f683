/*
 * Binds six views of a layout to fields of a BasicTopListActivity and later releases them. The
 * constructor looks up each view by id in source and stores it in the matching field of the
 * target. unbind nulls those fields and the target reference.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * The type parameter lets a subclass of BasicTopListActivity be bound without casts. The stored
 * target is what unbind clears.
 */
public class BasicTopListActivity_ViewBinding<T extends BasicTopListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BasicTopListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from source or has another view type. The
    // quoted field name is the text used in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mTextViewLeft = Utils.findRequiredViewAsType(source, R.id.textView_left, "field 'mTextViewLeft'", TextView.class);
    target.mPointLeft = Utils.findRequiredViewAsType(source, R.id.point_left, "field 'mPointLeft'", RelativeLayout.class);
    target.mTextViewRight = Utils.findRequiredViewAsType(source, R.id.textView_right, "field 'mTextViewRight'", TextView.class);
    target.mPointRight = Utils.findRequiredViewAsType(source, R.id.point_right, "field 'mPointRight'", RelativeLayout.class);
    target.mLayoutTable = Utils.findRequiredViewAsType(source, R.id.layout_table, "field 'mLayoutTable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A non-null target marks the binding as live. A second unbind finds it null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTextViewLeft = null;
    target.mPointLeft = null;
    target.mTextViewRight = null;
    target.mPointRight = null;
    target.mLayoutTable = null;

    // The target reference is dropped last, so the field nulling above always runs against a live
    // target.
    this.target = null;
  }
}
