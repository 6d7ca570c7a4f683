/*
 * Binds the detail activity's view fields from a source view and wires three clickable layouts to
 * the activity's single onClick, then undoes both in unbind. The constructor resolves each
 * required id and casts it to the field's type. For the three click targets it keeps the raw view
 * in one of the numbered fields, so unbind can later detach the listener from that same view. One
 * binding supports exactly one unbind call: unbind clears target, and a second call then throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

/**
 * Generic over T, so a subclass of ActivityDetailActivity can be bound with the same code.
 */
public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as "already cleared".
     */
    protected T target;

    /**
     * Holds the previews_layout view only so unbind can remove its click listener.
     */
    private View view2131624118;

    private View view2131624121;

    private View view2131624124;

    @UiThread
    public ActivityDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails with a message naming the field if the id is
        // missing or has the wrong type, so a layout change surfaces here rather than as a later
        // null field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mFavoriteImage = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImage'", ImageView.class);
        target.mFavoriteTv = Utils.findRequiredViewAsType(source, R.id.favorite_tv, "field 'mFavoriteTv'", TextView.class);
        target.mFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.favorite_layout, "field 'mFavoriteLayout'", RelativeLayout.class);
        target.mPreviewsImage = Utils.findRequiredViewAsType(source, R.id.previews_image, "field 'mPreviewsImage'", ImageView.class);
        target.mPreviewsTv = Utils.findRequiredViewAsType(source, R.id.previews_tv, "field 'mPreviewsTv'", TextView.class);
        // Views that also need a listener are looked up as a plain View first and cast afterwards,
        // so the untyped reference can be kept for listener removal.
        view = Utils.findRequiredView(source, R.id.previews_layout, "field 'mPreviewsLayout' and method 'onClick'");
        target.mPreviewsLayout = Utils.castView(view, R.id.previews_layout, "field 'mPreviewsLayout'", RelativeLayout.class);
        view2131624118 = view;
        // All three listeners forward to the same target.onClick(View), which tells the sources
        // apart by the view passed in; the debouncing base filters rapid repeat taps first.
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
        // These two are kept as plain View, so no cast is done and any view type fits.
        target.mBottomLayout = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottomLayout'");
        target.mNetworkErrView = Utils.findRequiredView(source, R.id.network_err_view, "field 'mNetworkErrView'");
        view = Utils.findRequiredView(source, R.id.layout_entry, "field 'layoutEntry' and method 'onClick'");
        target.layoutEntry = Utils.castView(view, R.id.layout_entry, "field 'layoutEntry'", Button.class);
        view2131624124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since every field below would already be null.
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
        target.mBottomLayout = null;
        target.mNetworkErrView = null;
        target.layoutEntry = null;

        // Listeners are removed so these views stop referencing the anonymous classes that capture
        // target.
        view2131624118.setOnClickListener(null);
        view2131624118 = null;
        view2131624121.setOnClickListener(null);
        view2131624121 = null;
        view2131624124.setOnClickListener(null);
        view2131624124 = null;

        // Cleared last, marking the binding as spent.
        this.target = null;
    }
}
