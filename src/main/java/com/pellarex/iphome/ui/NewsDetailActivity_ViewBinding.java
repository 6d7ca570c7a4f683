/*
 * Connects NewsDetailActivity to its layout. The web view, title bar, loading bar, audio seek bar
 * and network error view are stored by id. The play, next and previous image buttons are also
 * stored, and each gets a debounced listener that passes the clicked view to the activity's
 * onClick. unbind clears all eight fields, detaches the three listeners and clears the target, so
 * a repeat call throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.CustomWebView;
import com.pellarex.iphome.widget.TitleLayout;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies kept only for unbind, which detaches the listeners after the activity's button
   * fields are already null.
   */
  private View viewBtnPlay;

  private View viewBtnNext;

  private View viewBtnPrev;

  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitle'", TitleLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // findRequiredView checks that the view is present, and castView then checks its type. A view
    // with this id that is not an ImageView fails with an error that names mBtnPlay.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The btn_prev view is stored in mBtnBack, so the activity reaches the previous button through
    // that field.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_prev, "field 'mBtnBack'", ImageView.class);
    viewBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAudioProgressBar = Utils.findRequiredViewAsType(source, R.id.audio_progressBar, "field 'mAudioProgressBar'", SeekBar.class);
    // Bound without a type argument, so mNetworkErrView is a plain View and the layout can use any
    // widget for network_err_view.
    target.mNetworkErrView = Utils.findRequiredView(source, R.id.network_err_view, "field 'mNetworkErrView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTitle = null;
    target.mProgressBar = null;
    target.mBtnPlay = null;
    target.mBtnNext = null;
    target.mBtnBack = null;
    target.mAudioProgressBar = null;
    target.mNetworkErrView = null;

    // Uses the private copies, which are still set after the activity's fields were cleared above.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrev.setOnClickListener(null);
    viewBtnPrev = null;

    this.target = null;
  }
}
