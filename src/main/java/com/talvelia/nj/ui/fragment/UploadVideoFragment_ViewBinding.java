/*
 * Does the same work as the picture upload binding, but for a video upload fragment. It fills the
 * grid, image and loading indicator fields from a source view and routes image clicks to
 * photograph_upimg. unbind may run only once; it clears those fields and removes the listener.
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

public class UploadVideoFragment_ViewBinding implements Unbinder {
  private UploadVideoFragment target;

  private View photographUpimgVideoView;

  public UploadVideoFragment_ViewBinding(final UploadVideoFragment target, View source) {
    this.target = target;

    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo_upImg, "field 'list_photo'", GridView.class);
    // The image is found under the video-specific id. It is still stored in the photograph_upimg
    // field, and its clicks call the method with that same name.
    View view = Utils.findRequiredView(source, R.id.photograph_upimg_video, "field 'photograph_upimg' and method 'photograph_upimg'");
    target.photograph_upimg = Utils.castView(view, R.id.photograph_upimg_video, "field 'photograph_upimg'", ImageView.class);
    photographUpimgVideoView = view;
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
    UploadVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_photo = null;
    target.photograph_upimg = null;
    target.list_loading_img_up = null;

    // Detaching the listener releases the fragment reference that the anonymous listener captured
    // through the final target parameter.
    photographUpimgVideoView.setOnClickListener(null);
    photographUpimgVideoView = null;
  }
}
