/*
 * Runs one river patrol on a map: after an on-screen countdown it records fixes from the AMap
 * location client, smooths the recent track, draws it, shows distance, speed and signal data, and
 * advances an elapsed-seconds counter on the main-thread handler. Each smoothed endpoint is queued
 * in point_list_pathOptimize. A Timer asks the handler every ten seconds to run update_path, which
 * converts the next ten queued points into WGS-84 and BD-09 strings and posts them;
 * update_last_path flushes whatever is left on pause and before the stop request. Pausing (tv2)
 * stops location and uploads and moves the current path into the record's segment list, and
 * resuming (tv3) restarts both. Ending (tv1 or back) asks for confirmation, then submitEndData
 * posts the totals. The button slide animators are built in onWindowFocusChanged, so they must
 * exist before the countdown ends or a button is tapped.
 */
package com.talvelia.nj.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvelia.nj.R;
import com.talvelia.nj.commmon.bean.PathRecord;
import com.talvelia.nj.commmon.bean.SportMotionRecord;
import com.talvelia.nj.commmon.bean.UpdatePath;
import com.talvelia.nj.commmon.utils.CountTimerUtil;
import com.talvelia.nj.commmon.utils.DataCleanManager;
import com.talvelia.nj.commmon.utils.DateUtils;
import com.talvelia.nj.commmon.utils.GPSUtil;
import com.talvelia.nj.commmon.utils.HttpUtils;
import com.talvelia.nj.commmon.utils.LogUtils;
import com.talvelia.nj.commmon.utils.NetWorkUtils;
import com.talvelia.nj.commmon.utils.UIHelper;
import com.talvelia.nj.db.DataManager;
import com.talvelia.nj.db.RealmHelper;
import com.talvelia.nj.sport_motion.Logger;
import com.talvelia.nj.sport_motion.MotionUtils;
import com.talvelia.nj.sport_motion.PathSmoothTool;
import com.talvelia.nj.ui.BaseActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SportMapActivity extends BaseActivity {
    /**
     * Request code used for both problem-report screens; onActivityResult only reads a result that
     * carries this code.
     */
    public static final int REQUESTCODE = 1;

    /**
     * Wall-clock time in milliseconds when playAudio last started a sound; playAudio stays silent
     * for three seconds after it.
     */
    public long lastPlayed = 0;

    private Dialog tipDialog = null;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Set by locationSource.activate and cleared by deactivate; updateLocation forwards each fix
     * to it so the map's own location layer follows the user.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    private AMap aMap;
    private Polyline mOriginPolyline;
    private final Long interval = 4000L;
    private DataManager dataManager = null;
    /**
     * Holds the current raw path (getPathline) and the finished segments
     * (getMultiple_PathLinePoints); a continued patrol replaces it with the record passed in the
     * intent.
     */
    private PathRecord record;
    private PathSmoothTool mpathSmoothTool = null;
    /**
     * Rebuilt on every recorded fix from the smoothing tool's output; only its last element is
     * drawn and queued for upload, and tv2 fits the camera to all of its points.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<LatLng>(0);
    /**
     * Collects one smoothed point per fix for the current run and is drawn again after each fix;
     * tv3 empties its points on resume.
     */
    private PolylineOptions polylineOptions;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tvSpeed)
    TextView tvSpeed;

    @BindView(R.id.tvMileage)
    TextView tvMileage;

    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.cm_passtime)
    Chronometer cmPasstime;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tvNowPointName)
    TextView tvNowPointName;
    @BindView(R.id.rvseg)
    TextView rvseg;

    @BindView(R.id.tvSignalStrength)
    TextView tvSignalStrength;

    @BindView(R.id.tv_number_anim)
    TextView tvNumberAnim;

    @BindView(R.id.fl_count_timer)
    FrameLayout flCountTimer;

    @BindView(R.id.meijinfenxiang)
    TextView meijinfenxiang;

    @BindView(R.id.shangbaowenti)
    TextView shangbaowenti;

    @BindView(R.id.rlMap)
    RelativeLayout rlMap;

    @BindView(R.id.sport_content)
    RelativeLayout sportContent;

    /**
     * Elapsed patrol seconds shown by MyRunnable and sent as zongTime; it can start from the
     * intent's "seconds" extra, and formatseconds raises it by one per tick.
     */
    private long seconds = 0;

    private String mStartTime = "";

    private String mEndTime = "";

    private double distance = 0.0;

    /**
     * True while the patrol is running (from countdown end or tv3 until tv2); back navigation is
     * refused while it is set, and onRestart restarts uploads only when it is set.
     */
    private boolean ISSTARTUP = false;

    public String token;

    public String startPatrolId = "0";//巡河id
    public String riverSegmentCode = "0";//河段id
    public String riverSegmentName = "";//河段名称


    /**
     * Pending upload strings, appended in longitude-then-latitude pairs per point; entries are
     * removed only after a successful post, so both lists always hold the same number of points.
     */
    public List<String> baidu_point_list = new ArrayList<>();
    public List<String> gps_point_list = new ArrayList<>();

    /**
     * Every smoothed point of the patrol in recording order; update_path and update_last_path read
     * it by index and never remove from it.
     */
    public List<LatLng> point_list_pathOptimize = new ArrayList<>();//完美轨迹点
    public List<List<LatLng>> multiple_PathLinePoints;
    /**
     * End index (exclusive) of the next batch update_path will convert; the batch starts at
     * point_list_num - 10, so with the starting value 10 the first batch is points 0 to 9.
     */
    public int point_list_num = 10;//下次上传的轨迹点数阈值
    public String address = "";

    /**
     * BD-09 coordinates of the last smoothed point, as eight-decimal strings; they go to the
     * report screens and to the stop request.
     */
    public String Latitude = "";
    public String Longitude = "";

    /**
     * WGS-84 counterparts of Latitude and Longitude, filled from the same point in updateLocation.
     */
    public String Latitude_Wgs84 = "";
    public String Longitude_Wgs84 = "";

    public String tianqi = "";


    /**
     * setMode shows the map when this is false and hides it when true, then flips it, so the first
     * call from initData leaves the map visible.
     */
    private boolean mode = false;//模式

    private final int LOCATION = 0x0;
    /**
     * Bound to the main looper, so work sent here from the Timer thread runs on the UI thread,
     * where the point lists and views are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATION://更新用户位置
                    updateLocation((AMapLocation) msg.obj);
                    break;
                // 0x71 is sent by the TimerTask in upXunHePath.
                case 0x71://轨迹上报
                    Log.d(TAG, "handleMessage: ");
                    update_path();
                    break;
                default:
                    break;
            }
        }
    };

    private MyRunnable mRunnable = null;

    /**
     * Empty list installed as the new current path each time tv2 pauses.
     */
    public List<LatLng> addressList = null;
    /**
     * Each upXunHePath call replaces this with a new Timer; callers cancel the old one first so
     * only one upload schedule runs.
     */
    private Timer timer;
    /**
     * Time in milliseconds when location last started; updateLocation ignores fixes for the first
     * six seconds after it.
     */
    public long startSeconds = 0;
    /**
     * Sent with each trail upload: "1" while running, "2" after tv2, so the flush made on pause
     * carries "2".
     */
    public String breakFlag = "1";
    public String pointName = "当前巡河人";

    public String level="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_sportmap;
    }

    @SneakyThrows
    @Override
    public void initData(Bundle savedInstanceState) {
        String isMeiJing = getString(R.string.isMeiJing);
        if("0".equals(isMeiJing)){
            meijinfenxiang.setVisibility(View.GONE);
        }
        distance =  0.0;
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        tianqi = intent.getStringExtra("tianqi");
        startPatrolId = intent.getStringExtra("startPatrolId");
        riverSegmentCode = intent.getStringExtra("riverSegmentCode");
        riverSegmentName =intent.getStringExtra("riverSegmentName");
        pointName=intent.getStringExtra("pointName");
        if(riverSegmentName != "" && riverSegmentName !=null){
            rvseg.setText(riverSegmentName);
        }
        record = new PathRecord();
        dataManager = new DataManager(new RealmHelper());
        addressList = new ArrayList<>();
        String type = intent.getStringExtra("type");
        // A continued patrol keeps the passed record with its stored path and segments, and the
        // timer resumes from the passed seconds instead of zero.
        if ("LastRiverPatrol".equals(type)) {//连续巡河
            record = intent.getParcelableExtra("record");
            if (intent.getStringExtra("seconds") != null) {
                seconds = Long.parseLong(intent.getStringExtra("seconds"));
            }
            startSeconds = System.currentTimeMillis();
        }

        startUpLocation();

        // The end callback hides the countdown overlay, slides the buttons using the animators
        // from onWindowFocusChanged, marks the patrol running, starts the one-second tick and
        // schedules the trail uploads.
        CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void repeat() {

            }

            @Override
            public void end() throws Exception {

                flCountTimer.setVisibility(View.GONE);
                hiddenAnim1.start();
                hiddenAnim3.start();
                ISSTARTUP = true;
                cmPasstime.setBase(SystemClock.elapsedRealtime());
                mStartTime = DateUtils.getStringDateShort(System.currentTimeMillis());
                // A continued patrol whose intent held no record leaves this null, so one is
                // created here before the start time is set.
                if (record == null) {
                    record = new PathRecord();
                }
                record.setStartTime(DateUtils.getStringDateShort(System.currentTimeMillis()));
                if (mRunnable == null) {
                    mRunnable = new MyRunnable();
                }
                // A zero delay starts the ticking at once; MyRunnable then posts itself again
                // every second.
                mHandler.postDelayed(mRunnable, 0);
                //上传巡河数据
                upXunHePath();
            }
        });

        // The map is set up once; setUpMap installs locationSource, whose activate call starts
        // location if it is not already running.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        initPolyline();

        setMode();
    }

    /**
     * Holds the style for the live track; the smoothing strength given to PathSmoothTool affects
     * every later pathOptimize call.
     */
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(20);
        polylineOptions.useGradient(true);
        mpathSmoothTool = new PathSmoothTool();
        //设置路径纠偏精度
        mpathSmoothTool.setIntensity(4);
    }

    /**
     * Keeps the screen on while recording, then starts location; unBindService clears the
     * keep-screen-on flag again.
     */
    private void startUpLocation() throws Exception {
        if (mapView != null) {
            sportContent.setKeepScreenOn(true);
        }
        startLocation();
    }

    /**
     * Stops location updates, detaches the listener and destroys the client; setting the field to
     * null lets startLocation build a new client on resume.
     */
    private void unBindService() {
        if (mapView != null) {
            sportContent.setKeepScreenOn(false);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Each call swaps the label, icon and map visibility; see the mode field for which state shows
     * the map.
     */
    private void setMode() {

        if (mode) {
            tvMode.setText("地图模式");
            UIHelper.setLeftDrawable(tvMode, R.mipmap.map_mode);
            rlMap.setVisibility(View.GONE);
        } else {
            tvMode.setText("运动模式");
            UIHelper.setLeftDrawable(tvMode, R.mipmap.run_mode);
            rlMap.setVisibility(View.VISIBLE);
        }
        mode = !mode;
    }

    @Override
    public void initListener() {

    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Builds, configures and starts a client only when none exists, so repeated calls while
     * running do nothing; fixes arrive about every second through aMapLocationListener.
     */
    private void startLocation() throws Exception {
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setGpsFirst(true);
            mLocationOption.setHttpTimeOut(30000);//设置网络请求超时时间
            mLocationOption.setInterval(1000);//设置定位间隔
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//签到场景
            mLocationOption.setMockEnable(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setOnceLocationLatest(false);
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
            mLocationOption.setSensorEnable(false);//不使用传感器
            mLocationOption.setWifiScan(true); //开启wifi扫描
            mLocationOption.setLocationCacheEnable(false); //不使用缓存定位
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);//设置逆地理信息的语言
            // 给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //给定位客户端对象设置定位监听
            mLocationClient.setLocationListener(aMapLocationListener);
            //启动定位
            mLocationClient.startLocation();
            // Restarting location also restarts the six-second wait in updateLocation, so the
            // first fixes after a resume are skipped.
            startSeconds = System.currentTimeMillis();//开始任务定位开始记录
        }

    }

    /**
     * Handles the two report buttons, end (tv1), pause (tv2), resume (tv3) and the map or motion
     * mode toggle.
     */
    @OnClick({R.id.tv1, R.id.tv3, R.id.tv2, R.id.tv_mode, R.id.shangbaowenti, R.id.meijinfenxiang})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.meijinfenxiang:
                // Both report screens get the same address, ids and the latest BD-09 and WGS-84
                // coordinates; only the "type" extra differs.
                Intent intent_mei = new Intent(this, ProblemReportingHtmlActivity.class);
                intent_mei.putExtra("address", address);
                intent_mei.putExtra("token", token);
                intent_mei.putExtra("tianqi", tianqi);
                intent_mei.putExtra("startPatrolId", startPatrolId);
                intent_mei.putExtra("riverSegmentCode", riverSegmentCode);
                intent_mei.putExtra("Latitude", Latitude);
                intent_mei.putExtra("Longitude", Longitude);
                intent_mei.putExtra("Latitude_Wgs84", Latitude_Wgs84);
                intent_mei.putExtra("Longitude_Wgs84", Longitude_Wgs84);
                intent_mei.putExtra("type", "meijingfenxiang");

                Log.d(TAG, "onViewClicked: " + address + "== " + token + " ==" + tianqi + " ==" + Latitude);
                startActivityForResult(intent_mei, REQUESTCODE);
                break;
            case R.id.shangbaowenti:
                Intent intent = new Intent(this, ProblemReportingHtmlActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("token", token);
                intent.putExtra("tianqi", tianqi);
                intent.putExtra("startPatrolId", startPatrolId);
                intent.putExtra("riverSegmentCode", riverSegmentCode);
                intent.putExtra("Latitude", Latitude);
                intent.putExtra("Longitude", Longitude);
                intent.putExtra("Latitude_Wgs84", Latitude_Wgs84);
                intent.putExtra("Longitude_Wgs84", Longitude_Wgs84);
                intent.putExtra("type", "shangbaowenti");

                Log.d(TAG, "onViewClicked: " + address + "== " + token + " ==" + tianqi + " ==" + Latitude);
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv1:
                // Only a patrol with at least one stored segment, which tv2 adds on each pause,
                // goes through the confirm dialog; otherwise the end data is posted and the
                // activity closes at once.
                if(record !=null && record.getMultiple_PathLinePoints().size() > 0) {
                    new Thread(getCruiseProblemAndPicNetworkTask).start();
                    Log.d(TAG, "onViewClicked: 结束了");
                }else{
                    ToastUtils.showShort("没有记录到巡河数据!");
                    submitEndData();
                    finish();
                    break;
                }

                break;
            case R.id.tv2:
                // Pause order: stop the tick, stop location, cancel uploads, flush the remaining
                // points, then store the current path as a finished segment.
                ISSTARTUP = false;
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable = null;
                }
                // Set before update_last_path so the final upload of this run is flagged as a
                // break.
                breakFlag = "2";
                unBindService();
                // Before the countdown ends there is no upload timer yet.
                if (timer != null) {
                    timer.cancel();
                }
                //暂停任务
                update_last_path();
                mEndTime = DateUtils.getStringDateShort(System.currentTimeMillis());
                // Zooms out to the smoothed window of recent points with 20 pixels of padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(mSportLatLngs), 20));
                apperaAnim1.start();
                hiddenAnim2.start();
                apperaAnim3.start();

                mediaPlayer = null;


                // The current path is appended to the segment list and replaced by the empty
                // addressList, so updateLocation then measures and draws it as a stored segment.
                List<LatLng> list = record.getPathline();
                record.addList_LatLng(list);
                record.setPathline(addressList);
                break;
            case R.id.tv3:
                // Resume order: restart the tick, restart location (which resets startSeconds),
                // restart the upload schedule, then start a fresh drawn track.
                ISSTARTUP = true;
                if (mRunnable == null) {
                    mRunnable = new MyRunnable();
                }
                mHandler.postDelayed(mRunnable, 0);
                breakFlag = "1";

                try {
                    startUpLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timer != null) {
                    timer.cancel();
                }
                //重新开始上传轨迹
                upXunHePath();
                // The new run's polyline starts empty so it is not joined to the points drawn
                // before the pause.
                polylineOptions.setPoints(new ArrayList<LatLng>());
                hiddenAnim1.start();
                apperaAnim2.start();
                hiddenAnim3.start();
                // Four seconds later every overlay on the map is cleared; stored segments are
                // drawn again by later calls to updateLocation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aMap.clear();
                    }
                }, 4 * 1000);
                break;
            case R.id.tv_mode:
                setMode();
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //问题上报页面回传处理
        if (requestCode == REQUESTCODE && resultCode == 13) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("startProblemReportingHtml");
            Log.d(TAG, "onActivityResult: 问题上报了" + result);
        }
    }

    private void saveRecord() {
        showLoadingView(false);
        ToastUtils.showShort("正在保存巡河数据!");
        try {
            SportMotionRecord sportMotionRecord = new SportMotionRecord();
            List<LatLng> locations = record.getPathline();
            LatLng firstLocaiton = locations.get(0);
            LatLng lastLocaiton = locations.get(locations.size() - 1);
            String stratPoint = MotionUtils.amapLocationToString(firstLocaiton);
            String endPoint = MotionUtils.amapLocationToString(lastLocaiton);
            String pathline = MotionUtils.getLatLngPathLineString(locations);
            sportMotionRecord.setId(System.currentTimeMillis());
            sportMotionRecord.setMaster("" + SPUtils.getInstance().getString("userid", "0"));
            sportMotionRecord.setDistance(distance);
            sportMotionRecord.setDuration(seconds);
            sportMotionRecord.setmStartTime(mStartTime);
            sportMotionRecord.setmEndTime(mEndTime);
            sportMotionRecord.setStratPoint(stratPoint);
            sportMotionRecord.setEndPoint(endPoint);
            sportMotionRecord.setPathLine(pathline);
            double mile = distance / 1000;
            double weight = 60d;
            double calorie = MotionUtils.calculationCalorie(weight, mile);
            sportMotionRecord.setCalorie(calorie);
            double second = seconds;
            double speed = mile / (second / 3600);
            sportMotionRecord.setSpeed(speed);
            sportMotionRecord.setDistribution(record.getDistribution());
            sportMotionRecord.setDateTag(mEndTime);
            dataManager.insertSportRecord(sportMotionRecord);
        } catch (Exception e) {
            LogUtils.e("保存运动数据失败", e);
        }
        //延迟1.5秒后跳转结果页
        mHandler.postDelayed(() -> {
            dismissLoadingView();
            setResult(RESULT_OK);
            SportResultActivity.StartActivity(SportMapActivity.this, mStartTime, mEndTime);
            finish();
        }, 1500);
    }

    /**
     * Lets the map drive location: activate keeps the map's listener and starts the client,
     * deactivate drops the listener and destroys the client.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
            try {
                startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deactivate() {
            mListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }
    };

    /**
     * Error code 0 marks a usable fix; any other code is only logged and the fix is dropped.
     */
    private AMapLocationListener aMapLocationListener = aMapLocation -> {
        if (aMapLocation == null) {
            return;
        }
        if (aMapLocation.getErrorCode() == 0) {
            updateLocation(aMapLocation);
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            LogUtils.e("AmapErr-------", errText);
        }
    };

    /**
     * Hands location control to locationSource and styles the location marker with a transparent
     * accuracy circle.
     */
    private void setUpMap() {
        aMap.setLocationSource(locationSource);
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(1.0f);//设置圆形的边框粗细

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);//放大缩小按钮是否显示有+和-
        aMap.getUiSettings().setCompassEnabled(false);//指南针显示
        aMap.setMyLocationEnabled(true);//是否可触发定位并显示定位层
    }

    /**
     * Called for every good fix: it moves the camera, updates the map's location layer and the
     * time label, and after the six-second wait records the point, smooths, measures, draws and
     * stores the newest coordinates.
     */
    private void updateLocation(AMapLocation location) {
        address = location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getAoiName();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18));
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
        Log.d(TAG, "updateLocation: 开始时间" + startSeconds + " 当前时间" + System.currentTimeMillis() + " 相减" + (System.currentTimeMillis() - startSeconds));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String format = dateFormat.format(new Date());
        String now_pointName = pointName+"　　"+format;
        tvNowPointName.setText(now_pointName);
        // Example: if startSeconds is 10,000 ms, a fix at 15,900 ms is only shown, and one at
        // 16,001 ms is the first one recorded.
        if (System.currentTimeMillis() - startSeconds > 6 * 1000) {
            //定位开始6秒后才记录轨迹点
            record.addpoint(new LatLng(location.getLatitude(), location.getLongitude()));

            //完美轨迹开始
            mSportLatLngs.clear();
            // Only the last 60 raw points are smoothed, which keeps each pathOptimize call
            // bounded; with 75 points it gets path.subList(15, 75).
            if (record.getPathline().size() > 60) {
                List<LatLng> path = record.getPathline();
                int size = path.size();
                mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(path.subList(size - 60, size)));
            } else {
                mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(record.getPathline()));
            }
            //完美轨迹结束

            String gpsText = GPSUtil.GPSAccuracy(location.getGpsAccuracyStatus());
            StringBuilder SignalStrengthText = new StringBuilder();
            SignalStrengthText.append("当前定位精度(米)：").append("±").append(decimalFormat.format(location.getAccuracy())).append("   ");
            SignalStrengthText.append("GPS信号：").append(gpsText).append("   ");
            SignalStrengthText.append("卫星个数：").append(location.getSatellites());
            tvSignalStrength.setText(SignalStrengthText);
            tvPosition.setText(address);
            // The warning sound plays only for the two GPSAccuracy labels checked here; playAudio
            // limits how often it can sound.
            if ("弱".equals(gpsText) || "无信号".equals(gpsText)) {
                playAudio(R.raw.gps_voice);
            }
            double d = 0;

            // Distance is recomputed from scratch on each fix: the length of every stored segment
            // plus the current path, in metres from AMapUtils.
            multiple_PathLinePoints = record.getMultiple_PathLinePoints();
            if (multiple_PathLinePoints.size() > 0) {
                int length = multiple_PathLinePoints.size();
                for (int z = 0; z < length; z++) {
                    List<LatLng> LatLngList = multiple_PathLinePoints.get(z);
                    Log.d(TAG, "updateLocation: 多段轨迹长度 list " + LatLngList.toString());
                    d = d + getDistance(LatLngList);
                    // Each fix adds a polyline for every stored segment to the map again.
                    aMap.addPolyline(new PolylineOptions().addAll(LatLngList).width(20).color(getResources().getColor(R.color.colorAccent)).useGradient(true));
                }
            }

            // Example: segments of 120 m and 80 m plus a current path of 35.5 m give 235.5, shown
            // as "235.50".
            distance = d + getDistance(record.getPathline());
            tvSpeed.setText(decimalFormat.format(location.getSpeed()));
            // The mileage label only refreshes while reported speed is above 0.5; above 6 the
            // speed sound is played as well.
            if (location.getSpeed() > 0.5) {
                tvMileage.setText(decimalFormat.format(distance));

                if (location.getSpeed() > 6) {
                    playAudio(R.raw.speed_voice);
                }
            }


            // pathOptimize can return an empty list, in which case nothing is queued and the
            // stored coordinates keep their previous values.
            if (!mSportLatLngs.isEmpty()) {
                polylineOptions.add(mSportLatLngs.get(mSportLatLngs.size()-1));
                point_list_pathOptimize.add(mSportLatLngs.get(mSportLatLngs.size()-1));
                Logger.info("巡河轨迹点数: " + point_list_pathOptimize.size() + "  巡河id " + startPatrolId);
                LatLng end = mSportLatLngs.get(mSportLatLngs.size()-1);
                // The same smoothed point is converted to WGS-84 and to BD-09, and the results are
                // stored as eight-decimal strings with longitude at index 1 and latitude at index
                // 0.
                double[] gps = GPSUtil.gcj02_To_Gps84(end.latitude, end.longitude);
                String Longitude_Wgs84 = String.format("%.8f", gps[1]);
                String Latitude_Wgs84 = String.format("%.8f", gps[0]);
                this.Latitude_Wgs84 = Latitude_Wgs84;
                this.Longitude_Wgs84 = Longitude_Wgs84;

                double[] bd = GPSUtil.gcj02_To_Bd09(end.latitude, end.longitude);
                String lg_bd = String.format("%.8f", bd[1]);
                String la_bd = String.format("%.8f", bd[0]);
                Latitude = la_bd;
                Longitude = lg_bd;
            }
            // The whole polyline built so far is added again as a new overlay on each recorded
            // fix.
            mOriginPolyline = aMap.addPolyline(polylineOptions);
        }
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (tvNumberAnim != null) {
            tvNumberAnim.clearAnimation();
        }
        if (tv1 != null) {
            tv1.clearAnimation();
        }
        if (tv2 != null) {
            tv2.clearAnimation();
        }
        if (tv3 != null) {
            tv3.clearAnimation();
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
        unBindService();
        if (dataManager != null) {
            dataManager.closeRealm();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStop() {
        // Cancelling here halts uploads while the activity is not visible; onRestart schedules
        // them again.
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop cancelled the upload timer; a running patrol starts it again.
        if (ISSTARTUP) {
            upXunHePath();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setApperaAnimationView();
            setHiddenAnimationView();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    private ValueAnimator apperaAnim1;
    private ValueAnimator apperaAnim2;
    private ValueAnimator apperaAnim3;

    /**
     * Builds slide-in animators for tv1, tv2 and tv3 that move each button from twice its height
     * below its place back to zero offset over 500 ms.
     */
    public void setApperaAnimationView() {
        apperaAnim1 = ValueAnimator.ofFloat(tv1.getHeight() * 2, 0);
        apperaAnim1.setDuration(500);
        apperaAnim1.setTarget(tv1);
        apperaAnim1.addUpdateListener(animation -> {
            tv1.setTranslationY((Float) animation.getAnimatedValue());
        });
        apperaAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Each button is disabled while it moves and enabled again when the animation ends
                // or is cancelled, so it cannot be tapped mid-slide.
                tv1.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv1.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv1.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        apperaAnim2 = ValueAnimator.ofFloat(tv2.getHeight() * 2, 0);
        apperaAnim2.setDuration(500);
        apperaAnim2.setTarget(tv2);
        apperaAnim2.addUpdateListener(animation -> {
            tv2.setTranslationY((Float) animation.getAnimatedValue());
        });
        apperaAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv2.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv2.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv2.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        apperaAnim3 = ValueAnimator.ofFloat(tv3.getHeight() * 2, 0);
        apperaAnim3.setDuration(500);
        apperaAnim3.setTarget(tv3);
        apperaAnim3.addUpdateListener(animation -> {
            tv3.setTranslationY((Float) animation.getAnimatedValue());
        });
        apperaAnim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv3.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv3.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv3.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private ValueAnimator hiddenAnim1;
    private ValueAnimator hiddenAnim2;
    private ValueAnimator hiddenAnim3;

    /**
     * Builds the opposite slide for each button, from zero offset to twice its height, with the
     * same enable and disable rule.
     */
    public void setHiddenAnimationView() {
        hiddenAnim1 = ValueAnimator.ofFloat(0, tv1.getHeight() * 2);
        hiddenAnim1.setDuration(500);
        hiddenAnim1.setTarget(tv1);
        hiddenAnim1.addUpdateListener(animation -> {
            tv1.setTranslationY((Float) animation.getAnimatedValue());
        });
        hiddenAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv1.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv1.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv1.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        hiddenAnim2 = ValueAnimator.ofFloat(0, tv2.getHeight() * 2);
        hiddenAnim2.setDuration(500);
        hiddenAnim2.setTarget(tv2);
        hiddenAnim2.addUpdateListener(animation -> {
            tv2.setTranslationY((Float) animation.getAnimatedValue());
        });
        hiddenAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv2.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv2.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv2.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        hiddenAnim3 = ValueAnimator.ofFloat(0, tv3.getHeight() * 2);
        hiddenAnim3.setDuration(500);
        hiddenAnim3.setTarget(tv3);
        hiddenAnim3.addUpdateListener(animation -> {
            tv3.setTranslationY((Float) animation.getAnimatedValue());
        });
        hiddenAnim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv3.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tv3.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tv3.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Redraws the timer text once a second; since formatseconds adds one per call, the count
     * follows the number of ticks, not the wall clock, and stops while the callback is removed.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            String seconds = formatseconds();
            cmPasstime.setText(seconds);
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Formats the counter as hh:mm:ss with two-digit padding and then adds one. Example: seconds =
     * 3725 gives 3725 / 3600 = 1, 125 / 60 = 2 and 125 % 60 = 5, so "01:02:05", and seconds
     * becomes 3726.
     */
    public String formatseconds() {
        String hh = seconds / 3600 > 9 ? (seconds / 3600) + "" : "0" + seconds / 3600;
        String mm = (seconds % 3600) / 60 > 9 ? (seconds % 3600) / 60 + "" : "0" + (seconds % 3600) / 60;
        String ss = (seconds % 3600) % 60 > 9 ? (seconds % 3600) % 60 + "" : "0" + (seconds % 3600) % 60;
        seconds++;
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * Collects every point into a bounds builder; a null list builds with no points.
     */
    private LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (LatLng latLng : pointlist) {
            b.include(latLng);
        }
        return b.build();
    }

    /**
     * Adds up the straight-line length between each pair of neighbouring points; an empty, null or
     * one-point list gives 0. Example: three points 10 m and 15 m apart give 25.
     */
    private float getDistance(List<LatLng> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        float distance = 0;
        for (int i = 0; i < list.size() - 1; i++) {
            LatLng firstLatLng = list.get(i);
            LatLng secondLatLng = list.get(i + 1);
            double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            distance = (float) (distance + betweenDis);
        }
        return distance;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissLoadingView();

            if (ISSTARTUP) {
                ToastUtils.showShort("请先结束巡河!");
                return true;
            }

            // A paused patrol with a non-empty path shows the tip dialog, whose confirm opens the
            // end-patrol dialog in realStop.
            if (record != null && record.getPathline() != null && !record.getPathline().isEmpty()) {
                showTipDialog("确定退出?", "请先结束巡河!", new TipCallBack() {
                    @Override
                    public void confirm() {
                        realStop();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        dismissLoadingView();
        if (ISSTARTUP) {
            ToastUtils.showShort("请先结束巡河!");
            return;
        }

        if (record != null && record.getPathline() != null && !record.getPathline().isEmpty()) {
            showTipDialog("确定退出?", "请先结束巡河!", new TipCallBack() {
                @Override
                public void confirm() {
                    realStop();
                }

                @Override
                public void cancle() {

                }
            });
            return;
        }
        super.onBackPressed();
    }

    /**
     * Callback for the two buttons of showTipDialog.
     */
    private interface TipCallBack {
        void confirm();

        void cancle();
    }

    /**
     * Inflates the tip layout into a new dialog; each button runs its callback first and then
     * dismisses the dialog.
     */
    private void showTipDialog(String title, String tips, TipCallBack tipCallBack) {
        tipDialog = new Dialog(context, R.style.matchDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog_layout, null);
        TextView titleT = view.findViewById(R.id.title);
        titleT.setText(title);
        TextView content = view.findViewById(R.id.tips);
        content.setText(tips);

        view.findViewById(R.id.cancelTV).setOnClickListener(v -> {
            tipCallBack.cancle();
            tipDialog.dismiss();
        });
        view.findViewById(R.id.confirmTV).setOnClickListener(v -> {
            tipCallBack.confirm();
            tipDialog.dismiss();
        });
        tipDialog.setContentView(view);
        tipDialog.show();
    }

    public MediaPlayer mediaPlayer = null;

    /**
     * Plays a raw sound resource once, at most once per three seconds, and never over a sound
     * still playing; any error is only printed.
     */
    public void playAudio(int audioResId) {

        try {
            if((System.currentTimeMillis() - lastPlayed)<1000*3){
                Log.d(TAG, "playAudio: "+System.currentTimeMillis());
                Log.d(TAG, "lastPlayed: "+lastPlayed);
                return;
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // A sound still playing blocks the new one, so the speed and GPS sounds never overlap.
            if (mediaPlayer.isPlaying()) {
                return;
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, audioResId);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            lastPlayed = System.currentTimeMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Run on the main thread by the 0x71 message: it converts at most one batch of ten queued
     * points per call into pending strings and posts everything still pending.
     */
    public void update_path() {
        String up_url = getString(R.string.baseUrl) + getString(R.string.update_path);
        // The batch is only taken once the queue holds more than point_list_num points. Example:
        // with point_list_num 10 and 11 queued points, points 0 to 9 add 20 strings to each list
        // and point_list_num becomes 20.
        if (point_list_pathOptimize.size() > point_list_num) {
            List<LatLng> pathOptimize = point_list_pathOptimize.subList((point_list_num - 10), point_list_num);
            for (int i = 0; i < pathOptimize.size(); i++) {
                LatLng end = pathOptimize.get(i);
                //gps84
                double[] gps = GPSUtil.gcj02_To_Gps84(end.latitude, end.longitude);
                String Longitude_Wgs84 = String.format("%.8f", gps[1]);
                String Latitude_Wgs84 = String.format("%.8f", gps[0]);
                gps_point_list.add(Longitude_Wgs84);
                gps_point_list.add(Latitude_Wgs84);
                // 百度
                double[] bd = GPSUtil.gcj02_To_Bd09(end.latitude, end.longitude);
                String lg_bd = String.format("%.8f", bd[1]);
                String la_bd = String.format("%.8f", bd[0]);
                baidu_point_list.add(lg_bd);
                baidu_point_list.add(la_bd);


            }

            // Points that arrive faster than ten per call stay queued and are sent by later calls
            // or by update_last_path.
            point_list_num += 10;

        }
        // Also runs when no new batch was taken, so strings kept after a failed post are sent
        // again.
        if (gps_point_list.size() > 0) {
            Map<String, String> path_map = new HashMap<>();
            path_map.put("cruiseId", startPatrolId);
            path_map.put("cruiseTrailBaidu", baidu_point_list.toString());
            path_map.put("cruiseTrailWgs84", gps_point_list.toString());
            path_map.put("breakFlag", breakFlag);

            UpdatePath updatePath = new UpdatePath();
            updatePath.setCruiseId(startPatrolId);
            updatePath.setCruiseTrailBaidu(baidu_point_list);
            updatePath.setCruiseTrailWgs84(gps_point_list);
            // Records how many strings this request carries, so strings appended before the reply
            // are not removed on success.
            int sent = gps_point_list.size();

            NetWorkUtils.postRequest(up_url, path_map, updatePath, "json", token, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "onResponse:轨迹上传===上传错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "onResponse---- : " + response.toString());
                    if (response.isSuccessful()) {
                        String res = response.body().string().trim();
                        Log.d(TAG, "onResponse:轨迹上传===" + res);
                        // The pending lists lose what this request carried only on an HTTP success,
                        // on the main thread that appends to them. On failure or a non-2xx status
                        // they are kept and go out with the next call.
                        runOnUiThread(() -> {
                            baidu_point_list.subList(0, Math.min(sent, baidu_point_list.size())).clear();
                            gps_point_list.subList(0, Math.min(sent, gps_point_list.size())).clear();
                        });
                    } else {
                        response.close();
                    }
                }
            });

        }
    }

    /**
     * Flushes the queue on pause and before the stop request: every point from the first
     * unconverted index to the end is converted and posted together with any pending strings.
     */
    public void update_last_path() {
        String up_url = getString(R.string.baseUrl) + getString(R.string.update_path);
        if (point_list_pathOptimize.size() > point_list_num - 10) {
            // Takes everything from the first unsent point (point_list_num - 10) to the end of the
            // queue. Otherwise only the pending strings from a failed post are sent.
            List<LatLng> pathOptimize = point_list_pathOptimize.subList(point_list_num - 10, point_list_pathOptimize.size());
            for (int i = 0; i < pathOptimize.size(); i++) {
                LatLng end = pathOptimize.get(i);
                //gps84
                double[] gps = GPSUtil.gcj02_To_Gps84(end.latitude, end.longitude);
                String Longitude_Wgs84 = String.format("%.8f", gps[1]);
                String Latitude_Wgs84 = String.format("%.8f", gps[0]);
                gps_point_list.add(Longitude_Wgs84);
                gps_point_list.add(Latitude_Wgs84);
                // 百度
                double[] bd = GPSUtil.gcj02_To_Bd09(end.latitude, end.longitude);
                String lg_bd = String.format("%.8f", bd[1]);
                String la_bd = String.format("%.8f", bd[0]);
                baidu_point_list.add(lg_bd);
                baidu_point_list.add(la_bd);


            }

            // The next batch of update_path starts right after the last point sent here.
            point_list_num = point_list_pathOptimize.size() + 10;

        }
        // Uses the same post and success-only removal as update_path.
        if (gps_point_list.size() > 0) {
            Map<String, String> path_map = new HashMap<>();
            path_map.put("cruiseId", startPatrolId);
            path_map.put("cruiseTrailBaidu", baidu_point_list.toString());
            path_map.put("cruiseTrailWgs84", gps_point_list.toString());
            path_map.put("breakFlag", breakFlag);

            UpdatePath updatePath = new UpdatePath();
            updatePath.setCruiseId(startPatrolId);
            updatePath.setCruiseTrailBaidu(baidu_point_list);
            updatePath.setCruiseTrailWgs84(gps_point_list);
            int sent = gps_point_list.size();


            NetWorkUtils.postRequest(up_url, path_map, updatePath, "json", token, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "onResponse:轨迹上传===上传错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "onResponse---- : " + response.toString());
                    if (response.isSuccessful()) {
                        String res = response.body().string().trim();
                        Log.d(TAG, "onResponse:轨迹上传===" + res);
                        runOnUiThread(() -> {
                            baidu_point_list.subList(0, Math.min(sent, baidu_point_list.size())).clear();
                            gps_point_list.subList(0, Math.min(sent, gps_point_list.size())).clear();
                        });
                    } else {
                        response.close();
                    }
                }
            });

        }
    }

    /**
     * First upload 20 s after scheduling, then every 10 s; the TimerTask runs on the Timer's own
     * thread and only sends a message, so update_path itself runs on the main thread.
     */
    public void upXunHePath() {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 0x71;
                mHandler.sendMessage(message);
            }
        }, 20 * 1000, 10 * 1000);
    }


    /**
     * Shows the end confirmation, then stops location on the main thread; location is stopped as
     * soon as this runs, before the user answers the dialog.
     */
    public void getCruiseProblemAndPic() {
        realStop();
        runOnUiThread(this::unBindService);

    }

    /**
     * Run on a new Thread from tv1; realStop shows its dialog on the main thread.
     */
    Runnable getCruiseProblemAndPicNetworkTask = new Runnable() {
        @Override
        public void run() {
            getCruiseProblemAndPic();
        }
    };

    /**
     * Builds the end confirmation: "结束" posts the end data through submitEndData, while the cancel
     * button only dismisses the loading view.
     */
    public void realStop() {
        Log.i(TAG, "结束巡河前的询问 ");
        AlertDialog.Builder confirmUpgradeAlertDialogBuilder = new AlertDialog.Builder(context);
        confirmUpgradeAlertDialogBuilder.setTitle("结束巡河");
        confirmUpgradeAlertDialogBuilder.setCancelable(false);
        confirmUpgradeAlertDialogBuilder.setMessage("确定结束此次巡河吗？");
        confirmUpgradeAlertDialogBuilder.setPositiveButton("结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "cruiseId: " + startPatrolId);
                Log.d(TAG, "longitude: " + Longitude);
                Log.d(TAG, "Latitude: " + Latitude);
                Log.d(TAG, "longitudeWgs84: " + Longitude_Wgs84);
                Log.d(TAG, "latitudeWgs84: " + Latitude_Wgs84);
                Log.d(TAG, "cruiseMileage: " + String.format("%.2f", distance));
                Log.d(TAG, "zongTime: " + seconds);

                Log.d(TAG, "YYpoints_baidu: " + Longitude + "," + Latitude);
                Log.d(TAG, "YYpoints_wgs: " + Longitude_Wgs84 + "," + Latitude_Wgs84);

                // All upload and navigation work after confirmation happens in submitEndData.
                submitEndData();

            }
        });
        confirmUpgradeAlertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissLoadingView();
            }
        });

        // realStop runs on the thread started from tv1 or, from the back key, on the main thread.
        // The dialog is built and shown on the main thread either way.
        runOnUiThread(() -> {
            final AlertDialog confirmUpgradeAlertDialog = confirmUpgradeAlertDialogBuilder.create();
            confirmUpgradeAlertDialog.show();
            confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#009ad6"));
            confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#130c0e"));
        });
        Log.i(TAG, "=======================================================: ");

    }

    /**
     * Flushes the remaining trail points, then posts the patrol id, last coordinates, distance and
     * elapsed seconds as form data to the stop endpoint.
     */
    public void submitEndData() {
        // The flush is started first, but both requests are asynchronous, so the two replies can
        // arrive in either order.
        update_last_path();
        showLoadingView(false);
        Map<String, String> map = new HashMap<>();
        map.put("cruiseId", startPatrolId);
        map.put("longitude", Longitude);
        map.put("latitude", Latitude);
        map.put("longitudeWgs84", Longitude_Wgs84);
        map.put("latitudeWgs84", Latitude_Wgs84);
        // Distance in metres with two decimals; zongTime is the tick counter, not the wall-clock
        // span.
        map.put("cruiseMileage", String.format("%.2f", distance));
        map.put("zongTime", seconds + "");
        String endDataUrl = getString(R.string.baseUrl) + getString(R.string.stop);
        Log.d(TAG, "提交结束巡河数据: " + endDataUrl + " startPatrolId =" + startPatrolId);
        Log.d(TAG, "提交结束巡河数据: " + map.toString());

        // On failure a toast is shown on the main thread; on an HTTP success with a non-empty body
        // the cache is cleared and the app returns to MainActivity.
        NetWorkUtils.postRequest(endDataUrl, map, null, "form-data", token, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(SportMapActivity.this, "巡河数据保存失败！", Toast.LENGTH_SHORT).show());
            }

            @SneakyThrows
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    String result = response.body().string().trim();
                    Log.d(TAG, "result: " + result);
                    if (!"".equals(result)) {
                        JSONObject jsonObject = HttpUtils.dealWithMessage(result);
                        Log.d(TAG, "onResponse: " + jsonObject.toString());
                        DataCleanManager.clearAllCache(getApplicationContext());
                        // Posting to mHandler with no delay moves the dialog and navigation work
                        // from the network thread onto the main thread.
                        mHandler.postDelayed(() -> {
                            dismissLoadingView();
                            setResult(RESULT_OK);
                            Intent i = new Intent(SportMapActivity.this, MainActivity.class);
                            startActivity(i);
                        }, 0);
                    }
                }
            }
        });
    }


    public void riverLog() {
        Log.i(TAG, "巡河日志 ");
        AlertDialog.Builder confirmUpgradeAlertDialogBuilder = new AlertDialog.Builder(context);
        confirmUpgradeAlertDialogBuilder.setTitle("温馨提示");
        confirmUpgradeAlertDialogBuilder.setMessage("是否记录日志？");
        confirmUpgradeAlertDialogBuilder.setCancelable(false);
        confirmUpgradeAlertDialogBuilder.setPositiveButton("记录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(SportMapActivity.this, ProblemReportingHtmlActivity.class);
                i.putExtra("type", "riverLog");
                i.putExtra("riverSegmentName", riverSegmentName);
                String viewUrlParam = getString(R.string.viewUrl) + "/#/index/river_tour/river_tour/addRiverJournal?" + riverSegmentName +
                        "," + String.format("%.2f", distance) + "," + startPatrolId;
                i.putExtra("viewUrlParam", viewUrlParam);
                startActivity(i);
            }
        });

        confirmUpgradeAlertDialogBuilder.setNegativeButton("不记录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(SportMapActivity.this, MainActivity.class);
                startActivity(i);
                Log.d(TAG, "onClick: 取消日志");
            }
        });

        Looper.prepare();
        final AlertDialog confirmUpgradeAlertDialog = confirmUpgradeAlertDialogBuilder.create();
        confirmUpgradeAlertDialog.show();
        confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#009ad6"));
        confirmUpgradeAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#130c0e"));

        Looper.loop();
        Log.i(TAG, "=======================================================: ");

    }
}
