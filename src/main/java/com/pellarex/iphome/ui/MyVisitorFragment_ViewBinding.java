/*
 * Butter Knife binding for MyVisitorFragment on top of the base list binding: the constructor lets
 * the base bind its fields first and then adds the total and today counter views, and unbind lets
 * the base unbind first and then nulls those two fields.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class MyVisitorFragment_ViewBinding<T extends MyVisitorFragment> extends BasicListFragment_ViewBinding<T> {

    @UiThread
    public MyVisitorFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textView_total, "field 'textViewTotal'", TextView.class);
        target.textViewToday = Utils.findRequiredViewAsType(source, R.id.textView_today, "field 'textViewToday'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the two extra fields can still
        // be nulled once the base has cleared its own bindings.
        T target = this.target;


        super.unbind();

        target.textViewTotal = null;
        target.textViewToday = null;
    }
}
