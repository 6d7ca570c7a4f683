/*
 * Binds EntryActivity's title bar, submit button, and name and phone inputs into its fields, and
 * routes clicks on the submit button to onViewClicked; unbind clears the fields and that listener,
 * and throws if repeated.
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

public class EntryActivity_ViewBinding<T extends EntryActivity> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;

  @UiThread
  public EntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", FancyButton.class);
    viewBtnSubmit = view;
    // The listener does not pass on which view was clicked and calls the no-argument
    // onViewClicked, since only the submit button is wired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The two EditTexts are bound after the button, so a missing id here throws after the button's
    // listener is already attached.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutTitle = null;
    target.btnSubmit = null;
    target.editTextName = null;
    target.editTextPhone = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
