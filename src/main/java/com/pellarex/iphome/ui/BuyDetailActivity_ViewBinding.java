/*
 * Binds BuyDetailActivity's view fields to views found by id in a source view tree, and sends
 * clicks on four of those views to the activity's onClick through listeners that ignore rapid
 * repeat taps. The constructor looks up each required view, failing with an error that names the
 * field if a view is missing or has the wrong type. It also keeps the target and the four
 * clickable views. unbind may run only once afterward: it nulls every bound field on the target,
 * detaches the four click listeners and drops the target reference.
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

public class BuyDetailActivity_ViewBinding<T extends BuyDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the next three fields do the same
     * for the previews, contact and cooperation views.
     */
    private View view2131624115;
    private View view2131624118;
    private View view2131624121;
    private View view2131624149;

    @UiThread
    public BuyDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mFavoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImage'", ImageView.class);
        target.mFavoriteTv = Utils.findRequiredViewAsType(source, R.id.favorite_tv, "field 'mFavoriteTv'", TextView.class);
        // The favorite layout is both a field and a click source, so it is looked up as a plain
        // View first and then cast, and the same object is stored for later listener removal.
        View view = Utils.findRequiredView(source, R.id.favorite_layout, "field 'mFavoriteLayout' and method 'onClick'");
        target.mFavoriteLayout = Utils.castView(view, R.id.favorite_layout, "field 'mFavoriteLayout'", RelativeLayout.class);
        view2131624115 = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a double tap
        // reaches target.onClick once; all four listeners forward to that one method, which must
        // tell the views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPreviewsImage = Utils.findRequiredViewAsType(source, R.id.previews_image, "field 'mPreviewsImage'", ImageView.class);
        target.mPreviewsTv = Utils.findRequiredViewAsType(source, R.id.previews_tv, "field 'mPreviewsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.previews_layout, "field 'mPreviewsLayout' and method 'onClick'");
        target.mPreviewsLayout = Utils.castView(view, R.id.previews_layout, "field 'mPreviewsLayout'", RelativeLayout.class);
        view2131624118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        view = Utils.findRequiredView(source, R.id.layout_cooperation, "field 'mCooperationView' and method 'onClick'");
        // Stored as a plain View with no cast, unlike the three layouts above.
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
        // Copied to a local so the null check and the clearing below act on one reference.
        T target = this.target;
        // A second unbind ends here because the last step of the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

        // Listeners are removed through the kept views rather than the target's fields, since
        // those fields were just nulled.
        view2131624115.setOnClickListener(null);
        view2131624115 = null;
        view2131624118.setOnClickListener(null);
        view2131624118 = null;
        view2131624121.setOnClickListener(null);
        view2131624121 = null;
        view2131624149.setOnClickListener(null);
        view2131624149 = null;

        this.target = null;
    }
}
