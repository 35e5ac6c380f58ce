/*
 * Exercises SportsActivity, the screen where a river segment is picked and a patrol is started,
 * under Robolectric against the test server that TestHost starts before every test, so each
 * request the activity makes gets a real reply. Every test builds the activity from the same
 * intent extras and waits for the server's answer to reach the views. It then acts through
 * dialogs, clicks and delivered activity results, and checks either the intent that opens the next
 * screen or the patrol record read back from the server. Each test passes its own token to the
 * activity and to its direct server calls. openPatrolWithTrail seeds an unfinished patrol before
 * the activity is built, which makes the activity offer to continue or end it instead of starting
 * fresh.
 */
package com.talvelia.nj.ui.activity;

import static com.talvelia.nj.TestHost.PHONE_INFO;
import static com.talvelia.nj.TestHost.await;
import static com.talvelia.nj.TestHost.awaitDialog;
import static com.talvelia.nj.TestHost.awaitStarted;
import static com.talvelia.nj.TestHost.click;
import static com.talvelia.nj.TestHost.clickButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import com.talvelia.nj.R;
import com.talvelia.nj.TestHost;
import com.talvelia.nj.commmon.bean.PathRecord;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SportsActivityTest {

    @Before
    public void setUp() {
        // Runs before each test and ahead of any buildActivity, because the activity already
        // requests data from the server during setup().
        TestHost.startServer();
    }

    /**
     * The token goes with the activity's server calls (an empty one leads to the login-expired
     * toast); the WGS84 pair is the raw position and longitude/latitude a separate map position,
     * with time and address fixed.
     */
    static Intent patrolIntent(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("phoneInfo", PHONE_INFO);
        intent.putExtra("longitudeWgs84", "118.79");
        intent.putExtra("latitudeWgs84", "32.06");
        intent.putExtra("longitude", "118.7950");
        intent.putExtra("latitude", "32.0580");
        intent.putExtra("time", "2024-05-16 08:00:00");
        intent.putExtra("add", "南京市玄武区");
        return intent;
    }

    /** Opens the screen, waits for the segments, picks the first and confirms; the server opens a patrol. */
    private static SportsActivity startPatrolOnFirstSegment(String token) {
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, patrolIntent(token)).setup().get();
        // Four buttons means the default area's segment list has arrived from the server and been
        // turned into buttons; clicking before that would find no child.
        await(() -> sports.radiogroup.getChildCount() == 4);
        click(sports.radiogroup.getChildAt(0));
        // Clicking a segment asks for confirmation in a dialog titled 提示; its positive button
        // makes the activity open the patrol on the server, after which btStart is shown.
        clickButton(awaitDialog("提示"), DialogInterface.BUTTON_POSITIVE);
        await(() -> sports.btStart.getVisibility() == View.VISIBLE);
        return sports;
    }

    private static void grantLocation() {
        // Grants both fine and coarse location through Robolectric, so the activity's permission
        // check passes without a request screen; it must run before btStart is clicked to have
        // that effect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void pickingSegmentStartsPatrolOnServerAndOpensMap() throws Exception {
        grantLocation();
        SportsActivity sports = startPatrolOnFirstSegment("token-sports-start");
        RadioButton chosen = (RadioButton) sports.radiogroup.getChildAt(0);
        // Reads this token's patrol record back from the server; the activity's startPatrolId, the
        // chosen button's text and the weather must all match it.
        JSONObject cruise = new JSONObject(TestHost.get("hzzRiverCruise/newCruise?id=1", "token-sports-start"))
                .getJSONObject("hzzRiverCruise");
        assertEquals(sports.startPatrolId, String.valueOf(cruise.getInt("id")));
        assertEquals(chosen.getText().toString(), cruise.getString("riverSegmentName"));
        assertEquals("晴", cruise.getString("weather"));

        click(sports.btStart);
        Intent map = awaitStarted(SportMapActivity.class);
        assertEquals("token-sports-start", map.getStringExtra("token"));
        assertEquals("张三", map.getStringExtra("pointName"));
        assertEquals(sports.startPatrolId, map.getStringExtra("startPatrolId"));
        // riverSegmentCode must equal the chosen button's view id, so the activity keeps a
        // segment's code as the id of its button.
        assertEquals(String.valueOf(chosen.getId()), map.getStringExtra("riverSegmentCode"));
        assertEquals(chosen.getText().toString(), map.getStringExtra("riverSegmentName"));
        // tianqi joins weather and temperature with two spaces, and the comparison is exact,
        // spaces included.
        assertEquals("晴  25℃", map.getStringExtra("tianqi"));
    }

    @Test
    public void areaDialogReloadsSegmentsOfThatAreaAndBackGoesHome() {
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, patrolIntent("token-sports-area")).setup().get();
        await(() -> sports.radiogroup.getChildCount() == 4);
        click(sports.findViewById(R.id.toolbar_tiaojian));
        AlertDialog areas = (AlertDialog) awaitDialog("行政区划");
        assertEquals("秦淮区", shadowOf(areas).getItems()[1].toString());
        // The choice takes effect on the positive button; waiting for exactly two buttons shows
        // the old four were replaced, not added to.
        shadowOf(areas).clickOnItem(1);
        clickButton(areas, DialogInterface.BUTTON_POSITIVE);
        await(() -> sports.radiogroup.getChildCount() == 2);
        assertEquals("秦淮河东段", ((RadioButton) sports.radiogroup.getChildAt(0)).getText().toString());

        click(sports.findViewById(R.id.toolbar_back));
        awaitStarted(MainActivity.class);
    }

    @Test
    public void emptyReplyForMissingTokenSaysLoginExpired() {
        // With an empty token the server's reply is empty, and the activity must turn that into
        // the login-expired toast instead of failing on it.
        Robolectric.buildActivity(SportsActivity.class, patrolIntent("")).setup();
        await(() -> "登录过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        TestHost.awaitNoThreadIn(SportsActivity.class);
    }

    @Test
    public void refusedLocationShowsRationaleAndGrantingOpensMap() {
        // No grantLocation here, so the first click on btStart has to raise the permission
        // request.
        SportsActivity sports = startPatrolOnFirstSegment("token-sports-permission");
        click(sports.btStart);
        answerPermissionRequest(sports, false);
        assertEquals("河长巡河需要获取位置", ShadowToast.getTextOfLatestToast());

        click(sports.btStart);
        // Granted in Robolectric as well as in the answer, so any later permission check by the
        // activity agrees with the result delivered.
        grantLocation();
        answerPermissionRequest(sports, true);
        awaitStarted(SportMapActivity.class);
    }

    /** Answers the system's permission screen as the user would. */
    private static void answerPermissionRequest(SportsActivity sports, boolean granted) {
        // Robolectric records a permission request as an activity started for result whose intent
        // carries the permission names; answering that same intent reaches the activity's
        // permission callback.
        Intent request = shadowOf(sports).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(sports).receiveResult(request, Activity.RESULT_OK, answer);
        await(() -> true);
    }

    @Test
    public void afterGpsSettingsMapGetsSegmentName() {
        grantLocation();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the activity is built, so the click on btStart meets a
        // disabled provider and gets the 请打开GPS toast plus a dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SportsActivity sports = startPatrolOnFirstSegment("token-sports-gps");
        click(sports.btStart);
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button leads to location settings; returning is faked with a result for
        // ACTION_LOCATION_SOURCE_SETTINGS, code 0 and no data. GPS is still off, yet the map must
        // open with the segment picked before the detour.
        shadowOf(sports).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0, null);
        Intent map = awaitStarted(SportMapActivity.class);
        assertEquals(((RadioButton) sports.radiogroup.getChildAt(0)).getText().toString(), map.getStringExtra("riverSegmentName"));
    }

    @Test
    public void unfinishedPatrolContinuesWithTrackAndTime() throws Exception {
        String id = openPatrolWithTrail("token-sports-continue");
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, patrolIntent("token-sports-continue")).setup().get();
        // Because a patrol was seeded, the activity asks in a 温馨提示 dialog whether to continue it
        // (positive) or end it (negative).
        clickButton(awaitDialog("温馨提示"), DialogInterface.BUTTON_POSITIVE);
        Intent map = awaitStarted(SportMapActivity.class);
        assertEquals("LastRiverPatrol", map.getStringExtra("type"));
        assertEquals(id, map.getStringExtra("startPatrolId"));
        // 101 is the riverId that openPatrolWithTrail posted, so the resumed patrol keeps the
        // segment it was started on.
        assertEquals("101", map.getStringExtra("riverSegmentCode"));
        assertEquals("玄武湖段", map.getStringExtra("riverSegmentName"));
        assertNotNull(map.getStringExtra("seconds"));
        PathRecord record = map.getParcelableExtra("record");
        // Three points: the start position plus the two trail points sent to updatePath.
        assertEquals(3, record.getPathline().size());
        // WGS84 in, GCJ-02 out: the map coordinates lie a few hundred metres off.
        assertTrue(record.getPathline().get(0).longitude - 118.79 > 0.003);
    }

    @Test
    public void unfinishedPatrolEndedWithMileageOfStoredTrack() throws Exception {
        openPatrolWithTrail("token-sports-end");
        Robolectric.buildActivity(SportsActivity.class, patrolIntent("token-sports-end")).setup();
        clickButton(awaitDialog("温馨提示"), DialogInterface.BUTTON_NEGATIVE);
        awaitStarted(MainActivity.class);
        JSONObject cruise = new JSONObject(TestHost.get("hzzRiverCruise/newCruise?id=1", "token-sports-end"))
                .getJSONObject("hzzRiverCruise");
        // has alone would also pass for a JSON null, so isNull is checked as well.
        assertTrue(cruise.has("endTime") && !cruise.isNull("endTime"));
        // Three points 100 m apart along a meridian.
        assertEquals(200, cruise.getDouble("cruiseMileage"), 1);
    }

    @Test
    public void unfinishedPatrolEndFailingOnTheNetworkSaysSo() throws Exception {
        openPatrolWithTrail("token-sports-offline");
        Robolectric.buildActivity(SportsActivity.class, patrolIntent("token-sports-offline")).setup();
        Dialog ask = awaitDialog("温馨提示");
        // Failures on background threads do not reach JUnit by themselves, so a default handler
        // records any throwable from any thread in a one-element array the lambda can write; it
        // must stay null.
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The network goes down only after the dialog is up, so only the request made by ending
        // the patrol meets it; finally turns it back on even when the wait fails.
        TestHost.networkDown(true);
        try {
            clickButton(ask, DialogInterface.BUTTON_NEGATIVE);
            await(() -> "巡河数据保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestHost.networkDown(false);
        }
        assertNull(crash[0]);
    }

    @Test
    public void pickedPhotoIsKept() throws Exception {
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, patrolIntent("token-sports-photo")).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Called directly with request code 0 and the file Uri as data, as a picker's answer would
        // arrive; the activity has to decode the real JPEG written above and keep it in imgArr.
        sports.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> true);
        assertEquals(1, sports.imgArr.size());
    }

    /** A patrol left open on the server: started at one point, two more sent 100 m apart. */
    private static String openPatrolWithTrail(String token) throws Exception {
        // start answers with the new patrol's id as text; trim removes surrounding whitespace so
        // it compares equal to the startPatrolId extra.
        String id = TestHost.post("hzzRiverCruise/start", token, "riverId", "101",
                "longitudeWgs84", "118.79", "latitudeWgs84", "32.06", "longitude", "118.80", "latitude", "32.07").trim();
        // Degrees of latitude in 100 m: one degree along a meridian is 6371000 × π / 180 ≈
        // 111194.93 m, so step ≈ 0.000899°, putting the trail points 100 m and 200 m north of the
        // start, hence the expected mileage of 200.
        double step = 100 / 111194.93;
        String lat1 = String.valueOf(32.06 + step), lat2 = String.valueOf(32.06 + 2 * step);
        // Both trails are flat string arrays alternating longitude and latitude, one pair per
        // point; they share the latitudes and differ only in longitude.
        String body = "{\"cruiseId\":\"" + id + "\",\"cruiseTrailWgs84\":[\"118.79\",\"" + lat1 + "\",\"118.79\",\"" + lat2
                + "\"],\"cruiseTrailBaidu\":[\"118.80\",\"" + lat1 + "\",\"118.80\",\"" + lat2 + "\"]}";
        // updatePath takes a JSON body, not the key-value pairs TestHost.post is given, so OkHttp
        // sends it directly with the token in the api_key header; try-with-resources closes the
        // response.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(TestHost.BASE + "hzzRiverCruise/updatePath").addHeader("api_key", token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute()) {
            assertTrue(response.isSuccessful());
        }
        return id;
    }
}
