/*
 * Binds a PublishFragment to the views of its layout. The constructor looks up each view by id in
 * source and stores it in the fragment's fields. For the clickable views it also installs a
 * listener that forwards to the fragment's single onClick(View), and keeps those views in this
 * object's own fields so unbind can detach their listeners later. unbind clears both the
 * fragment's fields and the listeners, and a second call throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.EditTextItem;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * T allows a subclass of PublishFragment to be bound. Its fields are written directly, so they
 * must be visible from this package.
 */
public class PublishFragment_ViewBinding<T extends PublishFragment> implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these private View fields is kept only so unbind can remove its click listener. The
   * fragment holds its own typed reference to the same view.
   */
  private View layoutPrompt;

  private View itemWebSite;

  private View itemCopyRight;

  private View itemTimeLimit;

  private View itemTheme;

  private View itemForm;

  private View itemWays;

  private View buttonDone;

  private View imageViewPicture;

  private View textViewPicture;

  private View imageView1;

  private View imageView2;

  private View imageView3;

  @UiThread
  public PublishFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so one object is both cast into the fragment's
    // field and kept here for unbinding.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_prompt, "field 'mViewPrompt' and method 'onClick'");
    target.mViewPrompt = view;
    layoutPrompt = view;
    // All clickable views share target.onClick, which must tell them apart by the view passed in,
    // for example by its id. The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so the listener
        // keeps the fragment reachable for as long as the view holds it.
        target.onClick(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one call and are not kept here, because
    // unbind only has to null the fragment's field.
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", EditTextItem.class);
    target.mItemWriterName = Utils.findRequiredViewAsType(source, R.id.item_writer_name, "field 'mItemWriterName'", EditTextItem.class);
    target.mItemSellingPoints = Utils.findRequiredViewAsType(source, R.id.item_selling_points, "field 'mItemSellingPoints'", EditTextItem.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'mEditTextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_webSite, "field 'mItemWebSite' and method 'onClick'");
    // castView checks that the found view is a PublishItem2 before assigning it, so a different
    // widget with this id throws.
    target.mItemWebSite = Utils.castView(view, R.id.item_webSite, "field 'mItemWebSite'", PublishItem2.class);
    itemWebSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mButtonDoing = Utils.findRequiredViewAsType(source, R.id.btn_doing, "field 'mButtonDoing'", SwitchButton.class);
    target.mButtonOnline = Utils.findRequiredViewAsType(source, R.id.btn_online, "field 'mButtonOnline'", SwitchButton.class);
    // Bound as a plain View, so a view of any class with this id passes.
    target.mLayoutCartoon = Utils.findRequiredView(source, R.id.layout_cartoon, "field 'mLayoutCartoon'");
    view = Utils.findRequiredView(source, R.id.item_copyRight, "field 'mItemCopyRight' and method 'onClick'");
    target.mItemCopyRight = Utils.castView(view, R.id.item_copyRight, "field 'mItemCopyRight'", PublishItem2.class);
    itemCopyRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_timeLimit, "field 'mItemTimeLimit' and method 'onClick'");
    target.mItemTimeLimit = Utils.castView(view, R.id.item_timeLimit, "field 'mItemTimeLimit'", PublishItem2.class);
    itemTimeLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_theme, "field 'mItemTheme' and method 'onClick'");
    target.mItemTheme = Utils.castView(view, R.id.item_theme, "field 'mItemTheme'", PublishItem2.class);
    itemTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_form, "field 'mItemForm' and method 'onClick'");
    target.mItemForm = Utils.castView(view, R.id.item_form, "field 'mItemForm'", PublishItem2.class);
    itemForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ways, "field 'mItemWays' and method 'onClick'");
    target.mItemWays = Utils.castView(view, R.id.item_ways, "field 'mItemWays'", PublishItem2.class);
    itemWays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'onClick'");
    target.mButtonDone = Utils.castView(view, R.id.button_done, "field 'mButtonDone'", FancyButton.class);
    buttonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_picture, "field 'imageViewPicture' and method 'onClick'");
    target.imageViewPicture = Utils.castView(view, R.id.imageView_picture, "field 'imageViewPicture'", SimpleDraweeView.class);
    // The unqualified imageViewPicture and textViewPicture on the left refer to this class's
    // private fields, while target.imageViewPicture is the fragment's typed field of the same
    // name.
    imageViewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_picture, "field 'textViewPicture' and method 'onClick'");
    target.textViewPicture = Utils.castView(view, R.id.textView_picture, "field 'textViewPicture'", TextView.class);
    textViewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxProtocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkboxProtocol'", CheckBox.class);
    // Each of the three image slots is followed by a TextView progress field. Only the images take
    // clicks.
    view = Utils.findRequiredView(source, R.id.imageView_1, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.imageView_1, "field 'mImageView1'", SimpleDraweeView.class);
    imageView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress1 = Utils.findRequiredViewAsType(source, R.id.progress_1, "field 'mProgress1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.imageView_2, "field 'mImageView2'", SimpleDraweeView.class);
    imageView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress2 = Utils.findRequiredViewAsType(source, R.id.progress_2, "field 'mProgress2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_3, "field 'mImageView3' and method 'onClick'");
    target.mImageView3 = Utils.castView(view, R.id.imageView_3, "field 'mImageView3'", SimpleDraweeView.class);
    imageView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress3 = Utils.findRequiredViewAsType(source, R.id.progress_3, "field 'mProgress3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call, before any of the already-nulled listener fields below are
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // object lives on. Code that reads these fields after unbind sees null.
    target.mViewPrompt = null;
    target.mItemTitle = null;
    target.mItemWriterName = null;
    target.mItemSellingPoints = null;
    target.mEditTextContent = null;
    target.mItemWebSite = null;
    target.mButtonDoing = null;
    target.mButtonOnline = null;
    target.mLayoutCartoon = null;
    target.mItemCopyRight = null;
    target.mItemTimeLimit = null;
    target.mItemTheme = null;
    target.mItemForm = null;
    target.mItemWays = null;
    target.mButtonDone = null;
    target.imageViewPicture = null;
    target.textViewPicture = null;
    target.checkboxProtocol = null;
    target.mImageView1 = null;
    target.mProgress1 = null;
    target.mImageView2 = null;
    target.mProgress2 = null;
    target.mImageView3 = null;
    target.mProgress3 = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise tie the fragment to the views.
    layoutPrompt.setOnClickListener(null);
    layoutPrompt = null;
    itemWebSite.setOnClickListener(null);
    itemWebSite = null;
    itemCopyRight.setOnClickListener(null);
    itemCopyRight = null;
    itemTimeLimit.setOnClickListener(null);
    itemTimeLimit = null;
    itemTheme.setOnClickListener(null);
    itemTheme = null;
    itemForm.setOnClickListener(null);
    itemForm = null;
    itemWays.setOnClickListener(null);
    itemWays = null;
    buttonDone.setOnClickListener(null);
    buttonDone = null;
    imageViewPicture.setOnClickListener(null);
    imageViewPicture = null;
    textViewPicture.setOnClickListener(null);
    textViewPicture = null;
    imageView1.setOnClickListener(null);
    imageView1 = null;
    imageView2.setOnClickListener(null);
    imageView2 = null;
    imageView3.setOnClickListener(null);
    imageView3 = null;

    // Cleared last, so the check at the top rejects any further call.
    this.target = null;
  }
}
