/*
 * Walks SportMapActivity's view tree once: each field gets the view with its id, and six of them
 * also get a click listener that calls onViewClicked. The view behind each listener is kept so
 * unbind can detach it; unbind then nulls every field and the target, so nothing here still points
 * at the activity or its views. The target also serves as the bound flag, which is why a second
 * unbind throws.
 */
package com.talvelia.nj.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.talvelia.nj.R;

/**
 * Connects SportMapActivity's views, and routes the clicks of its six buttons to onViewClicked.
 * unbind() undoes this and can run only once.
 */
public class SportMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private SportMapActivity target;
  /**
   * Only the six clickable views are kept, because only they carry listeners to remove in unbind.
   */
  private View tv1View;
  private View tv2View;
  private View tv3View;
  private View tvModeView;
  private View meijinfenxiangView;
  private View shangbaowentiView;

  /**
   * Binds against the window's decor view, which contains the content view, so it must run after
   * setContentView.
   */
  public SportMapActivity_ViewBinding(SportMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportMapActivity_ViewBinding(final SportMapActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the plain View that gets the listener, and is then
    // cast for the field.
    View view;
    // The quoted description names the field in the IllegalStateException thrown when the id is
    // absent or the view has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    // DebouncingOnClickListener shares one enabled flag across all its listeners and clears it
    // until the main thread's next turn, so a second tap in that window, even on another of the
    // six buttons, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler receives all six clicks, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener and are not kept here.
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.cm_passtime, "field 'cmPasstime'", Chronometer.class);
    // The layout id tv_mode differs from the field name tvMode; each must match the layout and the
    // activity respectively.
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onViewClicked'");
    target.tvMode = Utils.castView(view, R.id.tv_mode, "field 'tvMode'", TextView.class);
    tvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNowPointName = Utils.findRequiredViewAsType(source, R.id.tvNowPointName, "field 'tvNowPointName'", TextView.class);
    target.rvseg = Utils.findRequiredViewAsType(source, R.id.rvseg, "field 'rvseg'", TextView.class);
    target.tvSignalStrength = Utils.findRequiredViewAsType(source, R.id.tvSignalStrength, "field 'tvSignalStrength'", TextView.class);
    target.tvNumberAnim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
    target.flCountTimer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.meijinfenxiang, "field 'meijinfenxiang' and method 'onViewClicked'");
    target.meijinfenxiang = Utils.castView(view, R.id.meijinfenxiang, "field 'meijinfenxiang'", TextView.class);
    meijinfenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shangbaowenti, "field 'shangbaowenti' and method 'onViewClicked'");
    target.shangbaowenti = Utils.castView(view, R.id.shangbaowenti, "field 'shangbaowenti'", TextView.class);
    shangbaowentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportMapActivity target = this.target;
    // A second unbind fails here instead of touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity sees null in these fields, not views from a layout it may have
    // dropped.
    target.mapView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvSpeed = null;
    target.tvMileage = null;
    target.tvPosition = null;
    target.cmPasstime = null;
    target.tvMode = null;
    target.tvNowPointName = null;
    target.rvseg = null;
    target.tvSignalStrength = null;
    target.tvNumberAnim = null;
    target.flCountTimer = null;
    target.meijinfenxiang = null;
    target.shangbaowenti = null;
    target.rlMap = null;
    target.sportContent = null;

    // Each listener holds target, so leaving it on the view would keep the activity reachable from
    // that view.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    meijinfenxiangView.setOnClickListener(null);
    meijinfenxiangView = null;
    shangbaowentiView.setOnClickListener(null);
    shangbaowentiView = null;
  }
}
