/*
 * Wires the phone and code input views and two FancyButtons into RegistActivity's fields, and
 * routes clicks from both buttons to its onClick(View). The constructor looks up each view in
 * source and throws an IllegalStateException naming the field if an id is missing or has the wrong
 * type. unbind() reverses this: it clears the target's fields, detaches the listeners through the
 * binding's own view references, and finally drops target, so a second unbind() throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.button because unbind() nulls the target's fields before it detaches
   * listeners, so this reference is what still reaches the view.
   */
  private View viewButton;

  private View viewBtnGetCode;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.editText_code, "field 'mCodeView'", EditText.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'mPhoneView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", FancyButton.class);
    viewButton = view;
    // Both buttons share one target.onClick(View), so RegistActivity has to tell them apart by the
    // view passed in; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTiTle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTiTle'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnCode'", FancyButton.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCodeView = null;
    target.mPhoneView = null;
    target.button = null;
    target.mTiTle = null;
    target.mBtnCode = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;

    this.target = null;
  }
}
