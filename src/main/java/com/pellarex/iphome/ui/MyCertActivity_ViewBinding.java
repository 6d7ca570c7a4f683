/*
 * Generated binding code that fills the view fields of a MyCertActivity from a layout and sends
 * clicks from three buttons to the activity's onClick. The constructor looks up each view by id in
 * the given root. ButterKnife's required lookups throw when an id is missing or the view is not of
 * the expected type, so the layout must hold every id listed. The three clickable views are also
 * kept in this object so that unbind can take their listeners off again. Build the binding once,
 * then call unbind once. It clears every field, and a second call throws.
 */
package com.pellarex.iphome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellarex.iphome.R;
import com.pellarex.iphome.widget.TitleLayout;

import mehdi.sakout.fancybuttons.FancyButton;

public class MyCertActivity_ViewBinding<T extends MyCertActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; the null check in unbind relies on
   * this to detect a second call.
   */
  protected T target;

  /**
   * Keeps the talents button so unbind can remove its listener. The field holds a reference to
   * that view until unbind clears it.
   */
  private View view2131624354;

  private View view2131624355;

  private View view2131624330;

  @UiThread
  public MyCertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.textViewCompanyIntro = Utils.findRequiredViewAsType(source, R.id.textView_company_intro, "field 'textViewCompanyIntro'", TextView.class);
    target.layoutCompanyIntro = Utils.findRequiredViewAsType(source, R.id.layout_company_intro, "field 'layoutCompanyIntro'", LinearLayout.class);
    target.textViewHine = Utils.findRequiredViewAsType(source, R.id.textView_hine, "field 'textViewHine'", TextView.class);
    View view;
    // The view is fetched and cast in two steps because the same View object is stored on the
    // target, kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.button_talents, "field 'buttonTalents' and method 'onClick'");
    target.buttonTalents = Utils.castView(view, R.id.button_talents, "field 'buttonTalents'", FancyButton.class);
    view2131624354 = view;
    // DebouncingOnClickListener drops a click that follows too closely on one it has just handled.
    // All three buttons call the same target.onClick, which has to tell them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_talents_modify, "field 'buttonTalentsModify' and method 'onClick'");
    target.buttonTalentsModify = Utils.castView(view, R.id.button_talents_modify, "field 'buttonTalentsModify'", FancyButton.class);
    view2131624355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", TitleLayout.class);
    target.nameUserType = Utils.findRequiredViewAsType(source, R.id.name_user_type, "field 'nameUserType'", TextView.class);
    target.textViewUserType = Utils.findRequiredViewAsType(source, R.id.textView_user_type, "field 'textViewUserType'", TextView.class);
    target.imageViewUserType = Utils.findRequiredViewAsType(source, R.id.imageView_userType, "field 'imageViewUserType'", ImageView.class);
    target.nameUserTitle = Utils.findRequiredViewAsType(source, R.id.name_user_title, "field 'nameUserTitle'", TextView.class);
    target.textViewUserTitle = Utils.findRequiredViewAsType(source, R.id.textView_user_title, "field 'textViewUserTitle'", TextView.class);
    target.layoutUserTitle = Utils.findRequiredViewAsType(source, R.id.layout_user_title, "field 'layoutUserTitle'", LinearLayout.class);
    target.textViewRemark = Utils.findRequiredViewAsType(source, R.id.textView_remark, "field 'textViewRemark'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_cert, "field 'buttonCert' and method 'onClick'");
    target.buttonCert = Utils.castView(view, R.id.button_cert, "field 'buttonCert'", FancyButton.class);
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityMyCert = Utils.findRequiredViewAsType(source, R.id.activity_my_cert, "field 'activityMyCert'", LinearLayout.class);
    target.textviewStatus = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textviewStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewCompanyIntro = null;
    target.layoutCompanyIntro = null;
    target.textViewHine = null;
    target.buttonTalents = null;
    target.buttonTalentsModify = null;
    target.layoutTitle = null;
    target.nameUserType = null;
    target.textViewUserType = null;
    target.imageViewUserType = null;
    target.nameUserTitle = null;
    target.textViewUserTitle = null;
    target.layoutUserTitle = null;
    target.textViewRemark = null;
    target.layoutStatus = null;
    target.buttonCert = null;
    target.activityMyCert = null;
    target.textviewStatus = null;

    // Removing the listeners drops the anonymous listeners that hold the target, so the views no
    // longer reach the activity through them.
    view2131624354.setOnClickListener(null);
    view2131624354 = null;
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624330.setOnClickListener(null);
    view2131624330 = null;

    // Clearing the target last marks this binding as used for the check above.
    this.target = null;
  }
}
