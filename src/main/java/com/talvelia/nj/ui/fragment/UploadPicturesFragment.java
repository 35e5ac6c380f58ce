/*
 * A tap creates a file named by timestamp and hands its content URI to the camera app.
 * onActivityResult then decodes that file, stamps lines built from the time and the fragment
 * arguments onto it, and uploads the compressed image. The upload callback arrives on an OkHttp
 * thread and goes through showUploaded, which switches to the UI thread, appends to three parallel
 * lists, refreshes the grid and passes the lists to the host. photoFile is the state that links a
 * tap to its result, so each result reads the file of the latest tap.
 */
package com.talvelia.nj.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelia.nj.R;
import com.talvelia.nj.commmon.utils.HttpUtils;
import com.talvelia.nj.commmon.utils.ImageUpload;
import com.talvelia.nj.commmon.utils.ImageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes problem photos with the phone's camera app, stamps time, address, weather and position on
 * them, uploads them and shows them. The host activity is told of every upload.
 */
public class UploadPicturesFragment extends Fragment {
    private static final String TAG = "UploadPicturesFragment";
    /**
     * Tells the camera's result apart from other results delivered to this fragment.
     */
    private static final int REQUEST_CODE_CAPTURE = 101;

    /** Implemented by the host activity. */
    public interface ChangeListener {
        /**
         * The three lists are index-aligned: entry i of each belongs to the same uploaded photo.
         * The fragment passes its own list objects, so the host sees later additions through them
         * as well.
         */
        void sendMessage(ArrayList<Bitmap> imgArr, ArrayList<String> uploadImgId, ArrayList<String> uploadImgPath);
    }

    @BindView(R.id.list_photo_upImg)
    GridView list_photo;
    @BindView(R.id.photograph_upimg)
    ImageView photograph_upimg;
    @BindView(R.id.list_loading_img_up)
    AVLoadingIndicatorView list_loading_img_up;

    /**
     * These grow only in showUploaded, always all three together, and only on the UI thread.
     */
    private final ArrayList<Bitmap> imgArr = new ArrayList<>();
    private final ArrayList<String> uploadImgId = new ArrayList<>();
    private final ArrayList<String> uploadImgPath = new ArrayList<>();
    private File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_pictures, container, false);
        ButterKnife.bind(this, view);
        // adapter is a field initializer, so it already exists here even though it is declared
        // further down.
        list_photo.setAdapter(adapter);
        return view;
    }

    @OnClick(R.id.photograph_upimg)
    public void photograph_upimg() {
        // The millisecond timestamp gives each capture its own file name; photoFile keeps the path
        // for onActivityResult.
        photoFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(requireContext(), "com.talvelia.nj.fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app write its picture into this file through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code leaves the lists and the spinner untouched.
        if (requestCode != REQUEST_CODE_CAPTURE || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bm = BitmapFactory.decodeFile(photoFile.getPath());
        // decodeFile returns null when the file is absent or not a decodable image, for example
        // when the camera wrote nothing; the capture is then dropped without a message.
        if (bm == null) {
            return;
        }
        // requireArguments throws IllegalStateException when the fragment has no arguments; the
        // keys address, tianqi, Latitude, Longitude and token come from whoever creates it, and a
        // missing one prints as "null" in its stamp line.
        Bundle args = requireArguments();
        // The stamped time is when the result arrives, not when the button was tapped.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Bitmap stamped = ImageUtil.drawTextToLeftBottom(requireContext(), bm, Arrays.asList(
                "时   间: " + time,
                "地   址: " + args.getString("address"),
                "天   气: " + args.getString("tianqi"),
                "纬   度: " + args.getString("Latitude"),
                "经   度: " + args.getString("Longitude")), 25, Color.WHITE, 20, 12, 30);
        // The spinner stays up until showUploaded runs or starting the upload throws.
        list_loading_img_up.show();
        try {
            ImageUpload.uploadImage("巡河问题照片", "hzz_cruise_problem", args.getString("token"),
                    ImageUtil.compressImage(stamped), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            showUploaded(null, null, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-2xx status gives a null json, and so does a null from
                            // dealWithMessage; either way showUploaded gets a null id and treats
                            // it as a failure.
                            JSONObject json = response.isSuccessful() ? HttpUtils.dealWithMessage(response.body().string()) : null;
                            // optString returns an empty string for a missing key, so a reply
                            // without an id still counts as a success, with an empty id.
                            showUploaded(stamped, json == null ? null : json.optString("id"), json == null ? null : json.optString("path"));
                        }
                    });
        } catch (Exception e) {
            // Reached when compressing the image or starting the upload throws; the spinner is
            // hidden here since showUploaded will not hide it for this capture.
            Log.e(TAG, "onActivityResult: ", e);
            list_loading_img_up.hide();
        }
    }

    /** Runs on the UI thread; a null id means the upload failed. */
    private void showUploaded(Bitmap bitmap, String id, String path) {
        // getActivity is null once the fragment is detached, for example when the user left before
        // the reply; the result is then dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The callback runs on an OkHttp thread, and the views and the lists may only be touched
        // on the UI thread.
        activity.runOnUiThread(() -> {
            list_loading_img_up.hide();
            // Both outcomes hide the spinner before anything else.
            if (id == null) {
                Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            imgArr.add(bitmap);
            uploadImgId.add(id);
            uploadImgPath.add(path);
            // Then the host receives the lists; it must implement ChangeListener, or the cast
            // throws ClassCastException on the first successful upload.
            adapter.notifyDataSetChanged();
            ((ChangeListener) activity).sendMessage(imgArr, uploadImgId, uploadImgPath);
        });
    }

    /**
     * Reads imgArr directly, so the grid is right only when notifyDataSetChanged follows each
     * change.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return imgArr.size();
        }

        @Override
        public Object getItem(int position) {
            return imgArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since items are only appended, never removed or
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is and only its image is reset, so list_item_sports
            // must carry nothing else that differs per item.
            View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.list_item_sports, null);
            ((ImageView) view.findViewById(R.id.iv_item)).setImageBitmap(imgArr.get(position));
            return view;
        }
    };
}
