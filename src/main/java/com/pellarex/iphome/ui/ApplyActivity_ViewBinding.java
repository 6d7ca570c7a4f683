/*
 * Binds ApplyActivity's form fields and submit button from a source view and clears them in
 * unbind. The button's raw view is kept so unbind can detach the click listener attached here.
 * After unbind the binding is spent, and calling unbind again throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Generic over T, so subclasses of ApplyActivity reuse this binding.
 */
public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the button's listener.
     */
    private View view2131624133;

    @UiThread
    public ApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_email, "field 'editTextEmail'", EditText.class);
        target.editTextPost = Utils.findRequiredViewAsType(source, R.id.editText_post, "field 'editTextPost'", EditText.class);
        target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
        target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
        // Looked up untyped first so the raw view can be kept, then cast to FancyButton for the
        // field.
        view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
        target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
        view2131624133 = view;
        // Forwards to the no-argument onClick; the debouncing base drops rapid repeat taps, so one
        // tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editTextName = null;
        target.editTextPhone = null;
        target.editTextEmail = null;
        target.editTextPost = null;
        target.textView17 = null;
        target.editTextContent = null;
        target.buttonOk = null;

        view2131624133.setOnClickListener(null);
        view2131624133 = null;

        // Cleared last, marking the binding as used up.
        this.target = null;
    }
}
