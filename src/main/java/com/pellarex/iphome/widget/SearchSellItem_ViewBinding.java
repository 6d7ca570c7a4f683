/*
 * Binds a SearchSellItem's view fields to views found by id in an inflated layout, and sends
 * clicks on the "more" chunk and the root layout to the item's onClick. Every field is required: a
 * missing id or a wrong view type makes the Utils lookup throw, naming the field in its
 * description string. The two clickable views are also held here so unbind can take their
 * listeners off. unbind nulls each field assigned in the constructor and may be called only once.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

/**
 * Holds one target. The generic bound lets subclasses of SearchSellItem be bound the same way.
 */
public class SearchSellItem_ViewBinding<T extends SearchSellItem> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterward.
     */
    protected T target;

    /**
     * Kept only to remove the click listener during unbind.
     */
    private View chunkMoreView;

    private View rootLayoutView;

    /**
     * Reads and changes views, so it belongs on the UI thread.
     */
    @UiThread
    public SearchSellItem_ViewBinding(final T target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.chunkTitle = Utils.findRequiredViewAsType(source, R.id.chunk_title, "field 'chunkTitle'", TextView.class);
        View view;
        // One lookup feeds both the field and the listener. The description mentions both so a
        // failure explains either use.
        view = Utils.findRequiredView(source, R.id.chunk_more, "field 'chunkMore' and method 'onClick'");
        target.chunkMore = Utils.castView(view, R.id.chunk_more, "field 'chunkMore'", TextView.class);
        chunkMoreView = view;
        // The debouncing listener ignores repeated clicks until the earlier one has been handled,
        // so a fast double tap on "more" opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.textViewSellPoint = Utils.findRequiredViewAsType(source, R.id.textView_sell_point, "field 'textViewSellPoint'", TextView.class);
        target.textViewTheme = Utils.findRequiredViewAsType(source, R.id.textView_theme, "field 'textViewTheme'", TextView.class);
        target.textViewForm = Utils.findRequiredViewAsType(source, R.id.textView_form, "field 'textViewForm'", TextView.class);
        target.textViewAuthor = Utils.findRequiredViewAsType(source, R.id.textView_author, "field 'textViewAuthor'", TextView.class);
        target.imageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageView_userType, "field 'imageViewUserType'", ImageView.class);
        target.textViewWriter = Utils.findRequiredViewAsType(source, R.id.textView_writer, "field 'textViewWriter'", TextView.class);
        target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
        target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", TextView.class);
        target.textViewReferral = Utils.findRequiredViewAsType(source, R.id.textView_Referral, "field 'textViewReferral'", TextView.class);
        target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
        target.textViewFavorite = Utils.findRequiredViewAsType(source, R.id.textView_favorite, "field 'textViewFavorite'", TextView.class);
        target.imageViewFavorite = Utils.findRequiredViewAsType(source, R.id.imageView_favorite, "field 'imageViewFavorite'", ImageView.class);
        target.layoutFavorite = Utils.findRequiredViewAsType(source, R.id.layout_favorite, "field 'layoutFavorite'", RelativeLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.imageViewStatus = Utils.findRequiredViewAsType(source, R.id.imageView_status, "field 'imageViewStatus'", ImageView.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", RelativeLayout.class);
        // Unlike the buy-item binding, the root layout here is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onClick'");
        // castView checks the type of the view already found and throws with the field description
        // if it is not a RelativeLayout.
        target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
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
        // Makes a repeated unbind throw instead of silently working on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutHeader = null;
        target.chunkTitle = null;
        target.chunkMore = null;
        target.textViewTitle = null;
        target.textViewSellPoint = null;
        target.textViewTheme = null;
        target.textViewForm = null;
        target.textViewAuthor = null;
        target.imageViewUserType = null;
        target.textViewWriter = null;
        target.layoutUser = null;
        target.textViewContent = null;
        target.textViewReferral = null;
        target.layoutLeft = null;
        target.textViewFavorite = null;
        target.imageViewFavorite = null;
        target.layoutFavorite = null;
        target.layoutBottom = null;
        target.imageViewStatus = null;
        target.bottomLine = null;
        target.rootLayout = null;

        // Detaching the listeners means the views no longer hold the target through the anonymous
        // classes.
        chunkMoreView.setOnClickListener(null);
        chunkMoreView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;

        // Cleared last, so any further unbind hits the guard above.
        this.target = null;
    }
}
