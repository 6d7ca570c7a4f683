/*
 * Connects AddAudioItem's annotated fields and its click handler to the views of an inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by id, casts it
 * to the field's type and stores it in the target. For the four clickable views it also installs a
 * listener that forwards to onViewClicked. Those views are kept here so that unbind can detach
 * their listeners, null the target's fields and drop the target; a second unbind then fails.
 */
package com.pellarex.iphome.widget;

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

import com.pellarex.iphome.R;

public class AddAudioItem_ViewBinding<T extends AddAudioItem> implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  protected T target;

  /**
   * These four fields hold the clickable views in the order they are bound below, kept only so
   * unbind can remove their listeners.
   */
  private View view2131624351;

  private View view2131624728;

  private View view2131624730;

  private View view2131624726;

  @UiThread
  public AddAudioItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is missing from source, or is of the wrong type, makes these lookups throw, and
    // the quoted text names the field.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
    target.textViewPath1 = Utils.findRequiredViewAsType(source, R.id.textView_path1, "field 'textViewPath1'", TextView.class);
    target.textViewPath2 = Utils.findRequiredViewAsType(source, R.id.textView_path2, "field 'textViewPath2'", TextView.class);
    target.imageViewUpdateStatus = Utils.findRequiredViewAsType(source, R.id.imageView_update_status, "field 'imageViewUpdateStatus'", ImageView.class);
    target.textViewUpdateStatus = Utils.findRequiredViewAsType(source, R.id.textView_update_status, "field 'textViewUpdateStatus'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    // Clickable views are looked up once as a plain View, then cast for the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_status, "field 'layoutStatus' and method 'onViewClicked'");
    target.layoutStatus = Utils.castView(view, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    view2131624351 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks and passes the clicked view on,
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video_folder, "field 'layoutVideoFolder' and method 'onViewClicked'");
    target.layoutVideoFolder = Utils.castView(view, R.id.layout_video_folder, "field 'layoutVideoFolder'", LinearLayout.class);
    view2131624728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video_record, "field 'layoutVideoRecord' and method 'onViewClicked'");
    target.layoutVideoRecord = Utils.castView(view, R.id.layout_video_record, "field 'layoutVideoRecord'", LinearLayout.class);
    view2131624730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ImageView.class);
    view2131624726 = view;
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
    // Calling unbind twice throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextName = null;
    target.textViewPath1 = null;
    target.textViewPath2 = null;
    target.imageViewUpdateStatus = null;
    target.textViewUpdateStatus = null;
    target.textViewTitle = null;
    target.layoutStatus = null;
    target.layoutVideoFolder = null;
    target.layoutVideoRecord = null;
    target.btnDel = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the target.
    view2131624351.setOnClickListener(null);
    view2131624351 = null;
    view2131624728.setOnClickListener(null);
    view2131624728 = null;
    view2131624730.setOnClickListener(null);
    view2131624730 = null;
    view2131624726.setOnClickListener(null);
    view2131624726 = null;

    this.target = null;
  }
}
