/*
 * Connects SpecialCertActivity's fields to the views in its layout, and sends clicks from the four
 * image views and the done button to the activity's single onClick method. The constructor finds
 * each required view in the source tree and casts it to the field's declared type. It also keeps
 * every clickable view in its own private field, so unbind can remove that view's listener later.
 * unbind nulls each target field, clears the five listeners and drops the target. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.EditTextItem;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class SpecialCertActivity_ViewBinding<T extends SpecialCertActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value here means the bindings are already
   * cleared, and unbind checks for that.
   */
  protected T target;

  /**
   * Each of these five private View fields holds one clickable view, so unbind can clear its
   * listener without looking the view up again; the names are used as they stand.
   */
  private View view2131624155;

  private View view2131624157;

  private View view2131624160;

  private View view2131624163;

  private View view2131624165;

  @UiThread
  public SpecialCertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type, so a layout change must keep each id and type that is bound here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.mItemCurrentTitle = Utils.findRequiredViewAsType(source, R.id.item_current_title, "field 'mItemCurrentTitle'", EditTextItem.class);
    target.mItemIdNewTitle = Utils.findRequiredViewAsType(source, R.id.item_id_new_title, "field 'mItemIdNewTitle'", EditTextItem.class);
    // A clickable view is first found as a plain View, then cast for the field, then stored for
    // unbind; its description names both the field and onClick, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.imageView_1, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.imageView_1, "field 'mImageView1'", SimpleDraweeView.class);
    view2131624155 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow a click still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick, so that method has to tell the views
        // apart by the id of p0.
        target.onClick(p0);
      }
    });
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView_1, "field 'textView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.imageView_2, "field 'mImageView2'", SimpleDraweeView.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView_2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_3, "field 'mImageView3' and method 'onClick'");
    target.mImageView3 = Utils.castView(view, R.id.imageView_3, "field 'mImageView3'", SimpleDraweeView.class);
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView_3, "field 'textView3'", TextView.class);
    target.layoutImageview3 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_3, "field 'layoutImageview3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageView_4, "field 'mImageView4' and method 'onClick'");
    target.mImageView4 = Utils.castView(view, R.id.imageView_4, "field 'mImageView4'", SimpleDraweeView.class);
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView_4, "field 'textView4'", TextView.class);
    target.layoutImageview4 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_4, "field 'layoutImageview4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onClick'");
    target.buttonDone = Utils.castView(view, R.id.button_done, "field 'buttonDone'", FancyButton.class);
    view2131624165 = view;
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
    // A repeated unbind fails at this check, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to views after its layout is
    // released.
    target.mTitle = null;
    target.textView = null;
    target.mItemCurrentTitle = null;
    target.mItemIdNewTitle = null;
    target.mImageView1 = null;
    target.textView1 = null;
    target.mImageView2 = null;
    target.textView2 = null;
    target.mImageView3 = null;
    target.textView3 = null;
    target.layoutImageview3 = null;
    target.mImageView4 = null;
    target.textView4 = null;
    target.layoutImageview4 = null;
    target.buttonDone = null;

    // Each stored view is non-null here, because the constructor either assigned all five or threw
    // before this object existed.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;

    this.target = null;
  }
}
