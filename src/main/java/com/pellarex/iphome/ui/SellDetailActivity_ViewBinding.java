/*
 * Binds a SellDetailActivity's views to its fields and sends clicks on the previews, contact and
 * cooperation views to the activity's onClick. The constructor looks up each view by id in source
 * and casts it to the field's type, failing with an exception that names the field if a view is
 * missing or of the wrong type. unbind reverses this by nulling every bound field and removing the
 * three click listeners. Call the constructor once; unbind works only once after it.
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

public class SellDetailActivity_ViewBinding<T extends SellDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131624118;

  private View view2131624121;

  private View view2131624149;

  @UiThread
  public SellDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mFavoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImage'", ImageView.class);
    target.mFavoriteTv = Utils.findRequiredViewAsType(source, R.id.favorite_tv, "field 'mFavoriteTv'", TextView.class);
    target.mFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.favorite_layout, "field 'mFavoriteLayout'", RelativeLayout.class);
    target.mPreviewsImage = Utils.findRequiredViewAsType(source, R.id.previews_image, "field 'mPreviewsImage'", ImageView.class);
    target.mPreviewsTv = Utils.findRequiredViewAsType(source, R.id.previews_tv, "field 'mPreviewsTv'", TextView.class);
    // The view is found first and cast separately because the same view also gets a click
    // listener; the description names both the field and the method, so a lookup failure mentions
    // both.
    view = Utils.findRequiredView(source, R.id.previews_layout, "field 'mPreviewsLayout' and method 'onClick'");
    target.mPreviewsLayout = Utils.castView(view, R.id.previews_layout, "field 'mPreviewsLayout'", RelativeLayout.class);
    view2131624118 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.onClick and pass the clicked view, so the
        // activity must tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.mContactImage = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'mContactImage'", ImageView.class);
    target.mContactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'mContactTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_layout, "field 'mContactLayout' and method 'onClick'");
    target.mContactLayout = Utils.castView(view, R.id.contact_layout, "field 'mContactLayout'", RelativeLayout.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other two clickable views, this one is kept as a plain View with no cast.
    view = Utils.findRequiredView(source, R.id.layout_cooperation, "field 'mCooperationView' and method 'onClick'");
    target.mCooperationView = view;
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
    target.mNetworkErrView = Utils.findRequiredView(source, R.id.network_err_view, "field 'mNetworkErrView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view hierarchy.
    target.mTitle = null;
    target.mWebView = null;
    target.mProgressBar = null;
    target.mFavoriteImage = null;
    target.mFavoriteTv = null;
    target.mFavoriteLayout = null;
    target.mPreviewsImage = null;
    target.mPreviewsTv = null;
    target.mPreviewsLayout = null;
    target.mContactImage = null;
    target.mContactTv = null;
    target.mContactLayout = null;
    target.mCooperationView = null;
    target.mBottomLayout = null;
    target.mNetworkErrView = null;

    // The anonymous listeners capture target, so each one is removed before its view reference is
    // dropped; otherwise the views would keep the activity reachable.
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;

    // Cleared last, because this is the value the null check above tests.
    this.target = null;
  }
}
