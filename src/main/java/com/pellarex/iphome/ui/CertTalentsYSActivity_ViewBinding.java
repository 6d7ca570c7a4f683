/*
 * Binds the activity's views and click handlers. The constructor looks up each view by id in the
 * source view and stores it in the matching field of the target. It routes clicks on the four
 * image slots and the done button to target.onClick. It keeps its own references to those five
 * clickable views so unbind can detach their listeners after clearing the target's fields. unbind
 * may be called only once.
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
import com.pellarex.iphome.widget.CustomGridView;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CertTalentsYSActivity_ViewBinding<T extends CertTalentsYSActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbound.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View mViewImageView1;

  private View mViewImageView2;

  private View mViewImageView3;

  private View mViewImageView4;

  private View mViewButtonDone;

  /**
   * Each required lookup throws if the id is absent from the layout or the view has the wrong
   * type. The quoted text names the field for that error message.
   */
  @UiThread
  public CertTalentsYSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    View view;
    // A clickable view is looked up once and then cast, so the same instance gets both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.imageView_1, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.imageView_1, "field 'mImageView1'", SimpleDraweeView.class);
    mViewImageView1 = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks on bound views, so a double
    // tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView_1, "field 'mTextView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.imageView_2, "field 'mImageView2'", SimpleDraweeView.class);
    mViewImageView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView_2, "field 'mTextView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_3, "field 'mImageView3' and method 'onClick'");
    target.mImageView3 = Utils.castView(view, R.id.imageView_3, "field 'mImageView3'", SimpleDraweeView.class);
    mViewImageView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView_3, "field 'mTextView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_4, "field 'mImageView4' and method 'onClick'");
    target.mImageView4 = Utils.castView(view, R.id.imageView_4, "field 'mImageView4'", SimpleDraweeView.class);
    mViewImageView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView_4, "field 'mTextView4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = Utils.castView(view, R.id.button_done, "field 'mButtonDone'", FancyButton.class);
    mViewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutImageview3 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_3, "field 'mLayoutImageview3'", LinearLayout.class);
    target.mLayoutImageview4 = Utils.findRequiredViewAsType(source, R.id.layout_imageview_4, "field 'mLayoutImageview4'", LinearLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", CustomGridView.class);
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.textView_hint, "field 'textViewHint'", TextView.class);
  }

  /**
   * Clears every field it set on the target, then detaches the listeners and drops its own
   * references, so neither side keeps the other's views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.textView = null;
    target.mImageView1 = null;
    target.mTextView1 = null;
    target.mImageView2 = null;
    target.mTextView2 = null;
    target.mImageView3 = null;
    target.mTextView3 = null;
    target.mImageView4 = null;
    target.mTextView4 = null;
    target.mButtonDone = null;
    target.mLayoutImageview3 = null;
    target.mLayoutImageview4 = null;
    target.gridview = null;
    target.textViewHint = null;

    mViewImageView1.setOnClickListener(null);
    mViewImageView1 = null;
    mViewImageView2.setOnClickListener(null);
    mViewImageView2 = null;
    mViewImageView3.setOnClickListener(null);
    mViewImageView3 = null;
    mViewImageView4.setOnClickListener(null);
    mViewImageView4 = null;
    mViewButtonDone.setOnClickListener(null);
    mViewButtonDone = null;

    // Clearing target last is what makes the check above reject a later call.
    this.target = null;
  }
}
