/*
 * Finds the distribution text view in the source view and stores it on the fragment; unbind later
 * clears that field so the fragment no longer holds the view.
 */
package com.talvelia.nj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelia.nj.R;

public class SportRecordDetailsSpeedFragment_ViewBinding implements Unbinder {
  private SportRecordDetailsSpeedFragment target;

  public SportRecordDetailsSpeedFragment_ViewBinding(SportRecordDetailsSpeedFragment target,
      View source) {
    this.target = target;

    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tvDistribution, "field 'tvDistribution'", TextView.class);
  }

  @Override
  public void unbind() {
    SportRecordDetailsSpeedFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistribution = null;
  }
}
