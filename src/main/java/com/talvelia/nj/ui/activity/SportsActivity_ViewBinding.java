/*
 * Looks up the views of a SportsActivity's layout, stores them in the activity's fields, and
 * routes clicks on three of them to activity methods. The constructor resolves each id under the
 * source view, casts it to the field's type and attaches debouncing click listeners to btStart,
 * toolbar_back and toolbar_tiaojian. The three clicked views are kept in fields so unbind() can
 * detach their listeners later. unbind() works once after construction; a second call throws.
 */
package com.talvelia.nj.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelia.nj.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SportsActivity_ViewBinding implements Unbinder {
  private SportsActivity target;

  private View view7f090091;

  private View view7f090398;

  private View view7f090399;

  @UiThread
  public SportsActivity_ViewBinding(SportsActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportsActivity_ViewBinding(final SportsActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btStart, "field 'btStart' and method 'add_river_cruise_person_img'");
    target.btStart = Utils.castView(view, R.id.btStart, "field 'btStart'", Button.class);
    view7f090091 = view;
    // Rapid repeat clicks are filtered by the debouncing listener, so add_river_cruise_person_img
    // runs once per distinct click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_river_cruise_person_img();
      }
    });
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.list_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.list_ScrollView = Utils.findRequiredViewAsType(source, R.id.list_ScrollView, "field 'list_ScrollView'", ScrollView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.heduan = Utils.findRequiredViewAsType(source, R.id.heduan, "field 'heduan'", TextView.class);
    target.selHeDuan = Utils.findRequiredViewAsType(source, R.id.selHeDuan, "field 'selHeDuan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'toolbar_back'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbar_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_tiaojian, "method 'toolbar_tiaojian'");
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbar_tiaojian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsActivity target = this.target;
    // A null target marks an earlier unbind; target is cleared before the fields so a repeated
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStart = null;
    target.avLoadingIndicatorView = null;
    target.list_ScrollView = null;
    target.radiogroup = null;
    target.heduan = null;
    target.selHeDuan = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
  }
}
