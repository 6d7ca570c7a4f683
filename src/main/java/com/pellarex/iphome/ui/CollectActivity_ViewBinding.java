/*
 * Wires an activity's views into its fields and sends clicks on four of them to its onClick(View)
 * method. The constructor looks up each view by id in the source view and casts it to the field's
 * type. For the clickable views it registers a ButterKnife debouncing listener and keeps the view
 * in a private field. unbind reverses this: it nulls the target's fields, detaches the four
 * listeners and drops the target, so it must follow the constructor and can run only once per
 * binding.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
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

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * This and the three views below are kept only so unbind can remove the listeners registered on
   * them, after the target's own fields are nulled.
   */
  private View itemIdentifyView;

  private View itemPicView;

  private View itemEndDateView;

  private View buttonOkView;

  /**
   * Must run on the UI thread with a source that contains every id listed. A missing id or a view
   * of the wrong class makes the ButterKnife lookup throw, naming the quoted field in the message,
   * so the layout and the field types have to stay in step.
   */
  @UiThread
  public CollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    // This view is both stored in a field and given a click handler, so it is looked up untyped
    // first and cast afterwards, and the same reference is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.item_identify, "field 'mItemIdentify' and method 'onClick'");
    target.mItemIdentify = Utils.castView(view, R.id.item_identify, "field 'mItemIdentify'", PublishItem2.class);
    itemIdentifyView = view;
    // The debouncing listener drops a click that arrives right after a handled one, so a quick
    // double tap calls onClick once. The clicked view is passed through so onClick can tell the
    // four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditeTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'mEditeTextTitle'", EditText.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mEditTextContent'", EditText.class);
    target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textView_user, "field 'textViewUser'", TextView.class);
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", ImageView.class);
    target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
    target.layoutAuth = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'layoutAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView_picture, "field 'itemPic' and method 'onClick'");
    target.itemPic = Utils.castView(view, R.id.imageView_picture, "field 'itemPic'", SimpleDraweeView.class);
    itemPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextBudget = Utils.findRequiredViewAsType(source, R.id.textView_budget, "field 'mTextBudget'", EditText.class);
    target.mProjectBudget = Utils.findRequiredViewAsType(source, R.id.textView_project_budget, "field 'mProjectBudget'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_endDate, "field 'mItemEndDate' and method 'onClick'");
    target.mItemEndDate = Utils.castView(view, R.id.item_endDate, "field 'mItemEndDate'", PublishItem2.class);
    itemEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxProtocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkboxProtocol'", CheckBox.class);
    // The OK button has no field on the activity and only its click is bound, so this reference is
    // the sole handle for removing its listener.
    view = Utils.findRequiredView(source, R.id.button_ok, "method 'onClick'");
    buttonOkView = view;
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
    // Guards against unbinding twice, since the first call already cleared the fields and
    // listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mItemIdentify = null;
    target.mEditeTextTitle = null;
    target.mEditTextContent = null;
    target.textViewUser = null;
    target.viewStatus = null;
    target.textViewUserTitle = null;
    target.layoutAuth = null;
    target.itemPic = null;
    target.mTextBudget = null;
    target.mProjectBudget = null;
    target.mItemEndDate = null;
    target.checkboxProtocol = null;

    // Listeners are removed before the references are dropped; otherwise each view would keep
    // holding a listener that captures the activity.
    itemIdentifyView.setOnClickListener(null);
    itemIdentifyView = null;
    itemPicView.setOnClickListener(null);
    itemPicView = null;
    itemEndDateView.setOnClickListener(null);
    itemEndDateView = null;
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;

    this.target = null;
  }
}
