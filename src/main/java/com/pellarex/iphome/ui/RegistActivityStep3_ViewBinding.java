/*
 * Links RegistActivityStep3's fields to views found by id under the given root. It also sends
 * clicks on the OK button and on both gender layouts to the activity's onClick. Each required
 * lookup throws an exception naming the field if the id is missing or the view has another type.
 * The three clickable views are kept here so unbind can detach their listeners; after unbind the
 * activity's view fields are null.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class RegistActivityStep3_ViewBinding<T extends RegistActivityStep3> implements Unbinder {
  protected T target;

  private View btnOkView;

  private View layoutMaleView;

  private View layoutFemaleView;

  @UiThread
  public RegistActivityStep3_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTiTle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTiTle'", TitleLayout.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mPasswordView'", EditText.class);
    target.mConfirmView = Utils.findRequiredViewAsType(source, R.id.editText_confirm, "field 'mConfirmView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.btn_ok, "field 'button'", FancyButton.class);
    btnOkView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has finished with
    // the previous one, so a quick double tap on OK submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextNickname = Utils.findRequiredViewAsType(source, R.id.editText_nickname, "field 'editTextNickname'", EditText.class);
    target.nicknameError = Utils.findRequiredViewAsType(source, R.id.nickname_error, "field 'nicknameError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_male, "field 'layoutMale' and method 'onClick'");
    target.layoutMale = Utils.castView(view, R.id.layout_male, "field 'layoutMale'", LinearLayout.class);
    layoutMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_female, "field 'layoutFemale' and method 'onClick'");
    target.layoutFemale = Utils.castView(view, R.id.layout_female, "field 'layoutFemale'", LinearLayout.class);
    layoutFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View because the activity only changes its visibility.
    target.layoutPassword = Utils.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTiTle = null;
    target.mPasswordView = null;
    target.mConfirmView = null;
    target.button = null;
    target.editTextNickname = null;
    target.nicknameError = null;
    target.layoutMale = null;
    target.layoutFemale = null;
    target.layoutPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    layoutMaleView.setOnClickListener(null);
    layoutMaleView = null;
    layoutFemaleView.setOnClickListener(null);
    layoutFemaleView = null;

    this.target = null;
  }
}
