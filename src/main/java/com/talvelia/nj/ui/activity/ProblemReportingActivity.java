/*
 * Screen for reporting a problem: it reads six string extras from the launching intent, shows the
 * address, and passes the same values as arguments to an UploadPicturesFragment placed in the
 * fragment_uploadPic container. It posts a request for problem types and parses the JSON array on
 * the OkHttp thread into problemTypeList. It then posts REFRESH_PROBLEM_UI to mHandler, which
 * rebuilds the radio group on the main thread with one button per type. Recorded videos come back
 * through onActivityResult, are kept as file paths in videoArr and are listed by MyAdapter. A long
 * press on a listed video offers to delete it.
 */
package com.talvelia.nj.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvelia.nj.R;
import com.talvelia.nj.commmon.bean.ProblemType;
import com.talvelia.nj.commmon.utils.NetWorkUtils;
import com.talvelia.nj.commmon.utils.Utils;
import com.talvelia.nj.ui.BaseActivity;
import com.talvelia.nj.ui.fragment.UploadPicturesFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新-上报问题界面
 */
public class ProblemReportingActivity extends BaseActivity implements UploadPicturesFragment.ChangeListener {

    /**
     * Handler message code that carries the parsed problem types to the main thread; it must
     * differ from 12, 13 and 20, which mHandler also accepts and ignores.
     */
    private static final int REFRESH_PROBLEM_UI = 19;
    @BindView(R.id.list_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Empty by default, then overwritten in initData by the launching intent's string extras; an
     * extra the caller did not set becomes null, and that null is passed on to the fragment and,
     * for token, to the request.
     */
    public String token = "", address = "", tianqi = "", startPatrolId = "", Latitude = "", Longitude = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_reporting;
    }

    @BindView(R.id.type_radiogroup)
    RadioGroup type_radiogroup;

    @BindView(R.id.dangqiandingwei)
    TextView dangqiandingwei;

    @BindView(R.id.list_video)
    ListView list_video;

    public Intent intent = null;
    /**
     * Bitmaps decoded from the image paths returned under REQUESTCODE_UPIMG, appended in the order
     * the paths arrive.
     */
    public ArrayList<Bitmap> imgArr = new ArrayList<>();
    /**
     * File paths of recorded videos; MyAdapter reads this list directly, so every change must be
     * followed by adapter.notifyDataSetChanged() for the list view to match.
     */
    public ArrayList<String> videoArr = new ArrayList<>();

    public MediaController mMediaController;
    /**
     * Assigned on the OkHttp callback thread and read in mHandler on the main thread; null until
     * the first successful, non-blank response.
     */
    public ArrayList<ProblemType> problemTypeList;

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        this.token = intent.getStringExtra("token");
        this.address = intent.getStringExtra("address");
        this.tianqi = intent.getStringExtra("tianqi");
        this.startPatrolId = intent.getStringExtra("startPatrolId");
        this.Latitude = intent.getStringExtra("Latitude");
        this.Longitude = intent.getStringExtra("Longitude");

        dangqiandingwei.setText(address);

        //传参给fragment
        UploadPicturesFragment fragment = new UploadPicturesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("address", address);
        bundle.putString("tianqi", tianqi);
        bundle.putString("startPatrolId", startPatrolId);
        bundle.putString("Latitude", Latitude);
        bundle.putString("Longitude", Longitude);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_uploadPic, fragment);
        fragmentTransaction.commit();




        //获取问题类型
        getproblemList();

        //选中问题类型
        type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // checkedId is the ProblemType id that mHandler set on the button, so findViewById
            // resolves it to that button and its label.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取的radiobutton的id
                RadioButton tempButton = findViewById(checkedId);
                String s_id = tempButton.getId() + "";
                String s_text = tempButton.getText() + "";
            }
        });

        //录像列表
        adapter = new MyAdapter();
        // MyAdapter reads videoArr on each layout pass, so the list shows whatever paths were
        // added or removed before the last notifyDataSetChanged.
        list_video.setAdapter(adapter);
        list_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem menuItem = (MenuItem) parent.getItemAtPosition(position);
                Log.d(TAG, "onItemClick: 点击播放视频");
            }
        });

        // A long press asks for confirmation before removing the pressed video path; cancelling
        // only dismisses the dialog.
        list_video.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemLongClick: " + position + "==" + id);
                AlertDialog dialog = new AlertDialog.Builder(ProblemReportingActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除视屏吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is an int, so this removes by index: a long press on
                                // the second row removes videoArr.get(1), and the list is then
                                // refreshed.
                                videoArr.remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

    }

    @OnClick(R.id.photograph_addVideo)
    public void photograph_upimg() {
        // Opens cameraActivity with request code 1, the code onActivityResult handles as a
        // recorded video.
        Intent intent = new Intent();
        intent.putExtra("token", "----");
        intent.setClass(ProblemReportingActivity.this, cameraActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void initListener() {

    }

    /**
     * Request code whose result, when resultCode is 22, carries the uploadImgPath and uploadImgId
     * lists.
     */
    public static final int REQUESTCODE_UPIMG = 20;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes handled: REQUESTCODE_UPIMG (20) for images, and 1 for the video started by
        // photograph_upimg; any other code is ignored.
        switch (requestCode) {
            case REQUESTCODE_UPIMG:
                if (resultCode == 22) {
                    ArrayList<String> uploadImgPath = data.getStringArrayListExtra("uploadImgPath");
                    ArrayList<String> uploadImgId = data.getStringArrayListExtra("uploadImgId");
                    // Each path is turned into a Bitmap through Utils.returnBitMap and appended to
                    // imgArr; a null path list leaves everything unchanged.
                    if (uploadImgPath != null) {
                        for (int i = 0; i < uploadImgPath.size(); i++) {
                            imgArr.add(Utils.returnBitMap(uploadImgPath.get(i)));
                        }
                        adapter.notifyDataSetChanged();
                        Log.d(TAG, "--------------------------: " + uploadImgPath.toString());
                        Log.d(TAG, "onActivityResult: " + uploadImgId.toString());
                    }
                }
                break;
            case 1://录像
                // The camera screen reports a recording with result code 12 and puts the file path
                // under takeVideoResult; any other result code leaves the list unchanged.
                if (resultCode == 12) {
                    String takeVideoResult = data.getExtras().getString("takeVideoResult");
                    Log.d(TAG, "onActivityResult: 接收到了视频地址" + takeVideoResult);
                    File file = new File(takeVideoResult);
                    // Only an existing regular file is added; a missing path or a directory is
                    // skipped, though the list is still refreshed.
                    if (file.exists()) {
                        if (file.isFile()) {
                            Log.d(TAG, "onActivityResult: " + file.length());
                            //加入视频列表
                            videoArr.add(takeVideoResult);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "onActivityResult: 通知了------- " + videoArr.toString());
                }
                break;
            default:
                //do nothing
        }
    }


    private MyAdapter adapter;

    /**
     * Lists videoArr as text rows, one per path. No per-row object or id is exposed: getItem gives
     * null and getItemId gives 0.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videoArr.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each row
            // is built from scratch with the path string as its text.
            convertView = View.inflate(ProblemReportingActivity.this, R.layout.list_item_sports_video, null);
            TextView iv_item = convertView.findViewById(R.id.video_view1);
            iv_item.setText(videoArr.get(position));
            return convertView;
        }
    }

    /**
     * ChangeListener callback from UploadPicturesFragment; here it only logs the image ids and
     * paths.
     */
    @Override
    public void sendMessage(ArrayList<Bitmap> imgArr, ArrayList<String> uploadImgId, ArrayList<String> uploadImgPath) {
        Log.d(TAG, "sendMessage: -----------------------");
        Log.d(TAG, "sendMessage: " + uploadImgId.toString());
        Log.d(TAG, "sendMessage: " + uploadImgPath.toString());
    }

    /**
     * Shows the bitmap alone in a dialog with a transparent window background; tapping the image
     * cancels the dialog.
     */
    public void bigImageLoader(Bitmap bitmap) {
        Dialog dialog = new Dialog(ProblemReportingActivity.this);
        ImageView image = new ImageView(ProblemReportingActivity.this);
        image.setImageBitmap(bitmap);
        dialog.setContentView(image);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        image.setOnClickListener(new View.OnClickListener() {//dialog点击方法
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 获取问题类型列表
     */
    public void getproblemList() {
        // Hidden when REFRESH_PROBLEM_UI is handled, that is after a successful, non-blank
        // response, or when the request fails.
        avLoadingIndicatorView.show();
        // The endpoint is the baseUrl string resource followed by the problem-type path resource.
        String url = getString(R.string.baseUrl) + getString(R.string.hzz_cruise_problem_type);
        Log.d(TAG, "getproblemList: " + url);

        // Posts with no body parameters and with the token; the callback runs on an OkHttp thread,
        // so UI work goes through runOnUiThread or mHandler.
        NetWorkUtils.postRequest(url, null, null, "params", this.token, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    avLoadingIndicatorView.hide();
                    Toast.makeText(ProblemReportingActivity.this, "问题类型获取失败！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once as a string and trimmed, so content made only of
                    // whitespace counts as blank.
                    String result = response.body().string().trim();
                    // A blank body sends no message, as does a non-success response. In those
                    // cases the loading indicator stays visible.
                    if (!"".equals(result)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ProblemType>>() {
                        }.getType();
                        // Gson maps the JSON array to a list of ProblemType through the TypeToken,
                        // because the element type cannot be recovered from ArrayList.class alone.
                        problemTypeList = gson.fromJson(result, type);
                        mHandler.sendEmptyMessage(REFRESH_PROBLEM_UI);
                    }
                } else {
                    // A non-success status closes the response without reading its body.
                    response.close();
                }
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * the main thread, and handleMessage runs there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 12, 13 and 20 are accepted and ignored; any other code throws
            // IllegalStateException.
            switch (msg.what) {
                case 13:
                case 12:
                    break;
                case REFRESH_PROBLEM_UI:
                    avLoadingIndicatorView.hide();
                    type_radiogroup.setVisibility(View.VISIBLE);
                    // An empty list keeps whatever buttons the group already had. Otherwise all of
                    // them are replaced by one RadioButton per type, carrying that type's id and
                    // name: three types give three full-width buttons in list order.
                    if (problemTypeList.size() > 0) {
                        type_radiogroup.removeAllViews();
                        for (int i = 0; i < problemTypeList.size(); i++) {
                            RadioButton tempButton = new RadioButton(getApplicationContext());
                            // Left padding of 80 pixels, since setPadding takes raw pixels.
                            tempButton.setPadding(80, 0, 0, 0);
                            tempButton.setId(problemTypeList.get(i).getId());
                            tempButton.setText(problemTypeList.get(i).getProblemName());
                            type_radiogroup.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    break;
                case 20:

                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };
}
