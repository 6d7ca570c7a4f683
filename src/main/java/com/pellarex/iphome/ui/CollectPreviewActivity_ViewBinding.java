/*
 * Connects CollectPreviewActivity's views to its fields and its OK button to the activity's
 * no-argument onClick. The constructor finds every view by id in the source view and casts it to
 * the field's declared type. It registers a debouncing click listener on the button and keeps that
 * view privately. unbind nulls every field it filled, removes the button's listener and drops the
 * target, so it must follow the constructor and can run only once per binding. The activity's
 * onCreate needs all these fields set before it builds its tag list and fills the preview.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CollectPreviewActivity_ViewBinding<T extends CollectPreviewActivity> implements Unbinder {
  /**
   * The activity receiving the views. It is null after unbind, which is what the guard there
   * checks.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the activity's buttonOk field is cleared
   * separately.
   */
  private View buttonOkView;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view is
   * not of the expected class, naming the quoted field in the message. So the preview layout must
   * define every id here, including all nine tag fields and the third tag row.
   */
  @UiThread
  public CollectPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.textViewTheme1 = Utils.findRequiredViewAsType(source, R.id.textView_theme1, "field 'textViewTheme1'", TextView.class);
    target.textViewTheme2 = Utils.findRequiredViewAsType(source, R.id.textView_theme2, "field 'textViewTheme2'", TextView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textView_user, "field 'textViewUser'", TextView.class);
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", ImageView.class);
    target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    // The nine tag fields are bound one by one. The activity later groups them into a list in this
    // same row order, so ids and fields must match row for row.
    target.editTextTag11 = Utils.findRequiredViewAsType(source, R.id.editText_tag11, "field 'editTextTag11'", EditText.class);
    target.editTextTag12 = Utils.findRequiredViewAsType(source, R.id.editText_tag12, "field 'editTextTag12'", EditText.class);
    target.editTextTag13 = Utils.findRequiredViewAsType(source, R.id.editText_tag13, "field 'editTextTag13'", EditText.class);
    target.editTextTag21 = Utils.findRequiredViewAsType(source, R.id.editText_tag21, "field 'editTextTag21'", EditText.class);
    target.editTextTag22 = Utils.findRequiredViewAsType(source, R.id.editText_tag22, "field 'editTextTag22'", EditText.class);
    target.editTextTag23 = Utils.findRequiredViewAsType(source, R.id.editText_tag23, "field 'editTextTag23'", EditText.class);
    target.editTextTag31 = Utils.findRequiredViewAsType(source, R.id.editText_tag31, "field 'editTextTag31'", EditText.class);
    target.editTextTag32 = Utils.findRequiredViewAsType(source, R.id.editText_tag32, "field 'editTextTag32'", EditText.class);
    target.editTextTag33 = Utils.findRequiredViewAsType(source, R.id.editText_tag33, "field 'editTextTag33'", EditText.class);
    target.textViewIpBudget = Utils.findRequiredViewAsType(source, R.id.textView_ip_budget, "field 'textViewIpBudget'", TextView.class);
    target.textViewProjectBudget = Utils.findRequiredViewAsType(source, R.id.textView_project_budget, "field 'textViewProjectBudget'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.textViewEndTime = Utils.findRequiredViewAsType(source, R.id.textView_end_time, "field 'textViewEndTime'", TextView.class);
    target.textViewTradeStep1 = Utils.findRequiredViewAsType(source, R.id.textView_trade_step1, "field 'textViewTradeStep1'", TextView.class);
    target.textViewTradeStep2 = Utils.findRequiredViewAsType(source, R.id.textView_trade_step2, "field 'textViewTradeStep2'", TextView.class);
    // The button is both a field and a click target, so it is found untyped, then cast, and the
    // same reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    buttonOkView = view;
    // Debouncing drops a click that follows right after a handled one, so a double tap on OK
    // starts one submission rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.activityCollectPreview = Utils.findRequiredViewAsType(source, R.id.activity_collect_preview, "field 'activityCollectPreview'", LinearLayout.class);
    target.layoutTagGroup3 = Utils.findRequiredViewAsType(source, R.id.layout_tag_group3, "field 'layoutTagGroup3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind would find the fields and listener already cleared, so it fails here
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.textViewTheme1 = null;
    target.textViewTheme2 = null;
    target.layoutAvatar = null;
    target.textViewTitle = null;
    target.textViewUser = null;
    target.viewStatus = null;
    target.textViewUserTitle = null;
    target.layoutUser = null;
    target.textViewTime = null;
    target.editTextTag11 = null;
    target.editTextTag12 = null;
    target.editTextTag13 = null;
    target.editTextTag21 = null;
    target.editTextTag22 = null;
    target.editTextTag23 = null;
    target.editTextTag31 = null;
    target.editTextTag32 = null;
    target.editTextTag33 = null;
    target.textViewIpBudget = null;
    target.textViewProjectBudget = null;
    target.content = null;
    target.imageView = null;
    target.textViewEndTime = null;
    target.textViewTradeStep1 = null;
    target.textViewTradeStep2 = null;
    target.buttonOk = null;
    target.activityCollectPreview = null;
    target.layoutTagGroup3 = null;

    // Removing the listener breaks the link from the button back to the activity before the view
    // reference is dropped.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;

    this.target = null;
  }
}
