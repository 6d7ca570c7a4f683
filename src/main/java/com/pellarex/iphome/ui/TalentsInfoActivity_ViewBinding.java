/*
 * Wires the views of a TalentsInfoActivity layout into the activity's fields and clears them
 * again. The constructor looks up each view by id under source and assigns it to target. unbind
 * nulls those fields, detaches the one click listener and drops target, so unbind can succeed only
 * once per binding.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

public class TalentsInfoActivity_ViewBinding<T extends TalentsInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that the constructor attached to the cooperation
   * view.
   */
  private View view2131624149;

  @UiThread
  public TalentsInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFavoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImage'", ImageView.class);
    target.mFavoriteTv = Utils.findRequiredViewAsType(source, R.id.favorite_tv, "field 'mFavoriteTv'", TextView.class);
    target.mFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.favorite_layout, "field 'mFavoriteLayout'", RelativeLayout.class);
    // One lookup serves two purposes: the cooperation view is stored in a field, and it gets a
    // debounced click listener that forwards to target.onViewClicked.
    view2131624149 = Utils.findRequiredView(source, R.id.layout_cooperation, "field 'mCooperationView' and method 'onViewClicked'");
    target.mCooperationView = view2131624149;
    ((View) view2131624149).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mBottomLayout = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
      target.mNetworkErrView = Utils.findRequiredView(source, R.id.network_err_view, "field 'mNetworkErrView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind call fails here instead
    // of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mFavoriteImage = null;
    target.mFavoriteTv = null;
    target.mFavoriteLayout = null;
    target.mCooperationView = null;
    target.mBottomLayout = null;
      target.mNetworkErrView = null;


    // Detaching the listener releases the anonymous class, which captured target in the
    // constructor.
    view2131624149.setOnClickListener(null);
    view2131624149 = null;

    this.target = null;
  }
}
