/*
 * Tests ProblemReportingActivity and NoProblemReportingActivity against the local test server,
 * with external storage mounted. open() builds the report screen with the extras a patrol passes:
 * token, address, weather, patrol id and coordinates. The tests check that problem types load from
 * the server as radio buttons and that a photo from ACTION_IMAGE_CAPTURE lands in the grid and can
 * be fetched back from the server. They also check that a clip from cameraActivity joins the video
 * list until a confirmed long press removes it, and that a failed type load hides the spinner with
 * a toast.
 */
package com.talvelia.nj.ui.activity;

import static com.talvelia.nj.TestHost.await;
import static com.talvelia.nj.TestHost.click;
import static com.talvelia.nj.TestHost.clickButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvelia.nj.R;
import com.talvelia.nj.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProblemReportingActivityTest {

    @Before
    public void setUp() {
        TestHost.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static ProblemReportingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemReportingActivity.class);
        intent.putExtra("token", "token-report");
        // Keys must match what the activity reads exactly, including the capitalised Latitude and
        // Longitude.
        intent.putExtra("address", "南京市玄武区玄武湖");
        intent.putExtra("tianqi", "晴  25℃");
        intent.putExtra("startPatrolId", "1");
        intent.putExtra("Latitude", "32.07");
        intent.putExtra("Longitude", "118.80");
        return Robolectric.buildActivity(ProblemReportingActivity.class, intent).setup().get();
    }

    @Test
    public void problemTypesComeFromServerAndPhotoIsStampedUploadedAndShown() throws Exception {
        ProblemReportingActivity report = open();
        // The types arrive asynchronously. The test server answers with four, and the first one
        // labels the first button.
        await(() -> report.type_radiogroup.getChildCount() == 4);
        assertEquals("河面漂浮物", ((RadioButton) report.type_radiogroup.getChildAt(0)).getText().toString());
        assertEquals("南京市玄武区玄武湖", report.dangqiandingwei.getText().toString());

        click(report.findViewById(R.id.photograph_upimg));
        Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo where the app asked.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a FileProvider content Uri under the app's authority. Its last path
        // segment is used as the file name under external storage, where the test writes the photo
        // in place of the camera app.
        assertEquals("com.talvelia.nj.fileprovider", output.getAuthority());
        File photo = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 640x480 JPEG at quality 90 gives the activity a real image to decode, stamp and
            // upload.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the activity has to find the photo through the Uri it put in
        // EXTRA_OUTPUT.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);

        GridView grid = report.findViewById(R.id.list_photo_upImg);
        // The grid gains its single item only after the work that follows the capture finishes off
        // the main thread.
        await(() -> grid.getAdapter().getCount() == 1);
        // The upload URL is read from the activity's own log: the first message under its tag
        // containing /upload/files/.
        String sent = ShadowLog.getLogsForTag("ProblemReportingActivity").stream()
                .map(log -> log.msg).filter(msg -> msg.contains("/upload/files/")).findFirst().get();
        // The URL is cut from the message's first "http" to one character before the message's
        // end, dropping the last character.
        String path = sent.substring(sent.indexOf("http"), sent.length() - 1);
        // Stripping BASE leaves the server path. Fetching it with the same token must return a
        // non-empty body, showing that the file reached the server.
        assertTrue(TestHost.get(path.substring(TestHost.BASE.length()), "token-report").length() > 0);
    }

    @Test
    public void recordedVideoJoinsListAndLongPressDeletesIt() throws Exception {
        ProblemReportingActivity report = open();
        int before = report.list_video.getAdapter().getCount();
        // The list starts empty, so the new clip takes position 0.
        assertEquals(0, before);
        click(report.findViewById(R.id.photograph_addVideo));
        Intent record = shadowOf(report).getNextStartedActivityForResult().intent;
        // The add-video button opens cameraActivity for a result.
        assertEquals(cameraActivity.class.getName(), record.getComponent().getClassName());
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Result code 12 with the path in takeVideoResult is what cameraActivity returns for a
        // finished clip. A three-byte file is enough here, since the list shows only the path as
        // the row's text.
        shadowOf(report).receiveResult(record, 12, new Intent().putExtra("takeVideoResult", video.getPath()));
        assertEquals(before + 1, report.list_video.getAdapter().getCount());
        TextView row = (TextView) report.list_video.getAdapter().getView(before, null, report.list_video);
        assertEquals(video.getPath(), row.getText().toString());

        // The long-click listener is called directly with the row's position. It asks for
        // confirmation in an AlertDialog, and the positive button removes the entry.
        report.list_video.getOnItemLongClickListener().onItemLongClick(report.list_video, row, before, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(before, report.list_video.getAdapter().getCount());
    }

    @Test
    public void problemTypesFailingToLoadStopTheSpinnerAndSaySo() throws Exception {
        // networkDown makes the test server unreachable, and the finally block restores it so
        // later tests can reach it.
        TestHost.networkDown(true);
        try {
            ProblemReportingActivity report = open();
            await(() -> "问题类型获取失败！".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure toast the loading indicator must be GONE, not merely invisible.
            assertEquals(View.GONE, report.avLoadingIndicatorView.getVisibility());
        } finally {
            TestHost.networkDown(false);
        }
    }

    @Test
    public void noProblemScreenShowsItsLayout() {
        NoProblemReportingActivity screen = Robolectric.buildActivity(NoProblemReportingActivity.class).setup().get();
        // The layout's root is the first child of android.R.id.content: a TextView with fixed
        // text.
        TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("暂无问题上报", text.getText().toString());
    }
}
