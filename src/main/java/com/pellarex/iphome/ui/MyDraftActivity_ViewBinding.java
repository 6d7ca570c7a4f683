/*
 * Looks up six views of the draft screen by id and writes them into the activity's package-visible
 * fields. It throws if a required view is absent or has the wrong type. unbind sets those fields
 * back to null and fails on a second call.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class MyDraftActivity_ViewBinding<T extends MyDraftActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyDraftActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mTextViewSell = Utils.findRequiredViewAsType(source, R.id.textView_sell, "field 'mTextViewSell'", TextView.class);
    target.mPointSell = Utils.findRequiredViewAsType(source, R.id.point_sell, "field 'mPointSell'", RelativeLayout.class);
    target.mTextViewBuy = Utils.findRequiredViewAsType(source, R.id.textView_buy, "field 'mTextViewBuy'", TextView.class);
    target.mPointBuy = Utils.findRequiredViewAsType(source, R.id.point_buy, "field 'mPointBuy'", RelativeLayout.class);
    target.layoutTable = Utils.findRequiredViewAsType(source, R.id.layout_table, "field 'layoutTable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTextViewSell = null;
    target.mPointSell = null;
    target.mTextViewBuy = null;
    target.mPointBuy = null;
    target.layoutTable = null;

    // Dropping the reference marks the binding as cleared and stops it holding the activity.
    this.target = null;
  }
}
