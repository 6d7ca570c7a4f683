/*
 * Connects a SearchView to its layout. The constructor fills seven target fields by id inside
 * source (two LinearLayouts, an EditText and four TextViews) and sends taps on the search, all and
 * clean buttons to the target's onClick; btnEmpty gets no listener here. Those three clickable
 * views are also held in private fields so unbind can remove their listeners after nulling the
 * target's fields. unbind then clears target, so a second call throws.
 */
package com.pellarex.iphome.widget;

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

public class SearchView_ViewBinding<T extends SearchView> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.buttonSearch so its listener can still be removed once that field
   * is nulled.
   */
  private View viewButtonSearch;

  private View viewBtnAll;

  private View viewBtnClean;

  @UiThread
  public SearchView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchRecordLayout = Utils.findRequiredViewAsType(source, R.id.search_record_layout, "field 'searchRecordLayout'", LinearLayout.class);
    target.editTextCondition = Utils.findRequiredViewAsType(source, R.id.editText_condition, "field 'editTextCondition'", EditText.class);
    // Found as a plain View first and then cast, because the same view both fills a field and gets
    // the listener. A missing id or a view that is not a TextView throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.button_search, "field 'buttonSearch' and method 'onClick'");
    target.buttonSearch = Utils.castView(view, R.id.button_search, "field 'buttonSearch'", TextView.class);
    viewButtonSearch = view;
    // Clicks that come before the listener re-arms on the main thread are dropped, so a double tap
    // on search runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
    target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", TextView.class);
    viewBtnAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onClick'");
    target.btnClean = Utils.castView(view, R.id.btn_clean, "field 'btnClean'", TextView.class);
    viewBtnClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btnEmpty'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecordLayout = null;
    target.editTextCondition = null;
    target.buttonSearch = null;
    target.btnAll = null;
    target.btnClean = null;
    target.btnEmpty = null;
    target.layoutSearch = null;

    viewButtonSearch.setOnClickListener(null);
    viewButtonSearch = null;
    viewBtnAll.setOnClickListener(null);
    viewBtnAll = null;
    viewBtnClean.setOnClickListener(null);
    viewBtnClean = null;

    this.target = null;
  }
}
