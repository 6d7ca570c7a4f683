/*
 * Connects CollectActivity1's annotated fields to the views inside a given source view, and
 * forwards clicks on six of them to the activity's onClick. The constructor looks up each required
 * view by id and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field and attaches a debouncing listener. unbind reverses this by nulling the activity's
 * fields, removing those listeners and dropping the target. It may be called only once, because a
 * second call finds target null and throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The type parameter lets the binder serve CollectActivity1 or a subclass of it.
 */
public class CollectActivity1_ViewBinding<T extends CollectActivity1> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binder that has already been
   * released.
   */
  protected T target;

  /**
   * These six fields keep the views that received click listeners (identity, theme, form, use-to,
   * picture and Next, in that order), so that unbind can detach the listeners later.
   */
  private View view2131624185;

  private View view2131624138;

  private View view2131624202;

  private View view2131624203;

  private View view2131624204;

  private View view2131624214;

  @UiThread
  public CollectActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is first fetched, then cast into the field and finally given a listener, so
    // the field and the click handler always refer to one view.
    view = Utils.findRequiredView(source, R.id.item_identify, "field 'mItemIdentify' and method 'onClick'");
    target.mItemIdentify = Utils.castView(view, R.id.item_identify, "field 'mItemIdentify'", PublishItem2.class);
    view2131624185 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which hands the
    // clicked view to target.onClick, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_theme, "field 'mItemIpType' and method 'onClick'");
    target.mItemIpType = Utils.castView(view, R.id.item_theme, "field 'mItemIpType'", PublishItem2.class);
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_form, "field 'mItemIpUse' and method 'onClick'");
    target.mItemIpUse = Utils.castView(view, R.id.item_form, "field 'mItemIpUse'", PublishItem2.class);
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in a single step and are not kept in a
    // private field.
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEditTextContent'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.activityCollect1 = Utils.findRequiredViewAsType(source, R.id.activity_collect1, "field 'activityCollect1'", LinearLayout.class);
    target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textView_user, "field 'textViewUser'", TextView.class);
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", ImageView.class);
    target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
    target.layoutAuth = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'layoutAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_use_to, "field 'itemUseTo' and method 'onClick'");
    target.itemUseTo = Utils.castView(view, R.id.item_use_to, "field 'itemUseTo'", PublishItem2.class);
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_pic, "field 'itemPic' and method 'onClick'");
    target.itemPic = Utils.castView(view, R.id.item_pic, "field 'itemPic'", PublishItem2.class);
    view2131624204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextTag11 = Utils.findRequiredViewAsType(source, R.id.editText_tag11, "field 'editTextTag11'", EditText.class);
    target.editTextTag12 = Utils.findRequiredViewAsType(source, R.id.editText_tag12, "field 'editTextTag12'", EditText.class);
    target.editTextTag13 = Utils.findRequiredViewAsType(source, R.id.editText_tag13, "field 'editTextTag13'", EditText.class);
    target.editTextTag21 = Utils.findRequiredViewAsType(source, R.id.editText_tag21, "field 'editTextTag21'", EditText.class);
    target.editTextTag22 = Utils.findRequiredViewAsType(source, R.id.editText_tag22, "field 'editTextTag22'", EditText.class);
    target.editTextTag23 = Utils.findRequiredViewAsType(source, R.id.editText_tag23, "field 'editTextTag23'", EditText.class);
    target.editTextTag31 = Utils.findRequiredViewAsType(source, R.id.editText_tag31, "field 'editTextTag31'", EditText.class);
    target.editTextTag32 = Utils.findRequiredViewAsType(source, R.id.editText_tag32, "field 'editTextTag32'", EditText.class);
    target.editTextTag33 = Utils.findRequiredViewAsType(source, R.id.editText_tag33, "field 'editTextTag33'", EditText.class);
    // The Next button's click goes to target.onClick like the other five, where it leads to
    // doNext.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", FancyButton.class);
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared
    // and call setOnClickListener on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to the layout's views.
    target.mItemIdentify = null;
    target.mItemIpType = null;
    target.mItemIpUse = null;
    target.mEditTextContent = null;
    target.mTitle = null;
    target.activityCollect1 = null;
    target.textViewUser = null;
    target.viewStatus = null;
    target.textViewUserTitle = null;
    target.layoutAuth = null;
    target.itemUseTo = null;
    target.itemPic = null;
    target.editTextTag11 = null;
    target.editTextTag12 = null;
    target.editTextTag13 = null;
    target.editTextTag21 = null;
    target.editTextTag22 = null;
    target.editTextTag23 = null;
    target.editTextTag31 = null;
    target.editTextTag32 = null;
    target.editTextTag33 = null;
    target.buttonNext = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // target.
    view2131624185.setOnClickListener(null);
    view2131624185 = null;
    view2131624138.setOnClickListener(null);
    view2131624138 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624204.setOnClickListener(null);
    view2131624204 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;

    // Marks the binder as released, for the check at the top of this method.
    this.target = null;
  }
}
