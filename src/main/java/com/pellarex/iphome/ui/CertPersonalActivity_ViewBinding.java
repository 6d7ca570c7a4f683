/*
 * Wires a CertPersonalActivity to its inflated layout. The constructor looks up each required view
 * by id under `source`, casts it to the field's type and stores it in the target's field. Clicks
 * on the four image views and the done button are routed to the target's single `onClick`.
 * `unbind` reverses this: it nulls every field, removes the five click listeners and drops the
 * target, and a second call throws. Both the constructor and `unbind` are annotated for the UI
 * thread, and `unbind` is marked `@CallSuper`, so an override must call it.
 */
package com.pellarex.iphome.ui;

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
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CertPersonalActivity_ViewBinding<T extends CertPersonalActivity> implements Unbinder {
    /**
     * Held until `unbind`; a null value here is the marker that the bindings have already been
     * cleared.
     */
    protected T target;
    /**
     * These five fields keep the clickable views apart from the target's fields, so `unbind` can
     * still reach them to remove listeners after the target's fields are nulled.
     */
    private View view2131624155;
    private View view2131624157;
    private View view2131624160;
    private View view2131624163;
    private View view2131624165;

    @UiThread
    public CertPersonalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
        target.mEditTextIdName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mEditTextIdName'", EditTextItem.class);
        target.mEditTextIdNumber = Utils.findRequiredViewAsType(source, R.id.item_id_number, "field 'mEditTextIdNumber'", EditTextItem.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View view;
        // The view is found once and then cast, because the same instance is needed both as the
        // field value and as the host for the click listener. The description string names both
        // the field and the method so that a failed lookup reports every binding that depends on
        // this id.
        view = Utils.findRequiredView(source, R.id.imageView_1, "field 'mImageView1' and method 'onClick'");
        target.mImageView1 = Utils.castView(view, R.id.imageView_1, "field 'mImageView1'", SimpleDraweeView.class);
        view2131624155 = view;
        // Each anonymous listener captures `target`, so while it is attached the view keeps the
        // activity reachable. Every clickable view forwards to the same `onClick`, which must tell
        // the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView_1, "field 'mTextView1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_2, "field 'mImageView2' and method 'onClick'");
        target.mImageView2 = Utils.castView(view, R.id.imageView_2, "field 'mImageView2'", SimpleDraweeView.class);
        view2131624157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView_2, "field 'mTextView2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_3, "field 'mImageView3' and method 'onClick'");
        target.mImageView3 = Utils.castView(view, R.id.imageView_3, "field 'mImageView3'", SimpleDraweeView.class);
        view2131624160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView_3, "field 'mTextView3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_4, "field 'mImageView4' and method 'onClick'");
        target.mImageView4 = Utils.castView(view, R.id.imageView_4, "field 'mImageView4'", SimpleDraweeView.class);
        view2131624163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView_4, "field 'mTextView4'", TextView.class);
        // The done button follows the same find, cast, store and listen pattern as the image
        // views, and also becomes a field on the target.
        view = Utils.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'onClick'");
        target.mButtonDone = Utils.castView(view, R.id.button_done, "field 'mButtonDone'", FancyButton.class);
        view2131624165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEditTextCompany = Utils.findRequiredViewAsType(source, R.id.item_company, "field 'mEditTextCompany'", EditTextItem.class);
        target.mEditTextJob = Utils.findRequiredViewAsType(source, R.id.item_job, "field 'mEditTextJob'", EditTextItem.class);
        target.mLayoutImageview3 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_3, "field 'mLayoutImageview3'", LinearLayout.class);
        target.mLayoutImageview4 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_4, "field 'mLayoutImageview4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checked before any field is touched, so a repeated `unbind` fails with a clear message
        // instead of a NullPointerException on the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mEditTextIdName = null;
        target.mEditTextIdNumber = null;
        target.textView = null;
        target.mImageView1 = null;
        target.mTextView1 = null;
        target.mImageView2 = null;
        target.mTextView2 = null;
        target.mImageView3 = null;
        target.mTextView3 = null;
        target.mImageView4 = null;
        target.mTextView4 = null;
        target.mButtonDone = null;
        target.mEditTextCompany = null;
        target.mEditTextJob = null;
        target.mLayoutImageview3 = null;
        target.mLayoutImageview4 = null;

        // Removing each listener drops the captured `target` reference held by the view, and
        // nulling the field drops this object's own reference to the view.
        view2131624155.setOnClickListener(null);
        view2131624155 = null;
        view2131624157.setOnClickListener(null);
        view2131624157 = null;
        view2131624160.setOnClickListener(null);
        view2131624160 = null;
        view2131624163.setOnClickListener(null);
        view2131624163 = null;
        view2131624165.setOnClickListener(null);
        view2131624165 = null;

        // Cleared last because it is the flag that the guard at the top of `unbind` tests.
        this.target = null;
    }
}
