/*
 * Binds RegistActivityStep2's password and confirm inputs, its title bar and one FancyButton,
 * whose debounced click passes the view to the activity's onClick. unbind clears the four fields
 * and the listener, and it throws if it is repeated.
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

public class RegistActivityStep2_ViewBinding<T extends RegistActivityStep2> implements Unbinder {
  protected T target;

  /**
   * Private copy of the button, so unbind can remove its listener after the button field has been
   * cleared.
   */
  private View viewButton;

  @UiThread
  public RegistActivityStep2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mPasswordView'", EditText.class);
    target.mConfirmView = Utils.findRequiredViewAsType(source, R.id.editText_confirm, "field 'mConfirmView'", EditText.class);
    // The view must be a FancyButton, or castView throws with a message naming the field button.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", FancyButton.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar is stored in mTiTle, which is spelled the same way as the activity's field.
    target.mTiTle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTiTle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this with target null means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordView = null;
    target.mConfirmView = null;
    target.button = null;
    target.mTiTle = null;

    viewButton.setOnClickListener(null);
    viewButton = null;

    this.target = null;
  }
}
