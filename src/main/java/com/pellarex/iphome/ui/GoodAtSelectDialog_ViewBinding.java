/*
 * Binds the dialog's title and eleven tappable text views from its layout into fields of the
 * target dialog, and sends taps on all eleven to the single target.onClick(View), which must tell
 * them apart by view id. The constructor looks up each view by resource id and fails at once if
 * one is missing or of the wrong type, keeping its own reference to every clickable view. unbind
 * must run exactly once, when the dialog is done: it nulls the target's fields, detaches every
 * listener through the kept references and drops the target.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

/**
 * The fields are written straight into target from this class, so in the dialog they cannot be
 * private.
 */
public class GoodAtSelectDialog_ViewBinding<T extends GoodAtSelectDialog> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept apart from target.mTextView11 so that unbind can still remove the click listener after
   * the target's field is nulled; each view field below does the same for its own id.
   */
  private View viewTextView11;

  private View viewTextView12;

  private View viewTextView13;

  private View viewTextView21;

  private View viewTextView22;

  private View viewTextView23;

  private View viewTextView24;

  private View viewTextView25;

  private View viewTextView26;

  private View viewTextViewCancel;

  private View viewTextViewOk;

  @UiThread
  public GoodAtSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title only gets a lookup, not a listener; the quoted description goes into the
    // IllegalStateException that ButterKnife throws when the id is missing or the view is not a
    // TextView.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    // Fetched as a plain View first so that one object can be cast into the field, stored for
    // unbind and given a listener; the ten blocks below repeat this for their own ids.
    view = Utils.findRequiredView(source, R.id.textView11, "field 'mTextView11' and method 'onClick'");
    target.mTextView11 = Utils.castView(view, R.id.textView11, "field 'mTextView11'", TextView.class);
    viewTextView11 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main
    // thread's next loop pass, so two taps landing in the same frame reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view itself is passed on; all eleven clickable views, cancel and ok included,
        // end in this one method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView12, "field 'mTextView12' and method 'onClick'");
    target.mTextView12 = Utils.castView(view, R.id.textView12, "field 'mTextView12'", TextView.class);
    viewTextView12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView13, "field 'mTextView13' and method 'onClick'");
    target.mTextView13 = Utils.castView(view, R.id.textView13, "field 'mTextView13'", TextView.class);
    viewTextView13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView21, "field 'mTextView21' and method 'onClick'");
    target.mTextView21 = Utils.castView(view, R.id.textView21, "field 'mTextView21'", TextView.class);
    viewTextView21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView22, "field 'mTextView22' and method 'onClick'");
    target.mTextView22 = Utils.castView(view, R.id.textView22, "field 'mTextView22'", TextView.class);
    viewTextView22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView23, "field 'mTextView23' and method 'onClick'");
    target.mTextView23 = Utils.castView(view, R.id.textView23, "field 'mTextView23'", TextView.class);
    viewTextView23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView24, "field 'mTextView24' and method 'onClick'");
    target.mTextView24 = Utils.castView(view, R.id.textView24, "field 'mTextView24'", TextView.class);
    viewTextView24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView25, "field 'mTextView25' and method 'onClick'");
    target.mTextView25 = Utils.castView(view, R.id.textView25, "field 'mTextView25'", TextView.class);
    viewTextView25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView26, "field 'mTextView26' and method 'onClick'");
    target.mTextView26 = Utils.castView(view, R.id.textView26, "field 'mTextView26'", TextView.class);
    viewTextView26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_cancel, "field 'mTextViewCancel' and method 'onClick'");
    target.mTextViewCancel = Utils.castView(view, R.id.textView_cancel, "field 'mTextViewCancel'", TextView.class);
    viewTextViewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_ok, "field 'mTextViewOk' and method 'onClick'");
    target.mTextViewOk = Utils.castView(view, R.id.textView_ok, "field 'mTextViewOk'", TextView.class);
    viewTextViewOk = view;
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
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTitle = null;
    target.mTextView11 = null;
    target.mTextView12 = null;
    target.mTextView13 = null;
    target.mTextView21 = null;
    target.mTextView22 = null;
    target.mTextView23 = null;
    target.mTextView24 = null;
    target.mTextView25 = null;
    target.mTextView26 = null;
    target.mTextViewCancel = null;
    target.mTextViewOk = null;

    // Listeners are removed through the binding's own references, because the target fields were
    // just nulled; otherwise the views would keep the anonymous listeners, and through them the
    // target, reachable.
    viewTextView11.setOnClickListener(null);
    viewTextView11 = null;
    viewTextView12.setOnClickListener(null);
    viewTextView12 = null;
    viewTextView13.setOnClickListener(null);
    viewTextView13 = null;
    viewTextView21.setOnClickListener(null);
    viewTextView21 = null;
    viewTextView22.setOnClickListener(null);
    viewTextView22 = null;
    viewTextView23.setOnClickListener(null);
    viewTextView23 = null;
    viewTextView24.setOnClickListener(null);
    viewTextView24 = null;
    viewTextView25.setOnClickListener(null);
    viewTextView25 = null;
    viewTextView26.setOnClickListener(null);
    viewTextView26 = null;
    viewTextViewCancel.setOnClickListener(null);
    viewTextViewCancel = null;
    viewTextViewOk.setOnClickListener(null);
    viewTextViewOk = null;

    // Cleared last; from here on, any further unbind call throws.
    this.target = null;
  }
}
