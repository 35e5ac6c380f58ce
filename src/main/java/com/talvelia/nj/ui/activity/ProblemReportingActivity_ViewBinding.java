/*
 * Binds ProblemReportingActivity's views. The one-argument constructor uses the activity's decor
 * view as the source. The two-argument one looks up the loading indicator, radio group, address
 * text and video list and assigns them to the activity's fields, failing if any is missing. The
 * add-video view gets a debouncing click listener that calls photograph_upimg. unbind clears those
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.talvelia.nj.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelia.nj.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProblemReportingActivity_ViewBinding implements Unbinder {
  private ProblemReportingActivity target;

  /**
   * Kept so unbind can remove the click listener from the add-video view.
   */
  private View view7f090137;

  public ProblemReportingActivity_ViewBinding(ProblemReportingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemReportingActivity_ViewBinding(final ProblemReportingActivity target, View source) {
    this.target = target;

    View view;
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.list_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.type_radiogroup = Utils.findRequiredViewAsType(source, R.id.type_radiogroup, "field 'type_radiogroup'", RadioGroup.class);
    target.dangqiandingwei = Utils.findRequiredViewAsType(source, R.id.dangqiandingwei, "field 'dangqiandingwei'", TextView.class);
    target.list_video = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'list_video'", ListView.class);
    view = Utils.findRequiredView(source, R.id.photograph_addVideo, "method 'photograph_upimg'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photograph_upimg();
      }
    });
  }

  @Override
  public void unbind() {
    ProblemReportingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
    target.type_radiogroup = null;
    target.dangqiandingwei = null;
    target.list_video = null;

    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
