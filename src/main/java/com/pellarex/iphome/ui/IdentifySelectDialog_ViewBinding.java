/*
 * Binds IdentifySelectDialog's annotated fields to views found under a source view, and routes
 * taps on its four clickable views to the dialog's onClick. The constructor looks up each view by
 * id, casts it to the field's type and stores it in the target. It keeps the clickable views so
 * that unbind can later remove their listeners and clear every field.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class IdentifySelectDialog_ViewBinding<T extends IdentifySelectDialog> implements Unbinder
{
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These four references are held only so unbind can detach the listeners set here.
     */
    private View cancelView;
    private View okView;
    private View authView;
    private View anonymityView;

    @UiThread
    public IdentifySelectDialog_ViewBinding(final T target, View source)
    {
        this.target = target;
        
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout. The assignment inside the call keeps the found view in view for the listener
        // below.
        target.mTextViewCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'mTextViewCancel' and method 'onClick'"), R.id.textView_cancel, "field 'mTextViewCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener drops further taps until the current one has been
        // handled, then forwards the tapped view to the dialog's switch on view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only looked up and cast, so they need no stored
        // reference.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewOk = Utils.castView(view = Utils.findRequiredView(source, R.id.textView_ok, "field 'mTextViewOk' and method 'onClick'"), R.id.textView_ok, "field 'mTextViewOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mLayoutAuth = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_auth, "field 'mLayoutAuth' and method 'onClick'"), R.id.layout_auth, "field 'mLayoutAuth'", LinearLayout.class);
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.textViewUser = Utils.findRequiredViewAsType(source, R.id.textView_user, "field 'textViewUser'", TextView.class);
        target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", ImageView.class);
        target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
        target.textViewAnonymity = Utils.castView(view = Utils.findRequiredView(source, R.id.textView_anonymity, "field 'textViewAnonymity' and method 'onClick'"), R.id.textView_anonymity, "field 'textViewAnonymity'", TextView.class);
        anonymityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTextViewCancel = null;
        target.mTextViewTitle = null;
        target.mTextViewOk = null;
        target.mLayoutAuth = null;
        target.textViewUser = null;
        target.viewStatus = null;
        target.textViewUserTitle = null;
        target.textViewAnonymity = null;

        // Removing each listener drops the views' reference to the dialog through the anonymous
        // listeners before the stored views are released.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
        authView.setOnClickListener(null);
        authView = null;
        anonymityView.setOnClickListener(null);
        anonymityView = null;

        this.target = null;
    }
}
