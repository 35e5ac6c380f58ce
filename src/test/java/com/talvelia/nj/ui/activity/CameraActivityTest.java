/*
 * Drives cameraActivity's record button under Robolectric, with external storage reported as
 * mounted before each test. open() walks the first-run permission request and answers it as
 * granted, while openGranted() starts with the permissions already held. touch() sends a raw down
 * or up event to btnRecord and then lets queued main-thread work run. The tests check that presses
 * before the camera is bound are ignored, that a hold of two seconds finishes the screen with
 * result code 12 and a non-empty file under "takeVideoResult", that a clip under a second only
 * shows a toast, and that close_camera finishes the screen.
 */
package com.talvelia.nj.ui.activity;

import static com.talvelia.nj.TestHost.await;
import static com.talvelia.nj.TestHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the screen the first time: it asks for the permissions, the user grants them. */
    private static cameraActivity open() {
        // setup() runs create through resume. The permission request then shows up as the next
        // activity started for result, and its extras list the permission names asked for.
        ActivityController<cameraActivity> controller = Robolectric.buildActivity(cameraActivity.class).setup();
        cameraActivity camera = controller.get();
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The shadow application is granted the names first, then the result is delivered. A new
        // int array is all PERMISSION_GRANTED (0), one entry per name, as the system dialog would
        // return after the user allows everything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] granted = new int[names.length];
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        // Pausing and resuming gives the activity another onResume, now with the permissions held,
        // before await lets the main thread run.
        controller.pause().resume();
        await(() -> true);
        return camera;
    }

    /**
     * Opens the screen again, as for a second clip: the permissions are held already. The camera
     * is bound once the main thread runs.
     */
    private static cameraActivity openGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cameraActivity.class);
        // Only create, start and resume run here, so the caller gets the activity before queued
        // main-thread work has run, which the first test relies on.
        return Robolectric.buildActivity(cameraActivity.class, intent).create().start().resume().get();
    }

    private static void touch(cameraActivity camera, int action) {
        // The event's down time and event time are both the current uptime, at the view's origin
        // (0, 0) with no meta state.
        long now = SystemClock.uptimeMillis();
        camera.btnRecord.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        // The condition is always true, so await is called only for its waiting, letting work the
        // event posted run before the caller asserts.
        await(() -> true);
    }

    @Test
    public void holdingRecordButtonRecordsVideoAndReturnsItsFile() throws Exception {
        cameraActivity camera = openGranted();
        // A tap on the preview and a press of the button before the camera is bound do nothing,
        // nor does that press's release once the camera is bound.
        long now = SystemClock.uptimeMillis();
        // Only a down is sent to the preview, at (5, 5). The following press reaches btnRecord
        // before the camera is bound.
        camera.pvCameraPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        touch(camera, MotionEvent.ACTION_DOWN);
        // The press's await has bound the camera, so the release that follows ends a press that
        // started no recording.
        assertTrue(camera.mCamera != null);
        touch(camera, MotionEvent.ACTION_UP);
        assertFalse(camera.isFinishing());
        touch(camera, MotionEvent.ACTION_DOWN);
        // Two seconds of real time is past the one-second minimum, and the progress bar pog must
        // have moved at least one step before the release.
        Thread.sleep(2000);
        await(() -> camera.pog.getProgress() >= 1);
        touch(camera, MotionEvent.ACTION_UP);
        // On release the progress is reset to 0 and the screen finishes with result code 12. The
        // clip's path comes back as takeVideoResult and must name a non-empty file.
        assertEquals(0, camera.pog.getProgress());
        assertTrue(camera.isFinishing());
        assertEquals(12, shadowOf(camera).getResultCode());
        File video = new File(shadowOf(camera).getResultIntent().getStringExtra("takeVideoResult"));
        assertTrue(video.isFile() && video.length() > 0);
    }

    @Test
    public void clipUnderOneSecondIsRefused() {
        // While the permissions are still asked for there is no camera: the button does nothing.
        cameraActivity asking = Robolectric.buildActivity(cameraActivity.class).setup().get();
        touch(asking, MotionEvent.ACTION_DOWN);
        touch(asking, MotionEvent.ACTION_UP);
        assertFalse(asking.isFinishing());

        cameraActivity camera = open();
        // A press and release with no wait between them is well under a second, so the activity
        // shows the short-clip toast and stays open.
        touch(camera, MotionEvent.ACTION_DOWN);
        touch(camera, MotionEvent.ACTION_UP);
        assertEquals("视频不足一秒,请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        // close_camera finishes the screen even though no clip was recorded.
        click(camera.close_camera);
        assertTrue(camera.isFinishing());
    }
}
