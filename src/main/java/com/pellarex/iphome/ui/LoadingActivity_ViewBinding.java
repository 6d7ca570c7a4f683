/*
 * Binds the ad image (a Fresco SimpleDraweeView), the time text, the ad container and the version
 * text into fields of the target activity, and forwards debounced taps on the version text to
 * onViewClicked. unbind clears those four fields and the version listener; a second call throws
 * IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  private View viewVersion;

  @UiThread
  public LoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming imageViewAd if the layout lacks this id or the view
    // is not a SimpleDraweeView.
    target.imageViewAd = Utils.findRequiredViewAsType(source, R.id.imageView_ad, "field 'imageViewAd'", SimpleDraweeView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onViewClicked'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewAd = null;
    target.textViewTime = null;
    target.layoutAd = null;
    target.version = null;

    // The listener is removed through viewVersion, because target.version was nulled just above.
    viewVersion.setOnClickListener(null);
    viewVersion = null;

    this.target = null;
  }
}
