/*
 * Connects SearchFragment's hot-search container, six search TextViews and four RelativeLayout
 * entries to its fields, and sends clicks from all ten clickable views to one
 * target.onClick(View). The constructor runs view by view, so the first missing or mistyped id
 * throws and leaves later fields unset. unbind() works in three steps: it nulls every target
 * field, strips the listeners through the private view copies, and then nulls target so any
 * repeated call fails fast.
 */
package com.pellarex.iphome.ui;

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

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Each private view field mirrors one clickable target field; unbind() nulls the target fields
   * first, so these copies are the only way left to remove the listeners.
   */
  private View viewBtnSearch1;

  private View viewBtnSearch2;

  private View viewBtnSearch3;

  private View viewBtnSearch4;

  private View viewBtnSearch5;

  private View viewBtnSearch6;

  private View viewLayoutUser;

  private View viewLayoutNews;

  private View viewLayoutSell;

  private View viewLayoutBuy;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every lookup: each block assigns it, casts it into the target field, saves it in
    // the matching private copy and attaches the listener before the next block overwrites it.
    View view;
    // hotSearch is bound without a listener, so it has no private copy and unbind() only nulls the
    // field.
    target.hotSearch = Utils.findRequiredViewAsType(source, R.id.hot_search, "field 'hotSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search_1, "field 'btnSearch1' and method 'onClick'");
    target.btnSearch1 = Utils.castView(view, R.id.btn_search_1, "field 'btnSearch1'", TextView.class);
    viewBtnSearch1 = view;
    // All ten listeners call the same onClick(View); the fragment must branch on the clicked view,
    // for example on R.id.btn_search_3 or R.id.layout_buy, to know which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_2, "field 'btnSearch2' and method 'onClick'");
    target.btnSearch2 = Utils.castView(view, R.id.btn_search_2, "field 'btnSearch2'", TextView.class);
    viewBtnSearch2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_3, "field 'btnSearch3' and method 'onClick'");
    target.btnSearch3 = Utils.castView(view, R.id.btn_search_3, "field 'btnSearch3'", TextView.class);
    viewBtnSearch3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_4, "field 'btnSearch4' and method 'onClick'");
    target.btnSearch4 = Utils.castView(view, R.id.btn_search_4, "field 'btnSearch4'", TextView.class);
    viewBtnSearch4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_5, "field 'btnSearch5' and method 'onClick'");
    target.btnSearch5 = Utils.castView(view, R.id.btn_search_5, "field 'btnSearch5'", TextView.class);
    viewBtnSearch5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_6, "field 'btnSearch6' and method 'onClick'");
    target.btnSearch6 = Utils.castView(view, R.id.btn_search_6, "field 'btnSearch6'", TextView.class);
    viewBtnSearch6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four layout entries are cast to RelativeLayout rather than TextView; changing their type
    // in the layout makes castView throw an IllegalStateException at bind time.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onClick'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", RelativeLayout.class);
    viewLayoutUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_news, "field 'layoutNews' and method 'onClick'");
    target.layoutNews = Utils.castView(view, R.id.layout_news, "field 'layoutNews'", RelativeLayout.class);
    viewLayoutNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sell, "field 'layoutSell' and method 'onClick'");
    target.layoutSell = Utils.castView(view, R.id.layout_sell, "field 'layoutSell'", RelativeLayout.class);
    viewLayoutSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_buy, "field 'layoutBuy' and method 'onClick'");
    target.layoutBuy = Utils.castView(view, R.id.layout_buy, "field 'layoutBuy'", RelativeLayout.class);
    viewLayoutBuy = view;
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
    // Reading target into a local and checking it first makes a second unbind() throw instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSearch = null;
    target.btnSearch1 = null;
    target.btnSearch2 = null;
    target.btnSearch3 = null;
    target.btnSearch4 = null;
    target.btnSearch5 = null;
    target.btnSearch6 = null;
    target.layoutUser = null;
    target.layoutNews = null;
    target.layoutSell = null;
    target.layoutBuy = null;

    // Setting the listener to null releases the anonymous listener, which captures target, so the
    // view no longer keeps the fragment reachable.
    viewBtnSearch1.setOnClickListener(null);
    viewBtnSearch1 = null;
    viewBtnSearch2.setOnClickListener(null);
    viewBtnSearch2 = null;
    viewBtnSearch3.setOnClickListener(null);
    viewBtnSearch3 = null;
    viewBtnSearch4.setOnClickListener(null);
    viewBtnSearch4 = null;
    viewBtnSearch5.setOnClickListener(null);
    viewBtnSearch5 = null;
    viewBtnSearch6.setOnClickListener(null);
    viewBtnSearch6 = null;
    viewLayoutUser.setOnClickListener(null);
    viewLayoutUser = null;
    viewLayoutNews.setOnClickListener(null);
    viewLayoutNews = null;
    viewLayoutSell.setOnClickListener(null);
    viewLayoutSell = null;
    viewLayoutBuy.setOnClickListener(null);
    viewLayoutBuy = null;

    // Cleared last, after every step that needs it, so the null check above marks the binding as
    // spent.
    this.target = null;
  }
}
