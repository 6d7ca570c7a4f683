/*
 * Binds an item's title, content, status text, a required marker and an "add" layout into fields
 * of the target item, and sends debounced taps on the add layout to the target's onClick, which
 * takes no argument. unbind nulls those fields, removes the add listener through the reference in
 * viewAdd, and throws if it is called a second time.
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

public class ImageItem_ViewBinding<T extends ImageItem> implements Unbinder {
  protected T target;

  private View viewAdd;

  @UiThread
  public ImageItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", LinearLayout.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since this onClick takes no argument.
        target.onClick();
      }
    });
    // Looked up as a plain View without a cast, so any view type with this id is accepted.
    target.mRequired = Utils.findRequiredView(source, R.id.required, "field 'mRequired'");
    target.status = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.add = null;
    target.mRequired = null;
    target.status = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    this.target = null;
  }
}
