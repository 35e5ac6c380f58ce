/*
 * Lets the user pick a river segment and start a patrol, or resume or close an unfinished one,
 * before handing off to SportMapActivity. initData reads the launch extras and calls
 * LastRiverPatrol. If the server reports an open patrol, its path is restored and a dialog offers
 * to continue it or to end it through submitEndData. Otherwise getHeDuan loads areas and segments,
 * the handler builds one radio button per segment, and confirming a segment posts the start
 * request through startPatrolId. Network callbacks run off the main thread and hand UI work back
 * through mHandler or runOnUiThread, while the same public fields carry state between them.
 */
package com.talvelia.nj.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvelia.nj.R;
import com.talvelia.nj.commmon.bean.LastRiverPatrol;
import com.talvelia.nj.commmon.bean.PathRecord;
import com.talvelia.nj.commmon.bean.RiverSegment;
import com.talvelia.nj.commmon.utils.GPSUtil;
import com.talvelia.nj.commmon.utils.HttpUtils;
import com.talvelia.nj.commmon.utils.ImageUtil;
import com.talvelia.nj.commmon.utils.NetWorkUtils;
import com.talvelia.nj.commmon.utils.Permission;
import com.talvelia.nj.ui.BaseActivity;
import com.talvelia.nj.ui.permission.PermissionHelper;
import com.talvelia.nj.ui.permission.PermissionListener;
import com.talvelia.nj.ui.permission.Permissions;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Most fields are written by network callbacks or dialog clicks and read later by other handlers,
 * so the order of the requests decides what each one holds when a patrol is launched.
 */
public class SportsActivity extends BaseActivity {
    /**
     * Request code for picking from the album, matched in onActivityResult, where the stamp lines
     * carry labels but no values.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Request code passed by requestCamera, matched in onActivityResult, where the full-size photo
     * is read back from imageUri and stamped with time, address, weather and coordinates.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 101;
    /**
     * Holds one RadioButton per river segment; each button's view id is the segment id, so the
     * checked id is also the segment code.
     */
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Shown by mHandler once a patrol id has come back from the start request.
     */
    @BindView(R.id.btStart)
    Button btStart;


    /**
     * Lists the bitmaps in imgArr; mHandler calls notifyDataSetChanged on it for REFRESH_photo_UI.
     */
    private MyAdapter adapter;

    /**
     * Request code matched in onActivityResult, where its result only sets RESULT_OK on this
     * activity.
     */
    private final int SPORT = 18;
    /**
     * The "phoneInfo" extra split on "@": indexes 0 to 11 feed the device and app fields of the
     * start request, 12 and 13 hold weather and temperature, and the last piece becomes pointName.
     */
    public String[] startXunHeParameter;

    /**
     * Sent with every request here and forwarded to SportMapActivity.
     */
    public String token = "";
    /**
     * Set when an area is tapped in the area dialog; empty on the first getHeDuan call.
     */
    public String areaCode = "";
    /**
     * The checked button's id as text, or the segment id of an unfinished patrol restored in
     * LastRiverPatrol.
     */
    public String riverSegmentCode = "";
    public String riverSegmentName = "";
    /**
     * What codes mHandler acts on; each network callback posts one of these instead of touching
     * views from its own thread.
     */
    public final int REFRESH_HEDUAN_UI = 19;
    public final int REFRESH_photo_UI = 20;
    public AlertDialog dialog = null;   //行政区划对话框
    /**
     * Either the trimmed body of the start response or the id of the unfinished patrol; it stays
     * empty until one of them arrives, and startXunHe forwards whatever it holds.
     */
    public String startPatrolId = "";   //巡河id
    public String filePath = "";    //拍照 存储路径
    /**
     * The empty file created by requestCamera that the camera app writes into.
     */
    public File outputImage = null;//拍照存储文件
    /**
     * Built by requestCamera and read back in the camera branch of onActivityResult; the album
     * branch declares its own local imageUri and leaves this field as it is.
     */
    private Uri imageUri;   // 拍照Uri


    /**
     * Shown when getHeDuan starts and hidden by mHandler when the segment list arrives.
     */
    @BindView(R.id.list_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;

    // 单选(河段)
    List<RiverSegment.RiverSegmentListBean> riverSegmentList = null;
    /**
     * Visible while a segment is being chosen, hidden once a choice is confirmed, and shown again
     * on cancel or when the start request fails.
     */
    @BindView(R.id.list_ScrollView)
    ScrollView list_ScrollView;
    @BindView(R.id.selHeDuan)
    LinearLayout selHeDuan;
    /**
     * Shows the chosen segment's name; hidden while the area dialog is open or the choice is
     * cancelled.
     */
    @BindView(R.id.heduan)
    TextView heduan;

    // 行政区划数组(河段)
    List<RiverSegment.AreaListBean> areaList = null;

    /**
     * Runs parallel to areaList: index i holds the name of areaList[i], so the index tapped in the
     * area dialog looks up the matching area code. It stays null until getHeDuan succeeds.
     */
    public String[] areaNameArray;

    /**
     * Stamped photos from the camera or the album, in the order they were added; MyAdapter reads
     * them by position.
     */
    public List<Bitmap> imgArr = new ArrayList<>();
    /**
     * Compressed file of the most recent stamped photo, replaced by each new one.
     */
    private File mFile;

    /**
     * Coordinates arrive as strings from the launch intent; the WGS-84 pair is sent as-is and
     * stamped on photos.
     */
    public String longitudeWgs84 = "";
    public String latitudeWgs84 = "";
    /**
     * This pair is fed to GPSUtil.gcj02_To_Bd09 in startPatrolId, so it is read as GCJ-02.
     */
    public String longitude = "";
    public String latitude = "";
    public final int REFRESH_photo_SHOW_UI = 12;
    public final int REFRESH_photo_UP_UI = 13;
    public List<String> uploadImgPath = new ArrayList<>();
    public List<String> uploadImgId = new ArrayList<>();
    /**
     * time and add fill the first two stamp lines on camera photos.
     */
    public String time = "";
    public String add = "";
    public String pointName = "";

    /**
     * Filled only when an unfinished patrol is restored; sent as "zongTime" and forwarded as the
     * "seconds" extra.
     */
    public long seconds = 0;//巡河总用时的秒数
    /**
     * Sum in metres of the restored path, set only when the user chooses to end the previous
     * patrol; sent and logged with two decimals.
     */
    private double distance;//巡河里程
    /**
     * Created in initData; its path line is filled from the unfinished patrol and passed whole to
     * SportMapActivity.
     */
    public PathRecord record = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports;
    }

    /**
     * Reads the launch extras, then checks for an unfinished patrol, then wires the segment
     * picker; the fields must be set first because the callbacks read token, record and the
     * coordinates.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        // The "phoneInfo" extra must be present, because calling split on null throws a
        // NullPointerException here.
        startXunHeParameter = intent.getStringExtra("phoneInfo").split("@");

        longitudeWgs84 = intent.getStringExtra("longitudeWgs84");
        latitudeWgs84 = intent.getStringExtra("latitudeWgs84");
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        time = intent.getStringExtra("time");
        add = intent.getStringExtra("add");
        // The last "@" piece: for "a@b@c" it is "c"; with no "@" it is the whole string.
        pointName = startXunHeParameter[startXunHeParameter.length - 1];

        // Must exist before LastRiverPatrol runs, since that callback writes the restored path
        // into it.
        record = new PathRecord();
//        判断上一次巡河是否结束
        LastRiverPatrol();
//        单选河段
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the choice after a cancel leaves no button to confirm.
                if (checkedId == -1) {
                    return;
                }
                // Button ids were set to segment ids in mHandler, so this finds the button made
                // for the checked segment.
                RadioButton tempButton = findViewById(checkedId);
                //获取选中按钮的id和文本,并显示在屏幕
                riverSegmentCode = ("" + tempButton.getId());
//                弹框提示

                heduan.setText(tempButton.getText());
                // The shown name is also forwarded to SportMapActivity and used in the log URL.
                riverSegmentName = (String) tempButton.getText();


                // Not cancelable, so the user must choose: confirming sends the start request,
                // cancelling shows the list again.
                AlertDialog dialog = new AlertDialog.Builder(SportsActivity.this).setCancelable(false).setTitle("提示")
                        .setMessage("确定选择这个河段吗？\n 注意：点击确定后代表开始巡河！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel brings the list back and hides the name, undoing the
                                // choice on screen.
                                list_ScrollView.setVisibility(View.VISIBLE);
                                heduan.setVisibility(View.GONE);
                                // Unchecked again, the same segment can be picked once more.
                                radiogroup.clearCheck();
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //隐藏河段列表
                                list_ScrollView.setVisibility(View.INVISIBLE);
                                // Only the start request follows a confirm; btStart appears when
                                // it succeeds.
                                heduan.setVisibility(View.VISIBLE);

                                //获取巡河id
                                startPatrolId();
                                dialog.dismiss();
                            }
                        }).create();
                // Built and shown inside the listener, so it opens on every new check.
                dialog.show();

            }
        });
    }


    @Override
    public void initListener() {

    }

    /**
     * Records the map privacy consent, checks that GPS is on, and only then asks for location
     * permission and opens SportMapActivity with the patrol's fields. When GPS is off it shows a
     * prompt and waits for the settings screen to return with request code 83 instead.
     */
    public void startXunHe() {

        //检测GPS是否打开
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        // 隐私政策
        ServiceSettings.updatePrivacyShow(getApplicationContext(), true, true);
        // Both privacy calls come before any map service is started from this path.
        ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);


        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The toast and the dialog below both ask for GPS; the launch only happens after the
            // settings screen returns.
            Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();

            // 返回开启GPS导航设置界面
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("去打开", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // 83 is matched in onActivityResult, which goes on to the permission step
                    // without checking whether GPS was really turned on.
                    startActivityForResult(intent, 83);
                }
            });

            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Cancelling just closes the prompt; no patrol is started.
                    arg0.dismiss();
                }
            });
            dialog.show();
        } else {
            // The same launch appears in onActivityResult for code 83; both build an identical
            // intent inside onPassed.
            PermissionHelper.requestPermissions(SportsActivity.this, Permissions.PERMISSIONS_LOCATION, getResources().getString(R.string.app_name) + "需要获取位置", new PermissionListener() {
                @Override
                public void onPassed() {
                    Intent intent = new Intent();
                    intent.putExtra("token", token);
                    intent.putExtra("pointName", pointName);
                    intent.putExtra("startPatrolId", startPatrolId);
                    intent.putExtra("riverSegmentCode", riverSegmentCode);
                    intent.putExtra("riverSegmentName", riverSegmentName);
                    try {
                        // With fewer than 14 pieces the index throws
                        // ArrayIndexOutOfBoundsException, which is caught and replaced by the
                        // fixed text "晴天".
                        intent.putExtra("tianqi", startXunHeParameter[12] + "  " + startXunHeParameter[13] + "℃");
                    } catch (Exception e) {
                        intent.putExtra("tianqi", "晴天");
                    }
                    // startPatrolId is passed as it stands, so launching before the start response
                    // gives an empty id.
                    intent.setClass(SportsActivity.this, SportMapActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    //    toolbar_back
    @OnClick(R.id.toolbar_back)
    public void toolbar_back() {
        // Opens MainActivity without finishing this activity, so this one stays on the back stack.
        Intent intent = new Intent();
        intent.setClass(SportsActivity.this, MainActivity.class);
        startActivity(intent);
    }

    //        弹出 选择 行政区划
    @OnClick(R.id.toolbar_tiaojian)
    public void toolbar_tiaojian() {
        // Hides the current choice while another area is picked.
        heduan.setVisibility(View.GONE);
        // Depends on areaNameArray and areaList, which only exist after getHeDuan has succeeded.
        showCoverDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is never checked, so every branch below runs whether the user finished
        // or backed out.
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the location settings screen; it goes straight to the permission request and
        // launch, just as startXunHe does when GPS is already on.
        if (requestCode == 83) {//开启定位回调
            PermissionHelper.requestPermissions(SportsActivity.this, Permissions.PERMISSIONS_LOCATION, getResources().getString(R.string.app_name) + "需要获取位置", new PermissionListener() {
                @Override
                public void onPassed() {
                    Intent intent = new Intent();
                    intent.putExtra("token", token);
                    intent.putExtra("pointName", pointName);
                    intent.putExtra("startPatrolId", startPatrolId);
                    intent.putExtra("riverSegmentCode", riverSegmentCode);
                    intent.putExtra("riverSegmentName", riverSegmentName);
                    try {
                        intent.putExtra("tianqi", startXunHeParameter[12] + "  " + startXunHeParameter[13] + "℃");
                    } catch (Exception e) {
                        intent.putExtra("tianqi", "晴天");
                    }
                    intent.setClass(SportsActivity.this, SportMapActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Runs after the block above; code 83 matches no case and falls to default.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA:
//                摄像机回调
                try {
                    List<String> array = new ArrayList<>();
                    // Five stamp lines for the camera photo; the weather line is left out when
                    // phoneInfo has fewer than 14 pieces, giving four lines.
                    array.add("时   间: " + time);
                    array.add("地   址: " + add);
                    try {
                        array.add("天   气: " + startXunHeParameter[12] + "  " + startXunHeParameter[13] + "℃");
                    } catch (Exception ignored) {
                    }
                    array.add("纬   度: " + latitudeWgs84);
                    array.add("经   度: " + longitudeWgs84);

                    // imageUri stays null unless requestCamera reached the point of building it.
                    if (imageUri != null) {
                        // The try-with-resources closes the stream even when decoding fails.
                        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                            // Decoded at full size, unlike the album path, which downsamples
                            // first.
                            Bitmap bm = BitmapFactory.decodeStream(in);
                            if (bm != null) {
                                Bitmap resultBitmap = ImageUtil.drawTextToLeftBottom(getApplicationContext(), bm, array, 25, Color.WHITE, 20, 12, 30);
                                imgArr.add(resultBitmap);
                                // This is ImageUtil's compressImage, which returns a file, not
                                // this class's method of the same name that returns a Bitmap.
                                mFile = ImageUtil.compressImage(resultBitmap);
                                // The task only posts REFRESH_photo_UP_UI, a code mHandler does
                                // nothing with.
                                new Thread(networkTask).start();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            // Album result: the stamp has only labels, and the size and offset arguments differ
            // from the camera branch.
            case REQUEST_CODE_PICK_IMAGE:
//        从相册选择得到图片回调
                try {

                    // Labels only, since an album photo has no known time, place or weather.
                    List<String> array = new ArrayList<>();
                    array.add("时   间: ");
                    array.add("地   址: ");
                    array.add("天   气: ");
                    array.add("纬   度: ");
                    array.add("经   度: ");
                    //从相册中选择
                    Uri imageUri = data.getData();
                    Bitmap bm = null;
                    if (imageUri != null) {
                        try {
                            // Downsampled to roughly 700x1200 and quality-reduced before stamping.
                            bm = getBitmapFormUri(imageUri);
                            Bitmap resultBitmap = ImageUtil.drawTextToLeftBottom(getApplicationContext(), bm, array, 7, Color.WHITE, 10, 17, 10);
                            imgArr.add(resultBitmap);
                            mFile = ImageUtil.compressImage(resultBitmap);
                            mHandler.sendEmptyMessage(REFRESH_photo_UP_UI);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //从相机中取图
                        Bundle bundleExtras = data.getExtras();
                        if (bundleExtras != null) {
                            bm = bundleExtras.getParcelable("data");
                            Bitmap resultBitmap = ImageUtil.drawTextToLeftBottom(getApplicationContext(), bm, array, 7, Color.WHITE, 10, 17, 10);
                            imgArr.add(resultBitmap);
                            mFile = ImageUtil.compressImage(resultBitmap);
                            mHandler.sendEmptyMessage(REFRESH_photo_UP_UI);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            // Marks this activity's own result as OK when the SPORT request returns.
            case SPORT:
                try {
                    setResult(Activity.RESULT_OK);
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera flow continues from here; location permissions are handled through
        // PermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Two grants are required, both granted, in order. Only Permission.REQUEST_CODE leads to
        // takePicture.
        if (permissions == null || grantResults == null) {
            return;
        }

        if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each other request code is ignored even when both grants succeed.
        if (requestCode == Permission.REQUEST_CODE) {
            takePicture();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the areas and segments for areaCode in the background. On success it fills
     * riverSegmentList, areaList and areaNameArray and posts REFRESH_HEDUAN_UI; any failure, an
     * empty body or a non-success code opens MainActivity.
     */
    public void getHeDuan() {
        avLoadingIndicatorView.show();

//        按行政区划获取河段
        Map<String, String> map = new HashMap<>();
        // Empty on the first call from LastRiverPatrol; later calls carry the area chosen in the
        // dialog.
        map.put("areaCode", areaCode);
        final String url = getString(R.string.baseUrl) + getString(R.string.heduan);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWorkUtils.getRequest(url, map, token, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request goes home with no message, and the loading indicator is
                        // left running.
                        Intent intent = new Intent();
                        intent.setClass(SportsActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // A successful but empty body is treated as an expired login.
                            String result = response.body().string().trim();
                            if (!"".equals(result)) {
                                Gson gson = new Gson();
                                RiverSegment riverSegment = gson.fromJson(result, RiverSegment.class);
                                riverSegmentList = riverSegment.getRiverSegmentList();
                                areaList = riverSegment.getAreaList();
                                // Rebuilt on each load; for 3 areas it gets length 3, with names
                                // in the same order as areaList.
                                areaNameArray = new String[areaList.size()];
                                for (int i = 0; i < areaList.size(); i++) {
                                    areaNameArray[i] = areaList.get(i).getAreaName();
                                }
                                // The radio buttons must be built on the main thread, so only the
                                // message is sent from here.
                                mHandler.sendEmptyMessage(REFRESH_HEDUAN_UI);
                            } else {
                                // A Toast needs a Looper on the calling thread, and this callback
                                // thread has none, so it is shown on the main thread.
                                runOnUiThread(() -> Toast.makeText(SportsActivity.this, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show());
                                Intent intent = new Intent();
                                intent.setClass(SportsActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            runOnUiThread(() -> Toast.makeText(SportsActivity.this, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show());
                            Intent intent = new Intent();
                            intent.setClass(SportsActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Sends the chosen segment, the start position in both WGS-84 and BD-09, and the device fields
     * from phoneInfo to the start endpoint. On success the trimmed body becomes startPatrolId and
     * btStart is shown through mHandler.
     */
    public void startPatrolId() {
        //开始巡河

        Map<String, String> map = new HashMap<>();

        map.put("riverId", this.riverSegmentCode);              //河道ID
        map.put("longitudeWgs84", this.longitudeWgs84);         //GPS经度
        map.put("latitudeWgs84", this.latitudeWgs84);           //GPS纬度
        // Arguments go latitude first; the result holds latitude at index 0 and longitude at index
        // 1, which is why they are swapped when read below. parseDouble throws when the latitude
        // or longitude extra is null or not a number.
        double[] lglaBdArr = GPSUtil.gcj02_To_Bd09(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Eight decimals: 118.8 becomes "118.80000000".
        String lg_bd = String.format("%.8f", lglaBdArr[1]);
        String la_bd = String.format("%.8f", lglaBdArr[0]);
        map.put("longitude", lg_bd);
        map.put("latitude", la_bd);

        // Keys put before a missing index stay in the map. With 13 pieces, weather is put, index
        // 13 throws, and temperature and all the device fields are left out.
        try {
            map.put("weather", startXunHeParameter[12]); //天气
            map.put("temperature", startXunHeParameter[13]); // 摄氏度

            map.put("mobileImei", startXunHeParameter[0]);
            map.put("appVersion", startXunHeParameter[1]);
            map.put("uuid", startXunHeParameter[2]);
            map.put("vendor", startXunHeParameter[3]);
            map.put("model", startXunHeParameter[4]);
            map.put("networkType", startXunHeParameter[5]);
            map.put("sysName", startXunHeParameter[6]);
            map.put("sysVersion", startXunHeParameter[7]);
            map.put("sysLanguage", startXunHeParameter[8]);
            map.put("sysVendor", startXunHeParameter[9]);
            map.put("appType", startXunHeParameter[10]);
            map.put("app", startXunHeParameter[11]);
        } catch (Exception ignored) {
        }

        // Logged so the endpoint in use can be checked.
        final String url = getString(R.string.baseUrl) + getString(R.string.start);
        Log.d(TAG, "startPatrolId: " + url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token goes with the request; the empty string and "params" are handed to
                // NetWorkUtils as given.
                NetWorkUtils.postRequest(url, map, "", "params", token, new Callback() {
                    // On a failed request the start button stays hidden and the segment list shows
                    // again, so the user can pick a segment once more.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            Toast.makeText(SportsActivity.this, "开始巡河失败，请重新选择河段！", Toast.LENGTH_SHORT).show();
                            list_ScrollView.setVisibility(View.VISIBLE);
                            heduan.setVisibility(View.GONE);
                            radiogroup.clearCheck();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success response changes nothing: the list stays hidden and
                        // btStart never appears.
                        if (response.isSuccessful()) {
                            // The body is taken as the id without any parsing or checking.
                            startPatrolId = response.body().string().trim();
                            Log.d(TAG, "onResponse: 巡河id===" + startPatrolId);
                            // Shows btStart on the main thread.
                            mHandler.sendEmptyMessage(REFRESH_photo_SHOW_UI);
                        }
                    }
                });
            }
        }).start();
    }


    //        开始巡河
    @OnClick(R.id.add_river_cruise_person_img)
    public void add_river_cruise_person_img() {
        // Starts only the launch; it does not check that a patrol id has been received.
        startXunHe();
    }

    /**
     * Lists area names and keeps the tapped area's code; confirming reloads the segments for that
     * code. Index 0 is shown as selected, but areaCode only changes on a tap, so confirming
     * without tapping reuses the previous code.
     */
    private void showCoverDialog() {
        String[] items = areaNameArray;
        dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle("行政区划")
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(SportsActivity.this, items[which], Toast.LENGTH_SHORT).show();
                        // which indexes items and areaList alike, since areaNameArray was built
                        // from areaList in the same order.
                        areaCode = areaList.get(which).getAreaCode();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reloads with the new areaCode; the old buttons are replaced only when
                        // the new list is not empty.
                        getHeDuan();
                    }
                })
                .create();
        dialog.show();

    }


//    拍照
    public void takePicture() {
        // Opens the camera only when Permission.checkPermission passes; otherwise the user is told
        // to tap again.
        if (Permission.checkPermission(this)) {
            requestCamera();
        } else {
            Toast.makeText(this, "无相机权限，请重点击", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestPermissionCamera() {
        // Only the storage permission is checked, but both storage and camera are requested, under
        // code 1.
        int permission_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission_camera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            requestCamera();//权限通过直接调用打开相机的方法
        }
    }

    //打开相机
    private void requestCamera() {

        // Named to the second, so two captures within the same second share a path and the older
        // file is deleted below.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The file goes in the root of external storage.
        filePath = Environment.getExternalStorageDirectory() + java.io.File.separator +
                timeStamp + ".jpg";

        outputImage = new File(filePath);

        try {
            // Parent folders are made first, since createNewFile fails when they are missing.
            if (!outputImage.getParentFile().exists()) {
                outputImage.getParentFile().mkdirs();
            }
            if (outputImage.exists()) {
                outputImage.delete();
            }
            // The file exists empty before the camera app writes into it.
            outputImage.createNewFile();

            // From Android N on, file Uris cannot be handed to another app, so a content Uri comes
            // from FileProvider; the authority must match the provider declared for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                imageUri = FileProvider.getUriForFile(this,
                        "com.talvelia.nj.fileprovider", outputImage);
            } else {
                imageUri = Uri.fromFile(outputImage);
            }
//            打开摄像头,返回照片
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the full photo goes to the file and onActivityResult reads it
            // back through imageUri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);                 //此种方式是把拍摄的照片保存到制定路径下的文件，然后自己压缩来使用
            // The result arrives under REQUEST_CODE_CAPTURE_CAMEIA.
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 图片压缩
    public Bitmap getBitmapFormUri(Uri uri) throws FileNotFoundException, IOException {
        // Two passes over the Uri: the first reads only the size, the second decodes at the chosen
        // sample size.
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be decoded, and null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以700x1200为标准
        float hh = 1200f;//这里设置高度为1200f
        float ww = 700f;//这里设置宽度为700f
        //缩放比,用高或者宽其中较大的一个数据进行计算
        int be = 1;//be=1表示不缩放
        // A 3000x2000 image takes this branch: (int)(3000/700) is 4. A 1000x3000 image takes the
        // next one: (int)(3000/1200) is 2. A 2000x2000 image matches neither, so be stays 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Guards against a zero factor, which the casts cannot produce here but inSampleSize must
        // not be.
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional;
        // Reopened because the first stream was consumed and closed by the bounds pass.
        input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

//压缩质量指定圖片的包大小在多少KB內.
    public Bitmap compressImage(Bitmap image) {
        // Encodes as JPEG and lowers the quality in steps of 10 until the bytes fit in about 100
        // KB. The loop encodes at options before lowering it, so the qualities tried are 100, 100,
        // 90, 80 and so on down to 10, then it stops at 0 even if still too large.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division: a length of 103423 bytes gives 100 and ends the loop, while 103424
        // gives 101 and goes on.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options <= 0) break;
        }
        // The result is decoded back to a Bitmap, so the size limit applies only to the JPEG
        // bytes, not to the memory it takes.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        return bitmap;
    }

    //大图预览
    public void bigImageLoader(Bitmap bitmap) {
        //新建
        final Dialog dialog = new Dialog(this);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        dialog.setContentView(image);
        //透明背景
        Window window = dialog.getWindow();
        // A transparent window leaves only the image visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        //点击图片，取消对话框
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image is the only way out other than back or an outside touch.
                dialog.cancel();
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there;
     * background callbacks use it to reach views.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_photo_SHOW_UI:
                    // Sent when the start request returns a patrol id.
                    btStart.setVisibility(View.VISIBLE);
                    break;
                // A captured or picked photo is already held in imgArr and mFile.
                case REFRESH_photo_UP_UI:
                    break;
                case REFRESH_HEDUAN_UI:
                    avLoadingIndicatorView.hide();
                    list_ScrollView.setVisibility(View.VISIBLE);
                    // An empty list leaves whatever buttons were shown before.
                    if (riverSegmentList.size() > 0) {
                        // Old buttons are cleared so reloading with another area does not stack
                        // lists.
                        radiogroup.removeAllViews();
                        for (int i = 0; i < riverSegmentList.size(); i++) {
                            //创建RadioButton（选项）
                            final RadioButton tempButton = new RadioButton(getApplicationContext());
                            tempButton.setPadding(80, 0, 0, 0);
                            // The segment id becomes the view id, which the check listener turns
                            // back into riverSegmentCode.
                            tempButton.setId(riverSegmentList.get(i).getId());
                            tempButton.setText(riverSegmentList.get(i).getRiverSegmentName());

                            //将RadioButton添加到RadioGroup中
                            radiogroup.addView(tempButton,
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    break;
                case REFRESH_photo_UI:
                    // Refreshes the photo list and shows the start button.
                    adapter.notifyDataSetChanged();
                    btStart.setVisibility(View.VISIBLE);
                    break;
                // Any other message code throws.
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };

    /**
     * Serves imgArr to a list, inflating a fresh row for each position.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imgArr.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // convertView is not reused; each call inflates list_item_sports again.
            View view1 = View.inflate(SportsActivity.this, R.layout.list_item_sports, null);

            ImageView iv_item = view1.findViewById(R.id.iv_item);

            Bitmap bitmap = imgArr.get(position);
            iv_item.setImageBitmap(bitmap);

            return view1;
        }
    }


    /**
     * Run on a new thread after a camera photo is stamped; it only posts a message.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(REFRESH_photo_UP_UI);
        }
    };


    /**
     * 判断是否有上一次巡河记录
     */
    public void LastRiverPatrol() {
//        获取上一次巡河结束时的数据
        Map<String, String> map = new HashMap<>();

        // The request sends this single fixed id parameter.
        map.put("id", "1");

        final String url = getString(R.string.baseUrl) + getString(R.string.new_cruise);
        // The response decides between offering to resume and loading segments for a new patrol.
        NetWorkUtils.getRequest(url, map, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure goes home without a message.
                Intent intent = new Intent();
                intent.setClass(SportsActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A successful but empty body is treated as an expired login, as in getHeDuan.
                    String result = response.body().string().trim();
                    if (!"".equals(result)) {
                        Gson gson = new Gson();
                        LastRiverPatrol lastRiverPatrol = gson.fromJson(result, LastRiverPatrol.class);
                        // A missing patrol record means there is nothing to resume, so segments
                        // are loaded for a new one.
                        if (null != lastRiverPatrol && null != lastRiverPatrol.getHzzRiverCruise()) {
//                            巡河未结束
                            if (lastRiverPatrol.getHzzRiverCruise().getEndTime() == null) {
                                // JSON array of [longitude, latitude] pairs as strings, as the
                                // index order used below shows.
                                String path = lastRiverPatrol.getPathWgs84();
                                Type type = new TypeToken<String[][]>() {
                                }.getType();
                                // A missing or null path gives null, handled just below.
                                String[][] result_path = gson.fromJson(path, type);
                                // A patrol with no recorded path yet restores an empty track.
                                if (result_path == null) {
                                    result_path = new String[0][];
                                }
                                // Reusing the old id lets both continuing and ending act on the
                                // same patrol.
                                startPatrolId = "" + lastRiverPatrol.getHzzRiverCruise().getId();

                                riverSegmentCode = lastRiverPatrol.getHzzRiverCruise().getRiverSegmentId();
                                riverSegmentName = lastRiverPatrol.getHzzRiverCruise().getRiverSegmentName();
                                // The outer endTime and the inner beginTime are both taken as
                                // milliseconds.
                                long endTime = lastRiverPatrol.getEndTime();
                                long startTime = lastRiverPatrol.getHzzRiverCruise().getBeginTime();
                                // For a begin of 1,000 and an end of 91,500, (91500 - 1000) / 1000
                                // gives 90 seconds.
                                seconds = (endTime - startTime) / 1000;
                                List<LatLng> addressList = new ArrayList<>();
                                for (int k = 0; k < result_path.length; k++) {
                                    String[] lgla = result_path[k];
                                    // Each WGS-84 point becomes GCJ-02 for the map; formatting to
                                    // eight decimals and parsing back rounds each coordinate to
                                    // eight places.
                                    double[] lglaGdArr = GPSUtil.gps84_To_Gcj02(Double.parseDouble(lgla[1]), Double.parseDouble(lgla[0]));
                                    String lg_gd = String.format("%.8f", lglaGdArr[1]);
                                    String la_gd = String.format("%.8f", lglaGdArr[0]);
                                    addressList.add(new LatLng(Double.parseDouble(la_gd), Double.parseDouble(lg_gd)));
                                }
                                // SportMapActivity receives this restored track when the user
                                // continues.
                                record.setPathline(addressList);

//                                弹出提示框，  提示  上一次记录的巡河未结束（是否继续上一次巡河？点击取消则结束上一次巡河）
                                confirm_jiXuXunHe(result_path);
                            } else {
//                                开始下一个新的巡河
                                getHeDuan();
                            }
                        } else {
//                                开始下一个新的巡河
                            getHeDuan();
                        }
                    } else {
                        // The Toast is posted to the main thread, while the navigation happens
                        // right away from the callback thread.
                        runOnUiThread(() -> Toast.makeText(SportsActivity.this, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show());
                        Intent intent = new Intent();
                        intent.setClass(SportsActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    runOnUiThread(() -> Toast.makeText(SportsActivity.this, "登录过期，请重新登录！", Toast.LENGTH_SHORT).show());
                    Intent intent = new Intent();
                    intent.setClass(SportsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 上一次巡河未结束询问用户是否处理
     */
    public void confirm_jiXuXunHe(String[][] result_path) {
        // The tag text in this log does not match the method, but the log only marks entry.
        Log.i(TAG, "confirmInstallNewEdition: 继续巡河询问");
        androidx.appcompat.app.AlertDialog.Builder confirmUpgradeAlertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        confirmUpgradeAlertDialogBuilder.setTitle("温馨提示");
        confirmUpgradeAlertDialogBuilder.setCancelable(false);
        confirmUpgradeAlertDialogBuilder.setMessage("您有未完成的巡河任务，请处理");

        // Continuing hands the restored record, the old id and the elapsed seconds to
        // SportMapActivity with type "LastRiverPatrol".
        confirmUpgradeAlertDialogBuilder.setPositiveButton("继续上次巡河", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SportsActivity.this, SportMapActivity.class);
                intent.putExtra("record", record);
                intent.putExtra("type", "LastRiverPatrol");
                intent.putExtra("token", token);
                intent.putExtra("pointName", pointName);
                intent.putExtra("startPatrolId", startPatrolId);
                intent.putExtra("riverSegmentCode", riverSegmentCode);
                intent.putExtra("riverSegmentName", riverSegmentName);
                // Sent as text, so the receiver gets a String, not a long.
                intent.putExtra("seconds", "" + seconds);
                startActivity(intent);
            }
        });
        confirmUpgradeAlertDialogBuilder.setNegativeButton("结束巡河", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //计算并赋值全局变量
                distance = getDistance(record.getPathline());
                // Ends the patrol using the raw WGS-84 path, whose last point is the end position.
                submitEndData(result_path);
            }
        });

        // This runs on a network callback thread, so the dialog is built and shown on the main
        // thread and the callback thread returns at once.
        runOnUiThread(() -> {
            // The buttons exist only after show, so their colors are set after it.
            androidx.appcompat.app.AlertDialog confirmUpgradeAlertDialog = confirmUpgradeAlertDialogBuilder.create();
            confirmUpgradeAlertDialog.show();
            confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#009ad6"));
            confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#130c0e"));
        });
        // Runs right after posting, before the dialog has appeared.
        Log.i(TAG, "=======================================================: ");
    }


    /**
     * 提交结束数据
     */
    public void submitEndData(String[][] result_path) {

        // With no recorded point the patrol ends where the user is now.
        String[] Lg_La_Wgs84 = result_path.length > 0 ? result_path[result_path.length - 1] : new String[]{longitudeWgs84, latitudeWgs84};
        // Pairs are [longitude, latitude], as in the restored path; with no points the current
        // WGS-84 position is used instead.
        String Longitude_Wgs84 = Lg_La_Wgs84[0];
        String Latitude_Wgs84 = Lg_La_Wgs84[1];
        // Latitude goes first, and the result holds latitude at index 0 and longitude at index 1.
        double[] lglaGdArr = GPSUtil.gps84_To_Gcj02(Double.parseDouble(Latitude_Wgs84), Double.parseDouble(Longitude_Wgs84));
        String Longitude = String.format("%.8f", lglaGdArr[1]);
        String Latitude = String.format("%.8f", lglaGdArr[0]);

        // The loading view is dismissed only after a successful, non-empty response.
        showLoadingView(false);
        Map<String, String> map = new HashMap<>();
        //终点数据
        map.put("cruiseId", startPatrolId);

        // The converted pair is sent as longitude and latitude, with the raw WGS-84 pair beside
        // it.
        map.put("longitude", Longitude);//数组的最后一个元素
        map.put("latitude", Latitude);//数组的最后一个元素

        map.put("longitudeWgs84", Longitude_Wgs84);//数组的最后一个元素
        map.put("latitudeWgs84", Latitude_Wgs84);//数组的最后一个元素
        // Two decimals: 1234.567 metres becomes "1234.57".
        map.put("cruiseMileage", String.format("%.2f", distance));  //巡河里程

        // The same converted pair, joined by a comma.
        map.put("YYpoints_baidu", Longitude + "," + Latitude);
        map.put("YYpoints_wgs", Longitude_Wgs84 + "," + Latitude_Wgs84);
        // Elapsed time computed in LastRiverPatrol.
        map.put("zongTime", "" + seconds);

        String url = getString(R.string.baseUrl) + getString(R.string.stop);
        // Sent as form data with the token.
        NetWorkUtils.postRequest(url, map, null, "form-data", token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a toast is shown; the user stays on this screen.
                runOnUiThread(() -> Toast.makeText(SportsActivity.this, "巡河数据保存失败！", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success code or an empty body shows nothing and leaves the loading view
                // up.
                if (response.isSuccessful()) {
                    String result = response.body().string().trim();
                    if (!"".equals(result)) {
                        // HttpUtils handles the body before the loader is dismissed and
                        // MainActivity is opened.
                        HttpUtils.dealWithMessage(result);
                        dismissLoadingView();
                        Intent i = new Intent(SportsActivity.this, MainActivity.class);
                        startActivity(i);
                    }
                }
            }
        });
    }


    // 记录日志 riverLog
    public void riverLog() {
        // Asks whether to write a patrol log; choosing yes opens the web form with the segment
        // name, distance and patrol id, choosing no goes home.
        androidx.appcompat.app.AlertDialog.Builder confirmUpgradeAlertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        confirmUpgradeAlertDialogBuilder.setTitle("温馨提示");
        confirmUpgradeAlertDialogBuilder.setMessage("是否记录日志？");
        confirmUpgradeAlertDialogBuilder.setCancelable(false);
        confirmUpgradeAlertDialogBuilder.setPositiveButton("记录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
//                跳转到网页,记录
                Intent i = new Intent(SportsActivity.this, ProblemReportingHtmlActivity.class);
                i.putExtra("type", "riverLog");
                i.putExtra("riverSegmentName", riverSegmentName);
                // The query is segment name, distance to two decimals and patrol id, joined by
                // commas: "Seg,1234.57,42".
                i.putExtra("viewUrlParam", getString(R.string.viewUrl) + "/#/index/river_tour/river_tour/addRiverJournal?" + riverSegmentName + "," + String.format("%.2f", distance) + "," + startPatrolId);
                startActivity(i);
            }
        });
        confirmUpgradeAlertDialogBuilder.setNegativeButton("不记录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //不记录跳转到首页
                Intent i = new Intent(SportsActivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Looper.prepare gives the calling thread a looper so the dialog can be created and shown
        // on it.
        Looper.prepare();
        androidx.appcompat.app.AlertDialog confirmUpgradeAlertDialog = confirmUpgradeAlertDialogBuilder.create();
        confirmUpgradeAlertDialog.show();
        confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#009ad6"));
        confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#130c0e"));
        // loop() blocks this thread while it dispatches the dialog's events, so the log line after
        // it runs only once the loop quits.
        Looper.loop();
        Log.i(TAG, "=======================================================: ");
    }


    /**
     * Adds up the straight-line distances between consecutive points with AMapUtils. Three points
     * 100 m and then 50 m apart give 150; a single point gives 0 because the loop body never runs.
     */
    private float getDistance(List<LatLng> list) {
        // 高德工具类计算两点相隔距离
        float distance = 0;
        if (list == null || list.size() == 0) {
            return distance;
        }

        // 循环两点，进行累加
        for (int i = 0; i < list.size() - 1; i++) {
            // 当前点
            LatLng firstLatLng = list.get(i);
            // 下一个点
            LatLng secondLatLng = list.get(i + 1);
            // Distance in metres between the two points.
            double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            // 将两点之间距离加入到总距离中
            distance = (float) (distance + betweenDis);
        }
        // Returned as a float, so the sum is rounded to float precision at each step.
        return distance;
    }

}
