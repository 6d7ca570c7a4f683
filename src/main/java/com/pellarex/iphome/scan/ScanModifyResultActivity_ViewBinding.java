/*
 * Connects a ScanModifyResultActivity's OK button, hint text and title layout fields to views
 * found under a source view, and later clears them. The constructor looks each view up by id and
 * type; unbind nulls the same three fields and can succeed only once.
 */
package com.pellarex.iphome.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class ScanModifyResultActivity_ViewBinding<T extends ScanModifyResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanModifyResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.textView_hint, "field 'textViewHint'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitle'", TitleLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonOk = null;
    target.textViewHint = null;
    target.mTitle = null;

    // Dropping the reference is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
