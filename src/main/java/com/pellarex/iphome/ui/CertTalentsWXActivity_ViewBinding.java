/*
 * Wires a CertTalentsWXActivity to its inflated layout. It stores the title, text, two image and
 * three input views in the target's fields and routes clicks on both images and the done button to
 * `target.onClick`. `unbind` nulls those fields, removes the three listeners and clears the
 * target, and a second call throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

public class CertTalentsWXActivity_ViewBinding<T extends CertTalentsWXActivity> implements Unbinder {
    /**
     * Held until `unbind`; a null value means the bindings are already cleared.
     */
    protected T target;
    private View view2131624155;
    private View view2131624157;
    private View view2131624165;

    @UiThread
    public CertTalentsWXActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        View view;
        // The view is found once and then cast, so the same instance serves as both the field
        // value and the click listener's host.
        view = Utils.findRequiredView(source, R.id.imageView_1, "field 'mImageView1' and method 'onClick'");
        target.mImageView1 = Utils.castView(view, R.id.imageView_1, "field 'mImageView1'", SimpleDraweeView.class);
        view2131624155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_2, "field 'mImageView2' and method 'onClick'");
        target.mImageView2 = Utils.castView(view, R.id.imageView_2, "field 'mImageView2'", SimpleDraweeView.class);
        view2131624157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemWorksName = Utils.findRequiredViewAsType(source, R.id.item_works_name, "field 'itemWorksName'", EditTextItem.class);
        target.itemPseudonym = Utils.findRequiredViewAsType(source, R.id.item_pseudonym, "field 'itemPseudonym'", EditTextItem.class);
        target.itemFirstPub = Utils.findRequiredViewAsType(source, R.id.item_first_pub, "field 'itemFirstPub'", EditTextItem.class);
        // The done button has no field on the target; it is looked up only to attach its listener,
        // so no cast is needed. Its reference lives only in `view2131624165`.
        view = Utils.findRequiredView(source, R.id.button_done, "method 'onClick'");
        view2131624165 = view;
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
        // Checked first, so a repeated `unbind` fails with a clear message rather than a
        // NullPointerException on the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.textView = null;
        target.mImageView1 = null;
        target.mImageView2 = null;
        target.itemWorksName = null;
        target.itemPseudonym = null;
        target.itemFirstPub = null;

        // Each listener captures `target`. Removing the listeners stops the views from keeping the
        // activity reachable once the target's fields are nulled.
        view2131624155.setOnClickListener(null);
        view2131624155 = null;
        view2131624157.setOnClickListener(null);
        view2131624157 = null;
        view2131624165.setOnClickListener(null);
        view2131624165 = null;

        this.target = null;
    }
}
