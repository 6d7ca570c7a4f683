/*
 * Binds CollectActivity3's annotated view fields by looking up each id in the source view and
 * casting the result. Four of those views get click listeners that forward to the activity's
 * onClick. Those four views are kept so that unbind can detach the listeners, null every bound
 * field and drop the target; a second unbind throws.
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
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CollectActivity3_ViewBinding<T extends CollectActivity3> implements Unbinder {
  protected T target;

  /**
   * Holds the budget item; this and the next three fields, for the picture item, start-time item
   * and OK button, each keep one clickable view so unbind can remove its listener.
   */
  private View view2131624221;

  private View view2131624204;

  private View view2131624216;

  private View view2131624133;

  @UiThread
  public CollectActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // with a message naming the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mTextViewStep1 = Utils.findRequiredViewAsType(source, R.id.textView_step1, "field 'mTextViewStep1'", TextView.class);
    target.mTextViewStep2 = Utils.findRequiredViewAsType(source, R.id.textView_step2, "field 'mTextViewStep2'", TextView.class);
    target.mTextViewStep3 = Utils.findRequiredViewAsType(source, R.id.textView_step3, "field 'mTextViewStep3'", TextView.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextSuperiority = Utils.findRequiredViewAsType(source, R.id.editText_superiority, "field 'mEditTextSuperiority'", EditText.class);
    // The clickable views are looked up once and then cast, because the same view serves both as
    // the field and as the listener's host.
    view = Utils.findRequiredView(source, R.id.item_project_budget, "field 'mItemProjectBudget' and method 'onClick'");
    target.mItemProjectBudget = Utils.castView(view, R.id.item_project_budget, "field 'mItemProjectBudget'", PublishItem2.class);
    view2131624221 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, then passes the
    // view on so target.onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextProjectBudget = Utils.findRequiredViewAsType(source, R.id.textView_project_budget, "field 'mTextProjectBudget'", TextView.class);
    target.mEditTextTeam = Utils.findRequiredViewAsType(source, R.id.editText_team, "field 'mEditTextTeam'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_pic, "field 'mItemPic' and method 'onClick'");
    target.mItemPic = Utils.castView(view, R.id.item_pic, "field 'mItemPic'", PublishItem2.class);
    view2131624204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_start_time, "field 'mItemStartTime' and method 'onClick'");
    target.mItemStartTime = Utils.castView(view, R.id.item_start_time, "field 'mItemStartTime'", PublishItem2.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'mButtonOk' and method 'onClick'");
    target.mButtonOk = Utils.castView(view, R.id.button_ok, "field 'mButtonOk'", FancyButton.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTextViewStep1 = null;
    target.mTextViewStep2 = null;
    target.mTextViewStep3 = null;
    target.mEditTextTitle = null;
    target.mEditTextSuperiority = null;
    target.mItemProjectBudget = null;
    target.mTextProjectBudget = null;
    target.mEditTextTeam = null;
    target.mItemPic = null;
    target.mItemStartTime = null;
    target.mButtonOk = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624204.setOnClickListener(null);
    view2131624204 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;

    // Clearing target last is what lets the null check above catch later calls.
    this.target = null;
  }
}
