/*
 * Connects the views of ModifyTalentsActivity's layout to its fields and sends clicks on four of
 * those views to onViewClicked. The constructor looks each view up in source, so it needs the
 * layout to be inflated first. unbind reverses everything it set: it clears the fields, detaches
 * the click listeners and drops the target, and it may be called only once.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;

/**
 * Keeps the target and each clicked view so that unbind can later detach the listeners it
 * attached.
 */
public class ModifyTalentsActivity_ViewBinding<T extends ModifyTalentsActivity> implements Unbinder {
  protected T target;

  private View view2131624339;

  private View view2131624343;

  private View view2131624345;

  private View view2131624165;

  @UiThread
  public ModifyTalentsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup finds the view by id and casts it to the field's type. The description
    // string names the field when the view is missing or has the wrong type.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", SimpleDraweeView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.imageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageView_userType, "field 'imageViewUserType'", ImageView.class);
    target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
    target.textViewExperience = Utils.findRequiredViewAsType(source, R.id.textView_experience, "field 'textViewExperience'", TextView.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.textView_location, "field 'mTextViewCity'", TextView.class);
    target.textViewTag1 = Utils.findRequiredViewAsType(source, R.id.textView_tag_1, "field 'textViewTag1'", TextView.class);
    target.textViewTag2 = Utils.findRequiredViewAsType(source, R.id.textView_tag_2, "field 'textViewTag2'", TextView.class);
    // item_year is both a field and a click target, so it is looked up once, cast for the field,
    // and stored for unbind.
    view = Utils.findRequiredView(source, R.id.item_year, "field 'itemYear' and method 'onViewClicked'");
    target.itemYear = Utils.castView(view, R.id.item_year, "field 'itemYear'", PublishItem2.class);
    view2131624339 = view;
    // The debouncing listener passes the clicked view on to onViewClicked, which chooses the
    // action from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTextAbout = Utils.findRequiredViewAsType(source, R.id.editText_about, "field 'editTextAbout'", EditText.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_Audio_item, "field 'layoutAddAudioItem' and method 'onViewClicked'");
    target.layoutAddAudioItem = Utils.castView(view, R.id.layout_add_Audio_item, "field 'layoutAddAudioItem'", LinearLayout.class);
    view2131624343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_video_item, "field 'layoutAddVideoItem' and method 'onViewClicked'");
    target.layoutAddVideoItem = Utils.castView(view, R.id.layout_add_video_item, "field 'layoutAddVideoItem'", LinearLayout.class);
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", LinearLayout.class);
    // button_done has no field; it is looked up only so that it can receive the click listener.
    view = Utils.findRequiredView(source, R.id.button_done, "method 'onViewClicked'");
    view2131624165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.portrait = null;
    target.textViewName = null;
    target.imageViewUserType = null;
    target.textViewUserTitle = null;
    target.textViewExperience = null;
    target.mTextViewCity = null;
    target.textViewTag1 = null;
    target.textViewTag2 = null;
    target.itemYear = null;
    target.editTextAbout = null;
    target.layoutAudio = null;
    target.layoutAddAudioItem = null;
    target.layoutVideo = null;
    target.layoutAddVideoItem = null;
    target.imageList = null;

    // Clearing the listeners stops these views from referring to the activity once they have been
    // unbound.
    view2131624339.setOnClickListener(null);
    view2131624339 = null;
    view2131624343.setOnClickListener(null);
    view2131624343 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;

    this.target = null;
  }
}
