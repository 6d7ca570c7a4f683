/*
 * Binds a SearchBuyItem's view fields to views found by id in an inflated layout, and sends clicks
 * on the "more" chunk and the root layout to the item's onClick. The constructor does every lookup
 * at once. Each Utils lookup throws if the id is missing or has the wrong type, and the
 * description string names the field for that error. The two clickable views are kept here so
 * unbind can detach their listeners. unbind then nulls every field and may run only once per
 * binding.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

/**
 * Binds one target instance. The type parameter lets subclasses of SearchBuyItem reuse it.
 */
public class SearchBuyItem_ViewBinding<T extends SearchBuyItem> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * gone.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener that points at target.
     */
    private View chunkMoreView;

    private View rootLayoutView;

    /**
     * Touches views, so it must run on the UI thread.
     */
    @UiThread
    public SearchBuyItem_ViewBinding(final T target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.chunkTitle = Utils.findRequiredViewAsType(source, R.id.chunk_title, "field 'chunkTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The description covers both so a
        // missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.chunk_more, "field 'chunkMore' and method 'onClick'");
        target.chunkMore = Utils.castView(view, R.id.chunk_more, "field 'chunkMore'", TextView.class);
        chunkMoreView = view;
        // The debouncing listener drops repeated clicks that arrive before the previous one has
        // been handled, so a double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textView_user, "field 'textViewUser'", TextView.class);
        target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", ImageView.class);
        target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
        target.textViewBudget = Utils.findRequiredViewAsType(source, R.id.textView_budget, "field 'textViewBudget'", TextView.class);
        target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        // SearchBuyItem has no root layout field, so this view is looked up only to attach the
        // click handler.
        view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
        rootLayoutView = view;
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
        // A second unbind fails loudly instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutHeader = null;
        target.chunkTitle = null;
        target.chunkMore = null;
        target.textViewTitle = null;
        target.textViewUser = null;
        target.viewStatus = null;
        target.textViewUserTitle = null;
        target.textViewBudget = null;
        target.textViewTime = null;
        target.layoutBottom = null;

        // Removing the listeners stops the views from keeping the target alive through the
        // anonymous listener classes.
        chunkMoreView.setOnClickListener(null);
        chunkMoreView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
