/*
 * Binds a MessageTypeItem to its layout: the title, summary, time, image and unread-count views
 * are looked up by id into the item's fields with no click handling, and unbind sets them back to
 * null once.
 */
package com.pellarex.iphome.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;

public class MessageTypeItem_ViewBinding<T extends MessageTypeItem> implements Unbinder {
  protected T target;

  @UiThread
  public MessageTypeItem_ViewBinding(T target, View source) {
    this.target = target;

    // Construction fails with IllegalStateException naming the field when the layout lacks one of
    // these ids or holds a different view class for it.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.textViewSummary = Utils.findRequiredViewAsType(source, R.id.textView_summary, "field 'textViewSummary'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadMsgNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, as the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewTitle = null;
    target.textViewSummary = null;
    target.textViewTime = null;
    target.imageView = null;
    target.unreadMsgNumber = null;

    this.target = null;
  }
}
