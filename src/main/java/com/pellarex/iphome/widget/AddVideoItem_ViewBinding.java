/*
 * Binds an AddVideoItem to its layout: the delete button, the title and the URL and name edit
 * texts are looked up by id into the item's fields, and only the delete button gets a click
 * listener.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class AddVideoItem_ViewBinding<T extends AddVideoItem> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the delete listener.
   */
  private View viewBtnDel;

  @UiThread
  public AddVideoItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageView.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The item's onViewClicked takes no view, since delete is the only click it receives.
        target.onViewClicked();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.editTextUrl = Utils.findRequiredViewAsType(source, R.id.editText_url, "field 'editTextUrl'", EditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here; otherwise the nulled viewBtnDel below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnDel = null;
    target.textViewTitle = null;
    target.editTextUrl = null;
    target.editTextName = null;

    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;

    this.target = null;
  }
}
