/*
 * Binds the twelve view fields of a MainPageRecyclerViewAdapter.ViewHolder to views inside an
 * inflated item layout, and later clears them. The constructor looks up each view by resource id
 * in the source view and stores it on the target holder. unbind nulls those same fields and then
 * drops the target reference, so a second unbind call on the same binding fails.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class MainPageRecyclerViewAdapter$ViewHolder_ViewBinding<T extends MainPageRecyclerViewAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It is null once unbind has run, which is what the guard in
   * unbind checks.
   */
  protected T target;

  @UiThread
  public MainPageRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted field name goes into that error. So the item layout must contain every
    // id listed here.
    target.title = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'title'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.textView_writer, "field 'writer'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'content'", TextView.class);
    target.imageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageView_userType, "field 'imageViewUserType'", ImageView.class);
    target.textViewForm = Utils.findRequiredViewAsType(source, R.id.textView_form, "field 'textViewForm'", TextView.class);
    target.textViewTheme = Utils.findRequiredViewAsType(source, R.id.textView_theme, "field 'textViewTheme'", TextView.class);
    target.textViewAuthor = Utils.findRequiredViewAsType(source, R.id.textView_author, "field 'textViewAuthor'", TextView.class);
    target.textViewReferral = Utils.findRequiredViewAsType(source, R.id.textView_Referral, "field 'textViewReferral'", TextView.class);
    target.textViewFavorite = Utils.findRequiredViewAsType(source, R.id.textView_favorite, "field 'textViewFavorite'", TextView.class);
    target.textViewSellPoint = Utils.findRequiredViewAsType(source, R.id.textView_sell_point, "field 'textViewSellPoint'", TextView.class);
    target.imageViewFavorite = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'imageViewFavorite'", ImageView.class);
    // layoutFavorite is kept as a plain View, so no class check is made for it.
    target.layoutFavorite = Utils.findRequiredView(source, R.id.layout_favorite, "field 'layoutFavorite'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because this.target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.writer = null;
    target.content = null;
    target.imageViewUserType = null;
    target.textViewForm = null;
    target.textViewTheme = null;
    target.textViewAuthor = null;
    target.textViewReferral = null;
    target.textViewFavorite = null;
    target.textViewSellPoint = null;
    target.imageViewFavorite = null;
    target.layoutFavorite = null;

    this.target = null;
  }
}
