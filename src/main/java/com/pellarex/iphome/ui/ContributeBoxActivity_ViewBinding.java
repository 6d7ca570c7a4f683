/*
 * Binds ContributeBoxActivity's title, the three tab layouts with their labels, step texts and dot
 * markers, and the hint views to views under a root view, and nulls them all in unbind. No click
 * listeners are set here; the activity attaches its own to the tab layouts.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class ContributeBoxActivity_ViewBinding<T extends ContributeBoxActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if its id is absent, so all
   * of the activity's bound fields are non-null once construction finishes.
   */
  @UiThread
  public ContributeBoxActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    // The tab layouts are declared as plain View, so the untyped lookup is used and no cast check
    // applies.
    target.mLayout1 = Utils.findRequiredView(source, R.id.layout_1, "field 'mLayout1'");
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
    target.mTextViewStep1 = Utils.findRequiredViewAsType(source, R.id.textView_step1, "field 'mTextViewStep1'", TextView.class);
    target.mPoint1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'mPoint1'", RelativeLayout.class);
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout_2, "field 'mLayout2'");
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
    target.mTextViewStep2 = Utils.findRequiredViewAsType(source, R.id.textView_step2, "field 'mTextViewStep2'", TextView.class);
    target.mPoint2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'mPoint2'", RelativeLayout.class);
    target.mLayout3 = Utils.findRequiredView(source, R.id.layout_3, "field 'mLayout3'");
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mTextViewStep3 = Utils.findRequiredViewAsType(source, R.id.textView_step3, "field 'mTextViewStep3'", TextView.class);
    target.mPoint3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'mPoint3'", RelativeLayout.class);
    target.textViewHint1 = Utils.findRequiredViewAsType(source, R.id.textView_hint1, "field 'textViewHint1'", TextView.class);
    target.hintDivide = Utils.findRequiredViewAsType(source, R.id.hint_divide, "field 'hintDivide'", RelativeLayout.class);
    target.textViewHint2 = Utils.findRequiredViewAsType(source, R.id.textView_hint2, "field 'textViewHint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the activity's fields are cleared; the listener the activity set on the tab layouts
    // stays on those views.
    target.mTitle = null;
    target.mLayout1 = null;
    target.mTextView1 = null;
    target.mTextViewStep1 = null;
    target.mPoint1 = null;
    target.mLayout2 = null;
    target.mTextView2 = null;
    target.mTextViewStep2 = null;
    target.mPoint2 = null;
    target.mLayout3 = null;
    target.mTextView3 = null;
    target.mTextViewStep3 = null;
    target.mPoint3 = null;
    target.textViewHint1 = null;
    target.hintDivide = null;
    target.textViewHint2 = null;

    this.target = null;
  }
}
