/*
 * Binder that ButterKnife uses for NewsBPItem. The constructor looks up each annotated view id in
 * source, assigns the view to the target's field, and wires the root layout's click to onClick.
 * unbind reverses every assignment. The binder keeps the target and the clicked view so unbind can
 * clear both.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;

public class NewsBPItem_ViewBinding<T extends NewsBPItem> implements Unbinder {
  protected T target;

  private View rootLayoutView;

  @UiThread
  public NewsBPItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // inflated layout must contain every id listed here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewTag1 = Utils.findRequiredViewAsType(source, R.id.textView_tag_1, "field 'textViewTag1'", TextView.class);
    target.textViewTag2 = Utils.findRequiredViewAsType(source, R.id.textView_tag_2, "field 'textViewTag2'", TextView.class);
    target.textViewTag3 = Utils.findRequiredViewAsType(source, R.id.textView_tag_3, "field 'textViewTag3'", TextView.class);
    target.layoutNews = Utils.findRequiredViewAsType(source, R.id.layout_news, "field 'layoutNews'", LinearLayout.class);
    target.imageViewAdvert = Utils.findRequiredViewAsType(source, R.id.imageView_advert, "field 'imageViewAdvert'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
    // taps in quick succession trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textViewTitle = null;
    target.textViewTag1 = null;
    target.textViewTag2 = null;
    target.textViewTag3 = null;
    target.layoutNews = null;
    target.imageViewAdvert = null;

    // Removing the listener drops the anonymous listener's reference to target.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;

    this.target = null;
  }
}
