/*
 * Drives SportMapActivity through whole patrols against the local test server. mapIntent() opens a
 * patrol on the server and builds the extras SportsActivity would pass. open() runs the 3-2-1
 * countdown out on Robolectric's main looper. walk() feeds one GPS fix per simulated second, 5 m
 * further north each time, through the shadow LocationManager. Fixes are ignored until six seconds
 * after location starts, which pastSixSeconds fakes by moving startSeconds back. Uploads are
 * checked by comparing the server's stored pathWgs84 with expectedTrail(), which is built from the
 * map's smoothed points converted back to WGS84.
 */
package com.talvelia.nj.ui.activity;

import static com.talvelia.nj.TestHost.await;
import static com.talvelia.nj.TestHost.awaitDialog;
import static com.talvelia.nj.TestHost.awaitStarted;
import static com.talvelia.nj.TestHost.click;
import static com.talvelia.nj.TestHost.clickButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.maps.model.LatLng;
import com.talvelia.nj.R;
import com.talvelia.nj.TestHost;
import com.talvelia.nj.commmon.bean.PathRecord;
import com.talvelia.nj.commmon.utils.GPSUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportMapActivityTest {
    /** About 5 m of latitude: one fix a second walking north. */
    private static final double STEP = 5 / 111194.93;
    /**
     * Latitude of the last simulated fix. JUnit makes a new instance per test, so every test
     * starts at the patrol's start point, and continuedIntent moves it to the end of the restored
     * track.
     */
    private double latitude = 32.06;
    /**
     * Set by openCounting and read by tearDown. Each openCounting call replaces it, so a test that
     * opens a second map must destroy the first itself, as the countdown test does.
     */
    private ActivityController<SportMapActivity> controller;

    @Before
    public void setUp() {
        TestHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Stops the map's upload timer, which runs in real time. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The map as SportsActivity opens it, on a patrol the server has just opened where the walk starts. */
    private static Intent mapIntent(String token) throws Exception {
        // The server's start call returns the new patrol's id as text, which trim clears of
        // surrounding whitespace. The WGS84 start point 118.80, 32.06 is the first pair of every
        // expected trail.
        String id = TestHost.post("hzzRiverCruise/start", token, "riverId", "101",
                "longitudeWgs84", "118.80", "latitudeWgs84", "32.06", "longitude", "118.80", "latitude", "32.07").trim();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportMapActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("pointName", "张三");
        intent.putExtra("startPatrolId", id);
        intent.putExtra("riverSegmentCode", "101");
        intent.putExtra("riverSegmentName", "玄武湖段");
        intent.putExtra("tianqi", "晴  25℃");
        return intent;
    }

    /**
     * Opens the map and lets the 3-2-1 countdown run out. The window has focus before that, as on
     * the phone (Robolectric's visible() plays running animations to their end).
     */
    private SportMapActivity open(Intent intent) {
        SportMapActivity map = openCounting(intent);
        // visible() attaches the window. The loop then advances the looper clock 100 ms at a time
        // until the countdown overlay is GONE, however long its animation takes.
        controller.visible();
        while (map.flCountTimer.getVisibility() != View.GONE) {
            idleFor(100);
        }
        return map;
    }

    /** Opens the map with the 3-2-1 countdown still showing. */
    private SportMapActivity openCounting(Intent intent) {
        // postCreate(null) is called by hand because this chain skips setup(). visible() is left
        // to open() so a countdown test can stop before it.
        controller = Robolectric.buildActivity(SportMapActivity.class, intent).create().start().postCreate(null).resume();
        SportMapActivity map = controller.get();
        // Focus is given by hand because visible() has not run yet.
        map.onWindowFocusChanged(true);
        return map;
    }

    /** As if the 6 s after the location start, which the map waits out in real time, had passed. */
    private static void pastSixSeconds(SportMapActivity map) {
        // startSeconds holds the location start in milliseconds, so taking 6001 off puts the 6 s
        // wait already behind it.
        map.startSeconds -= 6001;
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs everything due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One GPS fix a second later, north of the last. */
    private void walk(int fixes) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < fixes; i++) {
            // The clock moves one simulated second before each fix, so the map's elapsed time
            // grows by one second per fix.
            idleFor(1000);
            latitude += STEP;
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(118.80);
            // The accuracy, speed and satellites extra give each fix the quality the map reports
            // in tvSignalStrength, where the track test reads back the count of 8.
            fix.setAccuracy(5);
            fix.setSpeed(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            shadowOf(locationManager).simulateLocation(fix);
            // idle() runs the listener callbacks the fix posted, so the map has handled one fix
            // before the next is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The upload timer's tick, waiting for the server's answer. */
    private static void tick(SportMapActivity map) {
        // update_path is the timer's work, called directly to avoid the 20 s wait. await returns
        // once the server has answered and the sent points have been cleared from gps_point_list.
        map.update_path();
        await(() -> map.gps_point_list.isEmpty());
    }

    private static JSONObject lastPatrol(String token) throws Exception {
        // The token decides whose patrol is read. The response holds pathWgs84 and the
        // hzzRiverCruise record.
        return new JSONObject(TestHost.get("hzzRiverCruise/newCruise?id=1", token));
    }

    /** The WGS84 [lon, lat] pairs the app should have sent, after the patrol's start point. */
    private static List<String> expectedTrail(SportMapActivity map) {
        // The trail opens with the start point as sent when the patrol was opened, in the same
        // quoted string form the server returns.
        List<String> trail = new ArrayList<>(Arrays.asList("[\"118.80\",\"32.06\"]"));
        for (LatLng point : map.point_list_pathOptimize) {
            // gcj02_To_Gps84 takes and returns latitude first, so gps[1] is written before gps[0],
            // each to eight decimals, to match the server's text exactly.
            double[] gps = GPSUtil.gcj02_To_Gps84(point.latitude, point.longitude);
            trail.add("[\"" + String.format("%.8f", gps[1]) + "\",\"" + String.format("%.8f", gps[0]) + "\"]");
        }
        return trail;
    }

    private static List<String> serverTrail(String token) throws Exception {
        JSONArray path = new JSONArray(lastPatrol(token).getString("pathWgs84"));
        List<String> trail = new ArrayList<>();
        for (int i = 0; i < path.length(); i++) {
            // Each inner array's toString gives the same quoted text that expectedTrail builds, so
            // the two lists compare as strings.
            trail.add(path.getJSONArray(i).toString());
        }
        return trail;
    }

    @Test
    public void countdownThenClockAndFixesAfterSixSecondsBuildTheTrack() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-track"));
        assertEquals(View.GONE, map.flCountTimer.getVisibility());
        assertEquals("玄武湖段", map.rvseg.getText().toString());
        // These two fixes come within 6 s of the location start, which here is still measured in
        // real time.
        walk(2);
        // Within 6 s of the location start the fixes are not recorded.
        assertTrue(map.point_list_pathOptimize.isEmpty());
        // A real sleep is needed because the 6 s wait is measured in real time, not on the
        // looper's clock.
        Thread.sleep(6000);
        walk(10);
        assertEquals(10, map.point_list_pathOptimize.size());
        // Two fixes before the sleep and ten after, one simulated second each, make 12 s on the
        // clock.
        assertEquals("00:00:12", map.cmPasstime.getText().toString().substring(0, 8));
        // Ten recorded fixes 5 m apart leave nine gaps: 9 × 5 = 45 m.
        assertEquals(45.0, Double.parseDouble(map.tvMileage.getText().toString()), 0.5);
        assertTrue(map.tvSignalStrength.getText().toString().contains("GPS信号：强"));
        assertTrue(map.tvSignalStrength.getText().toString().contains("卫星个数：8"));
        assertTrue(map.tvNowPointName.getText().toString().startsWith("张三"));

        assertEquals("运动模式", map.tvMode.getText().toString());
        // Clicking tvMode swaps its label and hides rlMap.
        click(map.tvMode);
        assertEquals("地图模式", map.tvMode.getText().toString());
        assertEquals(View.GONE, map.rlMap.getVisibility());

        // Back during a running patrol leaves the screen open.
        map.onBackPressed();
        assertFalse(map.isFinishing());
    }

    @Test
    public void smoothedTrackNeverStepsBackPastSixtyFixes() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-window"));
        pastSixSeconds(map);
        // Forty fixes let the smoothing settle before the checks begin, and the checks run on past
        // the sixtieth fix.
        walk(40);
        // Once the filter has settled, each fix moves the newest smoothed point on by about a step.
        for (int fix = 41; fix <= 65; fix++) {
            double last = map.point_list_pathOptimize.get(map.point_list_pathOptimize.size() - 1).latitude;
            walk(1);
            double newest = map.point_list_pathOptimize.get(map.point_list_pathOptimize.size() - 1).latitude;
            // Each fix must move the newest smoothed latitude north by more than half a STEP.
            assertTrue("fix " + fix + " stepped back", newest - last > STEP / 2);
        }
    }

    @Test
    public void trailGoesUpInBatchesAndPauseFlushesEveryPointOnceInOrder() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-upload"));
        pastSixSeconds(map);
        walk(25);
        // 25 recorded points. After two ticks the server holds the start point and the first
        // twenty, which is 21 entries.
        assertEquals(25, map.point_list_pathOptimize.size());
        tick(map);
        tick(map);
        assertEquals(expectedTrail(map).subList(0, 21), serverTrail("token-map-upload"));

        // tv2 pauses the patrol and sends every point still held, so afterwards the server's trail
        // equals the whole expected trail.
        click(map.tv2);
        await(() -> map.gps_point_list.isEmpty());
        assertEquals(expectedTrail(map), serverTrail("token-map-upload"));

        // tv3 resumes the patrol. The six-second wait applies again after resuming, so it is faked
        // again before walking.
        click(map.tv3);
        pastSixSeconds(map);
        walk(12);
        // 25 + 12 = 37 points.
        assertEquals(37, map.point_list_pathOptimize.size());
        tick(map);
        // One tick after resuming brings the server to 36 entries, the start point and 35 points,
        // with the last two still waiting for the next pause.
        assertEquals(expectedTrail(map).subList(0, 36), serverTrail("token-map-upload"));
        click(map.tv2);
        await(() -> map.gps_point_list.isEmpty());
        assertEquals(expectedTrail(map), serverTrail("token-map-upload"));
    }

    @Test
    public void uploadedTrailLiesOnTheWalkAndLeftOpenPatrolEndsWithItsLength() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-wgs84"));
        pastSixSeconds(map);
        walk(22);
        click(map.tv2);
        await(() -> map.gps_point_list.isEmpty());
        // The fixes come in GCJ-02; the trail goes up in WGS84, where the walk was.
        List<String> trail = serverTrail("token-map-wgs84");
        // Entry 1 is the first walked fix, one STEP north of the start. The 0.00002-degree
        // tolerance, about 2 m, covers the GCJ-02 round trip.
        JSONArray first = new JSONArray(trail.get(1));
        assertEquals(118.80, first.getDouble(0), 0.00002);
        assertEquals(32.06 + STEP, first.getDouble(1), 0.00002);

        // SportsActivity, opened on the patrol that is still open, shows its prompt. The negative
        // button ends the patrol and leads back to MainActivity.
        Robolectric.buildActivity(SportsActivity.class, SportsActivityTest.patrolIntent("token-map-wgs84")).setup();
        clickButton(awaitDialog("温馨提示"), DialogInterface.BUTTON_NEGATIVE);
        awaitStarted(MainActivity.class);
        // Straight north from the start point: as long as the trail reaches.
        double north = new JSONArray(trail.get(trail.size() - 1)).getDouble(1) - 32.06;
        assertEquals(north / STEP * 5, lastPatrol("token-map-wgs84").getJSONObject("hzzRiverCruise").getDouble("cruiseMileage"), 1);
    }

    @Test
    public void failedUploadIsSentAgainWithTheNextBatch() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-resend"));
        String id = map.startPatrolId;
        pastSixSeconds(map);
        walk(20);
        // An id the server does not know makes this upload fail, and all twenty points must stay
        // queued.
        map.startPatrolId = "unknown";
        map.update_path();
        // Real time is allowed for the failing request to return before await lets its callback
        // run.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(20, map.gps_point_list.size());
        map.startPatrolId = id;
        // With the right id back, one more fix and a tick send the queued batch again. The server
        // then holds the start point and the first twenty points.
        walk(1);
        tick(map);
        assertEquals(expectedTrail(map).subList(0, 21), serverTrail("token-map-resend"));
    }

    @Test
    public void endAfterPauseStopsPatrolOnServerAndGoesHome() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-end"));
        pastSixSeconds(map);
        walk(12);
        click(map.tv2);
        await(() -> map.gps_point_list.isEmpty());
        // tv1 asks for confirmation, and confirming stops the patrol on the server and opens
        // MainActivity.
        click(map.tv1);
        clickButton(awaitDialog("结束巡河"), DialogInterface.BUTTON_POSITIVE);
        awaitStarted(MainActivity.class);
        JSONObject cruise = lastPatrol("token-map-end").getJSONObject("hzzRiverCruise");
        assertFalse(cruise.isNull("endTime"));
        // Twelve fixes 5 m apart leave 11 gaps, 55 m. The trail is the start point plus 12 points,
        // 13 entries.
        assertEquals(55.0, cruise.getDouble("cruiseMileage"), 0.5);
        assertEquals(13, serverTrail("token-map-end").size());
        // The map must leave no thread of its own running once the patrol has ended.
        TestHost.awaitNoThreadIn(SportMapActivity.class);
    }

    /** A patrol continued from SportsActivity: 100 m walked north already, an hour ago. */
    private Intent continuedIntent(String token) throws Exception {
        Intent intent = mapIntent(token);
        PathRecord record = new PathRecord();
        // gps84_To_Gcj02 takes and returns latitude first. The restored points are in GCJ-02 like
        // live fixes and 20 STEP, 100 m, apart.
        double[] start = GPSUtil.gps84_To_Gcj02(32.06, 118.80);
        double[] end = GPSUtil.gps84_To_Gcj02(32.06 + 20 * STEP, 118.80);
        record.addpoint(new LatLng(start[0], start[1]));
        record.addpoint(new LatLng(end[0], end[1]));
        intent.putExtra("record", record);
        intent.putExtra("type", "LastRiverPatrol");
        // 3725 s is 1 h 2 min 5 s, the clock's starting value.
        intent.putExtra("seconds", "3725");
        // The walk resumes from the restored end, so the next fix is 5 m further on.
        latitude = 32.06 + 20 * STEP;
        return intent;
    }

    @Test
    public void continuedPatrolKeepsItsTrackAndClock() throws Exception {
        SportMapActivity map = open(continuedIntent("token-map-continue"));
        assertEquals("01:02:05", map.cmPasstime.getText().toString().substring(0, 8));
        pastSixSeconds(map);
        walk(1);
        // 100 m restored plus 5 m walked since.
        assertEquals(105.0, Double.parseDouble(map.tvMileage.getText().toString()), 0.5);
    }

    @Test
    public void duringCountdownBackOffersToEndTheContinuedPatrolAndPauseWaits() throws Exception {
        SportMapActivity continued = openCounting(continuedIntent("token-map-countdown"));
        // Back during the countdown opens a custom dialog. Its confirm leads to the end-patrol
        // dialog, which the negative button here declines.
        continued.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmTV));
        clickButton(awaitDialog("结束巡河"), DialogInterface.BUTTON_NEGATIVE);
        // This map is destroyed by hand because the next openCounting replaces controller, and
        // tearDown reaches only the second map.
        controller.pause().stop().destroy();

        SportMapActivity map = openCounting(mapIntent("token-map-countdown-pause"));
        assertEquals(View.VISIBLE, map.flCountTimer.getVisibility());
        // Pausing while the countdown still shows sets breakFlag to "2".
        click(map.tv2);
        assertEquals("2", map.breakFlag);
    }

    @Test
    public void backFromAnotherAppTheTrailKeepsGoingUp() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-restart"));
        pastSixSeconds(map);
        walk(11);
        // Leaving and coming back runs onRestart. The upload timer then starts again, and its
        // first tick is awaited in real time.
        controller.pause().stop().restart().start().resume();
        // The upload timer's first tick comes 20 s after it starts.
        Thread.sleep(20000);
        // After the tick is answered, point_list_num reads 20, the queue is empty, and the server
        // holds the start point and ten of the eleven points.
        await(() -> map.point_list_num == 20 && map.gps_point_list.isEmpty());
        assertEquals(expectedTrail(map).subList(0, 11), serverTrail("token-map-restart"));
    }

    @Test
    public void problemReportPageReturnsCodeThirteenToTheMap() throws Exception {
        SportMapActivity map = open(mapIntent("token-map-report"));
        pastSixSeconds(map);
        walk(1);
        // shangbaowenti opens ProblemReportingHtmlActivity for a result, passing the token and the
        // patrol id.
        click(map.shangbaowenti);
        Intent page = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(ProblemReportingHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("token-map-report", page.getStringExtra("token"));
        assertEquals(map.startPatrolId, page.getStringExtra("startPatrolId"));

        ProblemReportingHtmlActivity html = Robolectric.buildActivity(ProblemReportingHtmlActivity.class, page).setup().get();
        WebView web = html.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is the front end's report route, with address, token, weather and patrol id as
        // query parameters. The weather appears percent-encoded as UTF-8, its two spaces as
        // %20%20.
        assertTrue(url, url.startsWith("http://localhost:8787/view/#/shangbaowenti?address="));
        assertTrue(url, url.contains("&token=token-map-report&tianqi=%E6%99%B4%20%2025%E2%84%83&startPatrolId=" + map.startPatrolId));
        assertEquals(View.VISIBLE, html.avLoadingIndicatorView.getVisibility());
        // onPageFinished is called by hand because the shadow WebView loads nothing, and the call
        // hides the loading indicator.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, html.avLoadingIndicatorView.getVisibility());

        ((ProblemReportingHtmlActivity) shadowOf(web).getJavascriptInterface("android")).startProblemReportingHtml("已上报");
        assertTrue(html.isFinishing());
        assertEquals(13, shadowOf(html).getResultCode());
        assertEquals("已上报", shadowOf(html).getResultIntent().getStringExtra("startProblemReportingHtml"));
        // The result is handed back to the map as the framework would deliver it, and the map must
        // handle it without throwing.
        shadowOf(map).receiveResult(page, 13, shadowOf(html).getResultIntent());
    }

    @Test
    public void riverLogPageLoadsTheAddressItIsGiven() {
        // With type riverLog, viewUrlParam is loaded unchanged as the whole URL.
        String log = "http://localhost:8787/view/#/index/river_tour/river_tour/addRiverJournal?玄武湖段,55.00,7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemReportingHtmlActivity.class)
                .putExtra("type", "riverLog").putExtra("viewUrlParam", log);
        ProblemReportingHtmlActivity html = Robolectric.buildActivity(ProblemReportingHtmlActivity.class, intent).setup().get();
        assertEquals(log, shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
