/*
 * Finds the photo grid, the photograph image and the loading indicator in a source view, stores
 * them on an upload fragment, and sends clicks on the image to the fragment's photograph_upimg
 * method. Call unbind only once; it nulls those fields and detaches the click listener.
 */
package com.talvelia.nj.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelia.nj.R;
import com.wang.avi.AVLoadingIndicatorView;

public class UploadPicturesFragment_ViewBinding implements Unbinder {
  private UploadPicturesFragment target;

  /**
   * Kept so that unbind can remove the listener from this same view after the fragment's field has
   * been nulled.
   */
  private View photographUpimgView;

  public UploadPicturesFragment_ViewBinding(final UploadPicturesFragment target, View source) {
    this.target = target;

    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo_upImg, "field 'list_photo'", GridView.class);
    View view = Utils.findRequiredView(source, R.id.photograph_upimg, "field 'photograph_upimg' and method 'photograph_upimg'");
    target.photograph_upimg = Utils.castView(view, R.id.photograph_upimg, "field 'photograph_upimg'", ImageView.class);
    photographUpimgView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession before it calls
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photograph_upimg();
      }
    });
    target.list_loading_img_up = Utils.findRequiredViewAsType(source, R.id.list_loading_img_up, "field 'list_loading_img_up'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    UploadPicturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_photo = null;
    target.photograph_upimg = null;
    target.list_loading_img_up = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it
    // captured through the final target parameter.
    photographUpimgView.setOnClickListener(null);
    photographUpimgView = null;
  }
}
