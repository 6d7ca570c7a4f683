/*
 * Binds the OK button and hint text of a ScanLoginResultActivity by id when constructed, and nulls
 * them on unbind. Each lookup goes through findRequiredViewAsType, which finds the view and casts
 * it to the given class. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.pellarex.iphome.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class ScanLoginResultActivity_ViewBinding<T extends ScanLoginResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanLoginResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.textView_hint, "field 'textViewHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonOk = null;
    target.textViewHint = null;

    this.target = null;
  }
}
