/*
 * Looks up cameraActivity's preview view, record button, close button and progress bar, stores
 * them in the activity's fields, and routes clicks on the close button to close_camera(). That
 * button's view is kept so unbind() can remove its debouncing listener, after which the fields are
 * nulled. unbind() works once; a second call throws.
 */
package com.talvelia.nj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelia.nj.R;

public class cameraActivity_ViewBinding implements Unbinder {
  private cameraActivity target;

  private View view7f090071;

  @UiThread
  public cameraActivity_ViewBinding(cameraActivity target) {
    // Resolves every id under the window's decor view, so all four views must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public cameraActivity_ViewBinding(final cameraActivity target, View source) {
    this.target = target;

    View view;
    target.pvCameraPreview = Utils.findRequiredViewAsType(source, R.id.act_cameraTest_pv_cameraPreview, "field 'pvCameraPreview'", PreviewView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.iv_reverse, "field 'btnRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_camera, "field 'close_camera' and method 'close_camera'");
    target.close_camera = Utils.castView(view, R.id.close_camera, "field 'close_camera'", ImageView.class);
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_camera();
      }
    });
    target.pog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'pog'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    cameraActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvCameraPreview = null;
    target.btnRecord = null;
    target.close_camera = null;
    target.pog = null;

    // Dropping the listener removes the anonymous class that holds the activity.
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
