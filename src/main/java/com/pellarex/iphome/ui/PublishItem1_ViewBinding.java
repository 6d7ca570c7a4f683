/*
 * Binds a PublishItem1 to its views. Five fields are filled by id, and a debounced click on
 * layout_item calls the item's onClick with no arguments. unbind clears the five fields, the
 * listener and the target, and throws if it is called again.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class PublishItem1_ViewBinding<T extends PublishItem1> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, since the item has no field for layout_item.
   */
  private View viewLayoutItem;

  @UiThread
  public PublishItem1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRequired = Utils.findRequiredViewAsType(source, R.id.required, "field 'mRequired'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", LinearLayout.class);
    // status is read from textview_status, an id that differs from the field name.
    target.status = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClick'");
    viewLayoutItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, so onClick cannot tell which view fired. This is enough
        // here because layout_item is the only view wired to it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRequired = null;
    target.title = null;
    target.content = null;
    target.add = null;
    target.status = null;

    viewLayoutItem.setOnClickListener(null);
    viewLayoutItem = null;

    this.target = null;
  }
}
