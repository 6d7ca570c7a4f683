/*
 * Connects AskBuyActivity's view fields to the views of a layout and wires the time-limit item's
 * click to the activity's onClick. The constructor looks up each view by id in the source, checks
 * its type and assigns it to the target. unbind reverses this: it clears the fields, detaches the
 * click listener and drops the target, after which a second unbind throws IllegalStateException.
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
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;

public class AskBuyActivity_ViewBinding<T extends AskBuyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View itemTimeLimitView;

  @UiThread
  public AskBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'mEditTextTitle'", EditText.class);
    target.mItemUse = Utils.findRequiredViewAsType(source, R.id.item_use, "field 'mItemUse'", TagGroupView.class);
    target.mEditTextCustomUse = Utils.findRequiredViewAsType(source, R.id.editText_custom_use, "field 'mEditTextCustomUse'", EditText.class);
    target.mItemTheme = Utils.findRequiredViewAsType(source, R.id.item_theme, "field 'mItemTheme'", TagGroupView.class);
    View view;
    // Looked up once as a plain View so the same view can be cast to PublishItem2 and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.item_timeLimit, "field 'mItemTimeLimit' and method 'onClick'");
    target.mItemTimeLimit = Utils.castView(view, R.id.item_timeLimit, "field 'mItemTimeLimit'", PublishItem2.class);
    itemTimeLimitView = view;
    // The debouncing listener forwards clicks to target.onClick, which opens the date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEditTextDes = Utils.findRequiredViewAsType(source, R.id.editText_des, "field 'mEditTextDes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mEditTextTitle = null;
    target.mItemUse = null;
    target.mEditTextCustomUse = null;
    target.mItemTheme = null;
    target.mItemTimeLimit = null;
    target.mEditTextDes = null;

    itemTimeLimitView.setOnClickListener(null);
    itemTimeLimitView = null;

    this.target = null;
  }
}
