/*
 * Connects UserFragment's @BindView fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the cast view straight into the
 * fragment's fields, and unbind sets those same fields back to null. It registers no click
 * listeners, because UserFragment wires its own in initView.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

/**
 * Holds the fragment from construction until unbind; null afterwards marks the binding as cleared.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'mNameView'", TextView.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortrait'", SimpleDraweeView.class);
    // mItemUser is a plain View, so no type check or cast is needed.
    target.mItemUser = Utils.findRequiredView(source, R.id.layout_user, "field 'mItemUser'");
    target.mItemCert = Utils.findRequiredViewAsType(source, R.id.item_cert, "field 'mItemCert'", SettingItem.class);
    target.mItemCooperate = Utils.findRequiredViewAsType(source, R.id.item_cooperate, "field 'mItemCooperate'", SettingItem.class);
    target.mItemAccount = Utils.findRequiredViewAsType(source, R.id.item_account, "field 'mItemAccount'", SettingItem.class);
    target.mItemPublish = Utils.findRequiredViewAsType(source, R.id.item_publish, "field 'mItemPublish'", SettingItem.class);
    target.mItemFavorites = Utils.findRequiredViewAsType(source, R.id.item_favorites, "field 'mItemFavorites'", SettingItem.class);
    target.mItemDraft = Utils.findRequiredViewAsType(source, R.id.item_draft, "field 'mItemDraft'", SettingItem.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.mImageGender = Utils.findRequiredViewAsType(source, R.id.image_gender, "field 'mImageGender'", ImageView.class);
    target.mImageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageView_userType, "field 'mImageViewUserType'", ImageView.class);
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.textView_city, "field 'mTextViewCity'", TextView.class);
    target.mTextViewMajor = Utils.findRequiredViewAsType(source, R.id.textView_major, "field 'mTextViewMajor'", TextView.class);
    target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", RelativeLayout.class);
    target.mItemContribute = Utils.findRequiredViewAsType(source, R.id.item_contribute, "field 'mItemContribute'", SettingItem.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copying to a local lets the null check and all the clearing below use one reference.
    T target = this.target;
    // A second unbind fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameView = null;
    target.mPortrait = null;
    target.mItemUser = null;
    target.mItemCert = null;
    target.mItemCooperate = null;
    target.mItemAccount = null;
    target.mItemPublish = null;
    target.mItemFavorites = null;
    target.mItemDraft = null;
    target.mTitle = null;
    target.mImageGender = null;
    target.mImageViewUserType = null;
    target.mTextViewCity = null;
    target.mTextViewMajor = null;
    target.mLayoutInfo = null;
    target.mItemContribute = null;

    // Dropping the target releases the fragment and makes the check above reject any later call.
    this.target = null;
  }
}
