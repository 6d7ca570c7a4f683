/*
 * Binds an EditTextItem to its layout: the constructor looks up the title, edit text and required
 * marker by id into the item's fields, and unbind sets them back to null.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class EditTextItem_ViewBinding<T extends EditTextItem> implements Unbinder {
  protected T target;

  @UiThread
  public EditTextItem_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.mRequired = Utils.findRequiredViewAsType(source, R.id.required, "field 'mRequired'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.editText = null;
    target.mRequired = null;

    this.target = null;
  }
}
