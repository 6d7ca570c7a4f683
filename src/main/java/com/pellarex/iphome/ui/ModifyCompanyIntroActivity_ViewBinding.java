/*
 * Binds an EditText and a FancyButton from a source view onto fields of a
 * ModifyCompanyIntroActivity and sends clicks on that button to the activity's onClick(). unbind()
 * later nulls those fields and removes the listener, so it must follow the constructor and can
 * succeed only once.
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

import mehdi.sakout.fancybuttons.FancyButton;

public class ModifyCompanyIntroActivity_ViewBinding<T extends ModifyCompanyIntroActivity> implements Unbinder {
  protected T target;

  private View buttonCertView;

  @UiThread
  public ModifyCompanyIntroActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.textViewCompanyIntro = Utils.findRequiredViewAsType(source, R.id.textView_company_intro, "field 'textViewCompanyIntro'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_cert, "field 'buttonCert' and method 'onClick'");
    target.buttonCert = Utils.castView(view, R.id.button_cert, "field 'buttonCert'", FancyButton.class);
    // The raw view is kept so unbind can remove the click listener from it after the target's
    // field has been nulled.
    buttonCertView = view;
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
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCompanyIntro = null;
    target.buttonCert = null;

    buttonCertView.setOnClickListener(null);
    buttonCertView = null;

    this.target = null;
  }
}
