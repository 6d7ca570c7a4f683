/*
 * Connects CooperationDetailActivity's @BindView fields to the views under source by id, sends
 * clicks on the contact, left and right buttons to its onClick, and reverses all of it in unbind.
 * Every lookup is required, so the layout must contain each id with a matching view type, or the
 * constructor throws and the rest of the activity's onCreate does not run. The three button views
 * are kept here only so unbind can remove their listeners. unbind nulls every bound field on the
 * activity and then this.target, so a second call throws IllegalStateException.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TextViewItem;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class CooperationDetailActivity_ViewBinding<T extends CooperationDetailActivity> implements Unbinder {
  /**
   * Activity being filled; nulled at the end of unbind.
   */
  protected T target;

  /**
   * Held for unbind; btnLeftView and btnRightView serve the same purpose for their buttons.
   */
  private View btnContactView;

  private View btnLeftView;

  private View btnRightView;

  @UiThread
  public CooperationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitle'", TitleLayout.class);
    target.worksName = Utils.findRequiredViewAsType(source, R.id.works_name, "field 'worksName'", TextViewItem.class);
    target.cooperationName = Utils.findRequiredViewAsType(source, R.id.cooperation_name, "field 'cooperationName'", TextViewItem.class);
    target.copyRight = Utils.findRequiredViewAsType(source, R.id.copyRight, "field 'copyRight'", TextViewItem.class);
    target.timeLimit = Utils.findRequiredViewAsType(source, R.id.timeLimit, "field 'timeLimit'", TextViewItem.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextViewItem.class);
    target.ways = Utils.findRequiredViewAsType(source, R.id.ways, "field 'ways'", TextViewItem.class);
    target.secrecy = Utils.findRequiredViewAsType(source, R.id.secrecy, "field 'secrecy'", TextViewItem.class);
    View view;
    // Clickable views are found untyped, cast into their field, and given a debounced listener
    // that passes along the clicked view so onClick can switch on its id. The ids here must match
    // the ids in the activity's @OnClick list.
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", FancyButton.class);
    btnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextViewItem.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextViewItem.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextViewItem.class);
    target.statusItem = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusItem'", TextViewItem.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", FancyButton.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", FancyButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomView is a plain View field, so no type cast is needed; initView sets its visibility
    // from the status.
    target.bottomView = Utils.findRequiredView(source, R.id.layout_bottom, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, since this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.worksName = null;
    target.cooperationName = null;
    target.copyRight = null;
    target.timeLimit = null;
    target.price = null;
    target.ways = null;
    target.secrecy = null;
    target.btnContact = null;
    target.number = null;
    target.createTime = null;
    target.updateTime = null;
    target.statusItem = null;
    target.hint = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.bottomView = null;

    // Removing the listeners drops the references that the anonymous listeners hold to target.
    btnContactView.setOnClickListener(null);
    btnContactView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;

    this.target = null;
  }
}
