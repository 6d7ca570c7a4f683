/*
 * Connects UserInfoActivity's view fields to its layout and sends clicks on four of those views to
 * the activity's onClick. The constructor looks up each id in source, casts it and assigns it into
 * the activity's fields. For the good-at row, the tag layout, the city layout and the
 * editText_signal view, it also keeps the view in a private field and attaches a debouncing
 * listener. unbind nulls every field, detaches those four listeners and then drops the target, so
 * it can run only once.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.SettingItem;
import com.pellarex.iphome.widget.TitleLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view so unbind can remove its listener; all are
   * set in the constructor and nulled in unbind.
   */
  private View view2131624458;

  private View view2131624447;

  private View view2131624453;

  private View view2131624463;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", TitleLayout.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortrait'", SimpleDraweeView.class);
    target.mItemAvatar = Utils.findRequiredView(source, R.id.layout_avatar, "field 'mItemAvatar'");
    target.mItemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'mItemNickname'", SettingItem.class);
    target.mItemGender = Utils.findRequiredViewAsType(source, R.id.item_gender, "field 'mItemGender'", SettingItem.class);
    // findRequiredView throws if the id is absent and castView then checks the type; the same
    // local view variable is reused for each clickable view in turn.
    View view = Utils.findRequiredView(source, R.id.item_good_at, "field 'mItemGoodAt' and method 'onClick'");
    target.mItemGoodAt = Utils.castView(view, R.id.item_good_at, "field 'mItemGoodAt'", SettingItem.class);
    view2131624458 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished with the
    // first, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mItemEmail = Utils.findRequiredViewAsType(source, R.id.item_email, "field 'mItemEmail'", SettingItem.class);
    target.mItemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'mItemPhone'", SettingItem.class);
    target.mItemWechat = Utils.findRequiredViewAsType(source, R.id.item_wechat, "field 'mItemWechat'", SettingItem.class);
    target.mItemWeibo = Utils.findRequiredViewAsType(source, R.id.item_weibo, "field 'mItemWeibo'", SettingItem.class);
    target.mItemQQ = Utils.findRequiredViewAsType(source, R.id.item_qq, "field 'mItemQQ'", SettingItem.class);
    target.mTextViewTag1 = Utils.findRequiredViewAsType(source, R.id.textView_tag_1, "field 'mTextViewTag1'", TextView.class);
    target.mTextViewTag2 = Utils.findRequiredViewAsType(source, R.id.textView_tag_2, "field 'mTextViewTag2'", TextView.class);
    target.mTextViewTag3 = Utils.findRequiredViewAsType(source, R.id.textView_tag_3, "field 'mTextViewTag3'", TextView.class);
    target.mTextViewTag4 = Utils.findRequiredViewAsType(source, R.id.textView_tag_4, "field 'mTextViewTag4'", TextView.class);
    target.mTextViewTag5 = Utils.findRequiredViewAsType(source, R.id.textView_tag_5, "field 'mTextViewTag5'", TextView.class);
    // The tag layout forwards its clicks to the same onClick as the good-at row.
    view = Utils.findRequiredView(source, R.id.layout_tag, "field 'mLayoutTag' and method 'onClick'");
    target.mLayoutTag = Utils.castView(view, R.id.layout_tag, "field 'mLayoutTag'", RelativeLayout.class);
    view2131624447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextViewCity = Utils.findRequiredViewAsType(source, R.id.textView_city, "field 'mTextViewCity'", TextView.class);
    // The city layout is the third view sent to the shared onClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.layout_city, "field 'mLayoutCity' and method 'onClick'");
    target.mLayoutCity = Utils.castView(view, R.id.layout_city, "field 'mLayoutCity'", RelativeLayout.class);
    view2131624453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", RelativeLayout.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.next2 = Utils.findRequiredViewAsType(source, R.id.next2, "field 'next2'", RelativeLayout.class);
    target.itemCompanyName = Utils.findRequiredViewAsType(source, R.id.item_company_name, "field 'itemCompanyName'", SettingItem.class);
    target.divide = Utils.findRequiredViewAsType(source, R.id.divide, "field 'divide'", RelativeLayout.class);
    target.layoutSignal = Utils.findRequiredViewAsType(source, R.id.layout_signal, "field 'layoutSignal'", LinearLayout.class);
    // editText_signal is bound as a TextView and also forwards clicks to onClick.
    view = Utils.findRequiredView(source, R.id.editText_signal, "field 'editTextSignal' and method 'onClick'");
    target.editTextSignal = Utils.castView(view, R.id.editText_signal, "field 'editTextSignal'", TextView.class);
    view2131624463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.textView_hint, "field 'textViewHint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleLayout = null;
    target.mPortrait = null;
    target.mItemAvatar = null;
    target.mItemNickname = null;
    target.mItemGender = null;
    target.mItemGoodAt = null;
    target.mItemEmail = null;
    target.mItemPhone = null;
    target.mItemWechat = null;
    target.mItemWeibo = null;
    target.mItemQQ = null;
    target.mTextViewTag1 = null;
    target.mTextViewTag2 = null;
    target.mTextViewTag3 = null;
    target.mTextViewTag4 = null;
    target.mTextViewTag5 = null;
    target.mLayoutTag = null;
    target.mTextViewCity = null;
    target.mLayoutCity = null;
    target.next1 = null;
    target.textView8 = null;
    target.next2 = null;
    target.itemCompanyName = null;
    target.divide = null;
    target.layoutSignal = null;
    target.editTextSignal = null;
    target.textViewHint = null;

    // Listeners are detached as well as the fields cleared, since each view would otherwise keep a
    // listener that holds the activity after unbind.
    view2131624458.setOnClickListener(null);
    view2131624458 = null;
    view2131624447.setOnClickListener(null);
    view2131624447 = null;
    view2131624453.setOnClickListener(null);
    view2131624453 = null;
    view2131624463.setOnClickListener(null);
    view2131624463 = null;

    // Dropping the target releases the activity and makes the check above reject any later call.
    this.target = null;
  }
}
