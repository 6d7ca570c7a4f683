/*
 * Fills TextViewItem's three TextView fields (value, title and colon) from the views with ids
 * textView_value, title and textView_colon inside source, and any missing or mistyped id throws
 * IllegalStateException. No listeners are set, so unbind only nulls the three fields and then
 * target, after which another unbind throws.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class TextViewItem_ViewBinding<T extends TextViewItem> implements Unbinder {
  protected T target;

  @UiThread
  public TextViewItem_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView_value, "field 'mTextView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTextViewColon = Utils.findRequiredViewAsType(source, R.id.textView_colon, "field 'mTextViewColon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mTitle = null;
    target.mTextViewColon = null;

    this.target = null;
  }
}
