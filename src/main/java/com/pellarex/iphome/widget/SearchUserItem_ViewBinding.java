/*
 * Connects a SearchUserItem to the views of its layout. The constructor looks up a title text, a
 * "more" text and four UserItem rows by id inside source, stores them in the target's fields, and
 * sends clicks on the "more" text and on each row to the single target.onClick. The five clickable
 * views are also kept here, so unbind can remove their listeners after the target's fields are
 * cleared. Bind once on the UI thread and unbind once.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class SearchUserItem_ViewBinding<T extends SearchUserItem> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.chunkMore so unbind can still reach the view after that field is
   * nulled.
   */
  private View viewChunkMore;

  private View viewUserItem1;

  private View viewUserItem2;

  private View viewUserItem3;

  private View viewUserItem4;

  @UiThread
  public SearchUserItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chunkTitle = Utils.findRequiredViewAsType(source, R.id.chunk_title, "field 'chunkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chunk_more, "field 'chunkMore' and method 'onClick'");
    target.chunkMore = Utils.castView(view, R.id.chunk_more, "field 'chunkMore'", TextView.class);
    viewChunkMore = view;
    // The debouncing listener drops clicks until its re-enable post runs on the main thread, so a
    // quick double tap calls onClick once. onClick receives the tapped view and must tell the five
    // views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_1, "field 'userItem1' and method 'onClick'");
    target.userItem1 = Utils.castView(view, R.id.user_item_1, "field 'userItem1'", UserItem.class);
    viewUserItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_2, "field 'userItem2' and method 'onClick'");
    target.userItem2 = Utils.castView(view, R.id.user_item_2, "field 'userItem2'", UserItem.class);
    viewUserItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_3, "field 'userItem3' and method 'onClick'");
    target.userItem3 = Utils.castView(view, R.id.user_item_3, "field 'userItem3'", UserItem.class);
    viewUserItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_item_4, "field 'userItem4' and method 'onClick'");
    target.userItem4 = Utils.castView(view, R.id.user_item_4, "field 'userItem4'", UserItem.class);
    viewUserItem4 = view;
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
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chunkTitle = null;
    target.chunkMore = null;
    target.userItem1 = null;
    target.userItem2 = null;
    target.userItem3 = null;
    target.userItem4 = null;

    viewChunkMore.setOnClickListener(null);
    viewChunkMore = null;
    viewUserItem1.setOnClickListener(null);
    viewUserItem1 = null;
    viewUserItem2.setOnClickListener(null);
    viewUserItem2 = null;
    viewUserItem3.setOnClickListener(null);
    viewUserItem3 = null;
    viewUserItem4.setOnClickListener(null);
    viewUserItem4 = null;

    this.target = null;
  }
}
