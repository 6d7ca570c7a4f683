/*
 * Binds the six views of SearchTagActivity and sends clicks on the search layout and the OK button
 * to its onClick method; unbind reverses both.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TagGroupView;

import mehdi.sakout.fancybuttons.FancyButton;

public class SearchTagActivity_ViewBinding<T extends SearchTagActivity> implements Unbinder {
  protected T target;

  /**
   * Hold the two views that were given click listeners so unbind can remove those listeners after
   * the fields are cleared.
   */
  private View view2131624413;

  private View view2131624133;

  @UiThread
  public SearchTagActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same instance is needed both for the
    // typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mSearchView' and method 'onClick'");
    target.mSearchView = Utils.castView(view, R.id.layout_search, "field 'mSearchView'", LinearLayout.class);
    view2131624413 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // cannot start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound views call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.mItemTheme = Utils.findRequiredViewAsType(source, R.id.item_theme, "field 'mItemTheme'", TagGroupView.class);
    target.mItemCopyright = Utils.findRequiredViewAsType(source, R.id.item_copyright, "field 'mItemCopyright'", TagGroupView.class);
    target.mItemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mItemType'", TagGroupView.class);
    // buttonOk is bound in the same way as the search layout: one lookup serves both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", FancyButton.class);
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditTextCondition = Utils.findRequiredViewAsType(source, R.id.editText_condition, "field 'mEditTextCondition'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused with an exception, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mItemTheme = null;
    target.mItemCopyright = null;
    target.mItemType = null;
    target.buttonOk = null;
    target.mEditTextCondition = null;

    // Removing the listeners releases the anonymous classes that hold the activity as target.
    view2131624413.setOnClickListener(null);
    view2131624413 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;

    // Clearing the target makes any later unbind fail the check above.
    this.target = null;
  }
}
