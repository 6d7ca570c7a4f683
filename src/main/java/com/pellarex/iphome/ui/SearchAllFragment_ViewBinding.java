/*
 * Finds the four result sections of SearchAllFragment by id under the given root. It throws an
 * exception naming the field if any view is missing or has another type. unbind sets the fields
 * back to null, so SearchAllFragment.search treats the view as unbound and only stores the key.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.NewsItem;
import com.pellarex.iphome.widget.SearchBuyItem;
import com.pellarex.iphome.widget.SearchSellItem;
import com.pellarex.iphome.widget.SearchUserItem;

public class SearchAllFragment_ViewBinding<T extends SearchAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSellItem = Utils.findRequiredViewAsType(source, R.id.sell_item, "field 'mSellItem'", SearchSellItem.class);
    target.mUserItem = Utils.findRequiredViewAsType(source, R.id.user_item, "field 'mUserItem'", SearchUserItem.class);
    target.mNewsItem = Utils.findRequiredViewAsType(source, R.id.news_item, "field 'mNewsItem'", NewsItem.class);
    target.mBuyItem = Utils.findRequiredViewAsType(source, R.id.buy_item, "field 'mBuyItem'", SearchBuyItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSellItem = null;
    target.mUserItem = null;
    target.mNewsItem = null;
    target.mBuyItem = null;

    this.target = null;
  }
}
