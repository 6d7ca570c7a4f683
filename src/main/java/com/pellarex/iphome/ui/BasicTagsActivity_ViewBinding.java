/*
 * ButterKnife view binding for BasicTagsActivity. The constructor finds the tag group and title
 * views in the given source view and stores them in the target's fields; findRequiredViewAsType
 * fails when a view is missing or has another type. unbind clears those fields and the target, and
 * a second call throws IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;

public class BasicTagsActivity_ViewBinding<T extends BasicTagsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BasicTagsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", TagGroupView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTags = null;
    target.mTitle = null;

    this.target = null;
  }
}
