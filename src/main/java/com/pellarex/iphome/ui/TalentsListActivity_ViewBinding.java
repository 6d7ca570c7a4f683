/*
 * Extends the base list binding: the superclass constructor binds its own views first, then this
 * adds a TitleLayout, a RecyclerView, two TextViews, an ImageView and the empty and network-error
 * layouts to TalentsListActivity. No listeners are set, so unbind() only nulls fields.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

public class TalentsListActivity_ViewBinding<T extends TalentsListActivity> extends BasicListActivity_ViewBinding<T> {
  @UiThread
  public TalentsListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", TitleLayout.class);
    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or holds a view of another type.
    target.recyclerviewRecommond = Utils.findRequiredViewAsType(source, R.id.id_recyclerview_horizontal, "field 'recyclerviewRecommond'", RecyclerView.class);
    target.textViewRecommond = Utils.findRequiredViewAsType(source, R.id.textView_recommond, "field 'textViewRecommond'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.networkErrView = Utils.findRequiredViewAsType(source, R.id.network_err_view, "field 'networkErrView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind(), so the fields below can still be
    // cleared through it even if the base binding drops its own reference.
    T target = this.target;
    super.unbind();

    target.layoutTitle = null;
    target.recyclerviewRecommond = null;
    target.textViewRecommond = null;
    target.textView5 = null;
    target.textView6 = null;
    target.imageView7 = null;
    target.emptyView = null;
    target.networkErrView = null;
  }
}
