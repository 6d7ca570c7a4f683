/*
 * Binds an AddRoleItem to its layout: the delete button, retry text, progress bar, image, title
 * and edit text are looked up by id into the item's fields, and clicks on delete, retry and image
 * all reach the item's onViewClicked(View), which receives the clicked view. unbind clears the
 * fields and listeners and may run only once.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;

public class AddRoleItem_ViewBinding<T extends AddRoleItem> implements Unbinder {
  protected T target;

  /**
   * Only the clicked views are remembered, because only they carry listeners that unbind must
   * remove.
   */
  private View viewBtnDel;

  private View viewTextViewRetry;

  private View viewImageView;

  @UiThread
  public AddRoleItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another class, so the item cannot be created on a layout without these views.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageView.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_retry, "field 'textViewRetry' and method 'onViewClicked'");
    target.textViewRetry = Utils.castView(view, R.id.textView_retry, "field 'textViewRetry'", TextView.class);
    viewTextViewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title and editText get no listener, so unbind only nulls them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes first so a repeated unbind fails cleanly before touching the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnDel = null;
    target.textViewRetry = null;
    target.progressBar = null;
    target.imageView = null;
    target.title = null;
    target.editText = null;

    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewTextViewRetry.setOnClickListener(null);
    viewTextViewRetry = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;

    this.target = null;
  }
}
