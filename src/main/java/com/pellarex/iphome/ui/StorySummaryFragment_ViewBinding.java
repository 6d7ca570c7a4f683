/*
 * Connects StorySummaryFragment's fields to its form views: the edit texts, the role list, the
 * prompt view and the publish items. Clicks from five views go to the fragment's single onClick,
 * which has to tell them apart by view id. Each clickable view is also stored in a private field
 * so unbind can remove its listener later. unbind nulls the fragment's view fields, clears the
 * five listeners and drops the target. A repeated call throws IllegalStateException.
 */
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

import mehdi.sakout.fancybuttons.FancyButton;

public class StorySummaryFragment_ViewBinding<T extends StorySummaryFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views for unbind; the names are used as they stand.
   */
  private View view2131624646;

  private View view2131624165;

  private View view2131624682;

  private View view2131624687;

  private View view2131624688;

  @UiThread
  public StorySummaryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The prompt view is kept as a plain View with no cast, so the fragment can only use View
    // methods on mViewPrompt.
    view = Utils.findRequiredView(source, R.id.layout_prompt, "field 'mViewPrompt' and method 'onClick'");
    target.mViewPrompt = view;
    view2131624646 = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditTextFigure = Utils.findRequiredViewAsType(source, R.id.editText_figure, "field 'mEditTextFigure'", EditText.class);
    // The done button is bound as a FancyButton, so the layout's button_done must be that type or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = Utils.castView(view, R.id.button_done, "field 'mButtonDone'", FancyButton.class);
    view2131624165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditTextContent1 = Utils.findRequiredViewAsType(source, R.id.editText_content1, "field 'mEditTextContent1'", EditText.class);
    target.mEditTextContent2 = Utils.findRequiredViewAsType(source, R.id.editText_content2, "field 'mEditTextContent2'", EditText.class);
    target.mEditTextContent3 = Utils.findRequiredViewAsType(source, R.id.editText_content3, "field 'mEditTextContent3'", EditText.class);
    target.editTextAddtional = Utils.findRequiredViewAsType(source, R.id.editText_addtional, "field 'editTextAddtional'", EditText.class);
    target.textViewPrompt = Utils.findRequiredViewAsType(source, R.id.textView_prompt, "field 'textViewPrompt'", TextView.class);
    // The role list is bound only as a field here; rows added to it at run time get no listener
    // from this class.
    target.mRoleViewList = Utils.findRequiredViewAsType(source, R.id.Role_list, "field 'mRoleViewList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_role_item, "field 'layoutAddRoleItem' and method 'onClick'");
    target.layoutAddRoleItem = Utils.castView(view, R.id.layout_add_role_item, "field 'layoutAddRoleItem'", LinearLayout.class);
    view2131624682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutFigure = Utils.findRequiredViewAsType(source, R.id.layout_figure, "field 'mLayoutFigure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_honour, "field 'mItemHonour' and method 'onClick'");
    // PublishItem1 resolves in this package with no import, so the layout has to use that class
    // for item_honour and item_writer_info.
    target.mItemHonour = Utils.castView(view, R.id.item_honour, "field 'mItemHonour'", PublishItem1.class);
    view2131624687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_writer_info, "field 'mItemWriterInfo' and method 'onClick'");
    target.mItemWriterInfo = Utils.castView(view, R.id.item_writer_info, "field 'mItemWriterInfo'", PublishItem1.class);
    view2131624688 = view;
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
    // Checked first, so a repeated unbind fails before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPrompt = null;
    target.mEditTextFigure = null;
    target.mButtonDone = null;
    target.mEditTextContent1 = null;
    target.mEditTextContent2 = null;
    target.mEditTextContent3 = null;
    target.editTextAddtional = null;
    target.textViewPrompt = null;
    target.mRoleViewList = null;
    target.layoutAddRoleItem = null;
    target.mLayoutFigure = null;
    target.mItemHonour = null;
    target.mItemWriterInfo = null;

    // The constructor assigned all five stored views or threw, so none of them is null on the
    // first unbind.
    view2131624646.setOnClickListener(null);
    view2131624646 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;
    view2131624682.setOnClickListener(null);
    view2131624682 = null;
    view2131624687.setOnClickListener(null);
    view2131624687 = null;
    view2131624688.setOnClickListener(null);
    view2131624688 = null;

    this.target = null;
  }
}
