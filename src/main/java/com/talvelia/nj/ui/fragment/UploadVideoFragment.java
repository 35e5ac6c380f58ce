/*
 * Opens cameraActivity for a recording, takes the file path it returns and uploads that file with
 * the token from the fragment arguments. The callbacks arrive on an OkHttp thread and post back to
 * the UI thread, where a successful reply appends the path to videos. The ArrayAdapter shows that
 * list as text rows, so the grid holds paths, not previews.
 */
package com.talvelia.nj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelia.nj.R;
import com.talvelia.nj.commmon.utils.ImageUpload;
import com.talvelia.nj.ui.activity.cameraActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Records problem videos with cameraActivity, uploads them and lists them.
 */
public class UploadVideoFragment extends Fragment {
    /**
     * Matches the request to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_VIDEO = 1;

    @BindView(R.id.list_photo_upImg)
    GridView list_photo;
    @BindView(R.id.photograph_upimg_video)
    ImageView photograph_upimg;
    @BindView(R.id.list_loading_img_up)
    AVLoadingIndicatorView list_loading_img_up;

    /**
     * Backs the adapter directly: adding here and then calling notifyDataSetChanged is how rows
     * appear.
     */
    private final ArrayList<String> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_video, container, false);
        ButterKnife.bind(this, view);
        // A new adapter is built for every view over the same videos list, so a recreated view
        // still shows earlier uploads.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, videos);
        list_photo.setAdapter(adapter);
        return view;
    }

    @OnClick(R.id.photograph_upimg_video)
    public void photograph_upimg() {
        startActivityForResult(new Intent(getContext(), cameraActivity.class), REQUEST_CODE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 from cameraActivity counts as a finished recording; any other code,
        // RESULT_OK included, is ignored.
        if (requestCode != REQUEST_CODE_VIDEO || resultCode != 12) {
            return;
        }
        // The recorded file's path is read from the takeVideoResult extra.
        String path = data.getStringExtra("takeVideoResult");
        list_loading_img_up.show();
        try {
            // requireArguments throws IllegalStateException when the fragment has no arguments;
            // the file goes up under the hzz_cruise_problem type with the token argument.
            ImageUpload.uploadVideo("巡河问题视频", "hzz_cruise_problem", requireArguments().getString("token"), new File(path), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call only hides the spinner: nothing is listed and no message is
                    // shown.
                    requireActivity().runOnUiThread(() -> list_loading_img_up.hide());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    requireActivity().runOnUiThread(() -> {
                        list_loading_img_up.hide();
                        // A reply with a non-2xx status is treated like a failure, and the path is
                        // not listed.
                        if (response.isSuccessful()) {
                            videos.add(path);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Covers a throw while starting the upload, where no callback hides the spinner.
            Log.e("UploadVideoFragment", "onActivityResult: ", e);
            list_loading_img_up.hide();
        }
    }
}
