/*
 * Binds ComplaintActivity's three display fields and its confirm button to views under a root
 * view, routing button clicks through a debouncing listener to onClick, and undoes all of it once
 * in unbind.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  protected T target;

  private View buttonOkView;

  @UiThread
  public ComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    target.textViewPostName = Utils.findRequiredViewAsType(source, R.id.textView_post_name, "field 'textViewPostName'", TextView.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    // Kept separately because unbind nulls the activity's buttonOk yet still needs the view to
    // remove its listener.
    buttonOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewNickname = null;
    target.textViewPostName = null;
    target.editTextContent = null;
    target.buttonOk = null;

    // Clearing the listener releases the anonymous class holding target, so the button no longer
    // references the activity.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;

    this.target = null;
  }
}
