/*
 * Binder for NewsItem. It looks up eight views in source, assigns them to the item's fields, and
 * routes chunk_more clicks to onClick with the clicked view. unbind nulls every field, detaches
 * the listener and clears target, and it must not be called again after that.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class NewsItem_ViewBinding<T extends NewsItem> implements Unbinder {
  protected T target;

  private View chunkMoreView;

  @UiThread
  public NewsItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // layoutHeader and layoutTime are plain View fields, so they use findRequiredView without a
    // type check. The other views are checked against their declared types.
    target.layoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.chunkTitle = Utils.findRequiredViewAsType(source, R.id.chunk_title, "field 'chunkTitle'", TextView.class);
    // chunk_more is both a field and a click source, so it is found once, then cast, and the same
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.chunk_more, "field 'chunkMore' and method 'onClick'");
    target.chunkMore = Utils.castView(view, R.id.chunk_more, "field 'chunkMore'", TextView.class);
    chunkMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.layoutTime = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.required = Utils.findRequiredViewAsType(source, R.id.required, "field 'required'", RelativeLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", RelativeLayout.class);
    target.newsListLayout = Utils.findRequiredViewAsType(source, R.id.news_list_layout, "field 'newsListLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutHeader = null;
    target.chunkTitle = null;
    target.chunkMore = null;
    target.timeView = null;
    target.layoutTime = null;
    target.required = null;
    target.bottomLine = null;
    target.newsListLayout = null;

    chunkMoreView.setOnClickListener(null);
    chunkMoreView = null;

    this.target = null;
  }
}
