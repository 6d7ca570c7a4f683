/*
 * Binds PublishTopicActivity's form. It stores twenty-five views by id: the title bar, the title
 * and content inputs, the image list, two label slots, eight tag views, a label input,
 * layout_face, btn_face, an image view, the submit button and the root layout. Fourteen of these
 * also get a debounced listener, and each one passes the clicked view to the activity's
 * onViewClicked, so that method must dispatch on the id for all fourteen. unbind nulls the
 * twenty-five fields, detaches the fourteen listeners and then clears the target.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;
import com.vanniktech.emoji.EmojiEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public class PublishTopicActivity_ViewBinding<T extends PublishTopicActivity> implements Unbinder {
  /**
   * Non-null between construction and the end of unbind; a null value makes unbind throw.
   */
  protected T target;

  /**
   * These fourteen fields mirror the clickable views for unbind's use. The activity's own fields
   * for the same views are cleared before the listeners are removed, so these copies are needed.
   */
  private View viewBtnLabel1;

  private View viewBtnLabel2;

  private View viewTag1;

  private View viewTag2;

  private View viewTag3;

  private View viewTag4;

  private View viewTag5;

  private View viewTag6;

  private View viewTag7;

  private View viewTag8;

  private View viewBtnLabelOk;

  private View viewBtnFace;

  private View viewImageView;

  private View viewBtnSubmit;

  @UiThread
  public PublishTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
    // The content input must be the emoji library's EmojiEditText. A plain EditText with this id
    // would make the lookup throw.
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EmojiEditText.class);
    target.imageContain = Utils.findRequiredViewAsType(source, R.id.image_contain, "field 'imageContain'", RecyclerView.class);
    // Each label slot is bound as three views: the container, the text and a RelativeLayout
    // button. Only the button of the three gets a listener.
    target.layoutLabel1 = Utils.findRequiredViewAsType(source, R.id.layout_label_1, "field 'layoutLabel1'", RelativeLayout.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label_1, "field 'label1'", TextView.class);
    // The view is looked up once and then cast, and the same instance goes to both the field and
    // the private copy used by unbind.
    view = Utils.findRequiredView(source, R.id.btn_label_1, "field 'btnLabel1' and method 'onViewClicked'");
    target.btnLabel1 = Utils.castView(view, R.id.btn_label_1, "field 'btnLabel1'", RelativeLayout.class);
    viewBtnLabel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutLabel2 = Utils.findRequiredViewAsType(source, R.id.layout_label_2, "field 'layoutLabel2'", RelativeLayout.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label_2, "field 'label2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_label_2, "field 'btnLabel2' and method 'onViewClicked'");
    target.btnLabel2 = Utils.castView(view, R.id.btn_label_2, "field 'btnLabel2'", RelativeLayout.class);
    viewBtnLabel2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eight tags use identical code, and their clicks differ only in the view passed on, so
    // onViewClicked must tell tag_1 through tag_8 apart by id.
    view = Utils.findRequiredView(source, R.id.tag_1, "field 'tag1' and method 'onViewClicked'");
    target.tag1 = Utils.castView(view, R.id.tag_1, "field 'tag1'", TextView.class);
    viewTag1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_2, "field 'tag2' and method 'onViewClicked'");
    target.tag2 = Utils.castView(view, R.id.tag_2, "field 'tag2'", TextView.class);
    viewTag2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_3, "field 'tag3' and method 'onViewClicked'");
    target.tag3 = Utils.castView(view, R.id.tag_3, "field 'tag3'", TextView.class);
    viewTag3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_4, "field 'tag4' and method 'onViewClicked'");
    target.tag4 = Utils.castView(view, R.id.tag_4, "field 'tag4'", TextView.class);
    viewTag4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_5, "field 'tag5' and method 'onViewClicked'");
    target.tag5 = Utils.castView(view, R.id.tag_5, "field 'tag5'", TextView.class);
    viewTag5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_6, "field 'tag6' and method 'onViewClicked'");
    target.tag6 = Utils.castView(view, R.id.tag_6, "field 'tag6'", TextView.class);
    viewTag6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_7, "field 'tag7' and method 'onViewClicked'");
    target.tag7 = Utils.castView(view, R.id.tag_7, "field 'tag7'", TextView.class);
    viewTag7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_8, "field 'tag8' and method 'onViewClicked'");
    target.tag8 = Utils.castView(view, R.id.tag_8, "field 'tag8'", TextView.class);
    viewTag8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label input gets no listener. Only the btn_label_ok view bound next reports clicks.
    target.editTextLabel = Utils.findRequiredViewAsType(source, R.id.editText_label, "field 'editTextLabel'", EditText.class);
    // btn_label_ok must be a TextView or a subclass for castView to accept it; it is stored in
    // btnLabelOK.
    view = Utils.findRequiredView(source, R.id.btn_label_ok, "field 'btnLabelOK' and method 'onViewClicked'");
    target.btnLabelOK = Utils.castView(view, R.id.btn_label_ok, "field 'btnLabelOK'", TextView.class);
    viewBtnLabelOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound untyped, so layout_face can be any view class. It gets no listener, unlike btn_face
    // below.
    target.layoutFace = Utils.findRequiredView(source, R.id.layout_face, "field 'layoutFace'");
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'btnFace' and method 'onViewClicked'");
    target.btnFace = Utils.castView(view, R.id.btn_face, "field 'btnFace'", ImageView.class);
    viewBtnFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view must be a FancyButton from the fancybuttons library, and a plain Button with
    // this id would fail the cast.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", FancyButton.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last, as a LinearLayout, so main_activity_root_view must be that class or a subclass
    // of it.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.main_activity_root_view, "field 'rootView'", LinearLayout.class);
  }

  /**
   * Meant to run once, when the activity's views are released. The check below makes a second call
   * throw instead of touching cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block, activity code that reads any of these twenty-five fields gets null.
    target.mTitle = null;
    target.editTextTitle = null;
    target.editTextContent = null;
    target.imageContain = null;
    target.layoutLabel1 = null;
    target.label1 = null;
    target.btnLabel1 = null;
    target.layoutLabel2 = null;
    target.label2 = null;
    target.btnLabel2 = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag4 = null;
    target.tag5 = null;
    target.tag6 = null;
    target.tag7 = null;
    target.tag8 = null;
    target.editTextLabel = null;
    target.btnLabelOK = null;
    target.layoutFace = null;
    target.btnFace = null;
    target.imageView = null;
    target.btnSubmit = null;
    target.rootView = null;

    // Uses the private copies because the matching activity fields were nulled above. Each
    // listener holds target, so removing it releases the activity from the view.
    viewBtnLabel1.setOnClickListener(null);
    viewBtnLabel1 = null;
    viewBtnLabel2.setOnClickListener(null);
    viewBtnLabel2 = null;
    viewTag1.setOnClickListener(null);
    viewTag1 = null;
    viewTag2.setOnClickListener(null);
    viewTag2 = null;
    viewTag3.setOnClickListener(null);
    viewTag3 = null;
    viewTag4.setOnClickListener(null);
    viewTag4 = null;
    viewTag5.setOnClickListener(null);
    viewTag5 = null;
    viewTag6.setOnClickListener(null);
    viewTag6 = null;
    viewTag7.setOnClickListener(null);
    viewTag7 = null;
    viewTag8.setOnClickListener(null);
    viewTag8 = null;
    viewBtnLabelOk.setOnClickListener(null);
    viewBtnLabelOk = null;
    viewBtnFace.setOnClickListener(null);
    viewBtnFace = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    // Done last, so that every earlier step can still use the local copy of target.
    this.target = null;
  }
}
