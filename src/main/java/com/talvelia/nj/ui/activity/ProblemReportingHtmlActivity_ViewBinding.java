/*
 * Binds ProblemReportingHtmlActivity's up_loading view to its avLoadingIndicatorView field, by
 * default looking it up under the activity's decor view and failing if it is absent. unbind clears
 * the field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.talvelia.nj.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelia.nj.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProblemReportingHtmlActivity_ViewBinding implements Unbinder {
  private ProblemReportingHtmlActivity target;

  public ProblemReportingHtmlActivity_ViewBinding(ProblemReportingHtmlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemReportingHtmlActivity_ViewBinding(ProblemReportingHtmlActivity target,
      View source) {
    this.target = target;

    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.up_loading, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    ProblemReportingHtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avLoadingIndicatorView = null;
  }
}
