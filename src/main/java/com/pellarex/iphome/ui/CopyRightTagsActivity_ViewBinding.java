package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;
import com.pellarex.iphome.widget.TitleLayout;

public class CopyRightTagsActivity_ViewBinding<T extends CopyRightTagsActivity> implements Unbinder {
  protected T target;

  private View view2131624258;

  @UiThread
  public CopyRightTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is absent from
    // source, so a layout lacking any of these views fails at binding time.
    target.games = Utils.findRequiredViewAsType(source, R.id.games, "field 'games'", TagGroupView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", TagGroupView.class);
    target.cartoon = Utils.findRequiredViewAsType(source, R.id.cartoon, "field 'cartoon'", TagGroupView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TagGroupView.class);
    target.customTag = Utils.findRequiredViewAsType(source, R.id.custom_tag, "field 'customTag'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'title'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.tag_all, "field 'tagAll' and method 'onClick'");
    target.tagAll = Utils.castView(view, R.id.tag_all, "field 'tagAll'", TextView.class);
    // The tag_all view is kept so that unbind can remove its click listener.
    view2131624258 = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself after the current
    // one, so a fast double tap toggles the all option only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityCopyRightTags = Utils.findRequiredViewAsType(source, R.id.activity_copy_right_tags, "field 'activityCopyRightTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.games = null;
    target.video = null;
    target.cartoon = null;
    target.other = null;
    target.customTag = null;
    target.title = null;
    target.tagAll = null;
    target.activityCopyRightTags = null;

    // Removing the listener stops later taps from reaching the released activity.
    view2131624258.setOnClickListener(null);
    view2131624258 = null;

    this.target = null;
  }
}
