/*
 * Connects a SettingsActivity to its inflated views. The constructor looks up each annotated id,
 * stores the view in the matching field and attaches click handlers to the logout button and the
 * server label. unbind reverses all of this. The two clicked views are kept in view2131624432 and
 * view2131624431 so that unbind can detach their listeners. Binding is done on the UI thread, and
 * unbind can succeed only once per instance.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;

import mehdi.sakout.fancybuttons.FancyButton;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View view2131624432;

  private View view2131624431;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here instead of showing up as a later null field.
    target.mItemLoginPassword = Utils.findRequiredViewAsType(source, R.id.item_login_password, "field 'mItemLoginPassword'", SettingItem.class);
    target.mItemPayPassword = Utils.findRequiredViewAsType(source, R.id.item_pay_password, "field 'mItemPayPassword'", SettingItem.class);
    target.mItemHelp = Utils.findRequiredViewAsType(source, R.id.item_help, "field 'mItemHelp'", SettingItem.class);
    target.mItemFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mItemFeedback'", SettingItem.class);
    target.mItemGrade = Utils.findRequiredViewAsType(source, R.id.item_grade, "field 'mItemGrade'", SettingItem.class);
    target.mItemAbout = Utils.findRequiredViewAsType(source, R.id.item_about, "field 'mItemAbout'", SettingItem.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", FancyButton.class);
    view2131624432 = view;
    // DebouncingOnClickListener ignores a tap that comes before the previous one has been handled,
    // so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.convert, "field 'mConvert' and method 'onClick'");
    target.mConvert = Utils.castView(view, R.id.convert, "field 'mConvert'", TextView.class);
    view2131624431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySettings = Utils.findRequiredViewAsType(source, R.id.activity_settings, "field 'activitySettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemLoginPassword = null;
    target.mItemPayPassword = null;
    target.mItemHelp = null;
    target.mItemFeedback = null;
    target.mItemGrade = null;
    target.mItemAbout = null;
    target.mBtnLogout = null;
    target.mConvert = null;
    target.activitySettings = null;

    // Detaching the listeners drops their references to the activity held through target.
    view2131624432.setOnClickListener(null);
    view2131624432 = null;
    view2131624431.setOnClickListener(null);
    view2131624431 = null;

    this.target = null;
  }
}
