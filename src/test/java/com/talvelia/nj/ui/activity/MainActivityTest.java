/*
 * Exercises MainActivity against the local test server that setUp starts, with external storage
 * mounted. Launching installs CrashHandler as the default handler and loads the front end's /view
 * page into the WebView. The page's JavaScript bridge, named android, starts SportsActivity with
 * the patrol's extras. Two tests cover Upgrader. In one, the server's answer leads to an update
 * dialog and a download into down/njhzz.apk, which is rejected, deleted and leaves no Upgrader
 * thread running. In the other, a matching installed version, or a URL whose response is not a
 * version answer, shows no dialog and throws on no thread.
 */
package com.talvelia.nj.ui.activity;

import static com.talvelia.nj.TestHost.PHONE_INFO;
import static com.talvelia.nj.TestHost.await;
import static com.talvelia.nj.TestHost.awaitDialog;
import static com.talvelia.nj.TestHost.awaitStarted;
import static com.talvelia.nj.TestHost.clickButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.talvelia.nj.R;
import com.talvelia.nj.TestHost;
import com.talvelia.nj.commmon.utils.Upgrader;
import com.talvelia.nj.sport_motion.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestHost.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void startHostsFrontEndAndPageOpensPatrolScreenWithSegments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        WebView web = main.findViewById(R.id.webView);
        assertEquals("http://localhost:8787/view", shadowOf(web).getLastLoadedUrl());

        // The bridge object registered as android is the activity itself.
        MainActivity page = (MainActivity) shadowOf(web).getJavascriptInterface("android");
        // In the arguments, the first longitude arrives as longitudeWgs84 and the second pair's
        // latitude as latitude, as the assertions below check.
        page.startRiverPatrol("token-main", PHONE_INFO, "118.79", "32.06", "118.7950", "32.0580", "2024-05-16 08:00:00", "玄武区");
        // awaitStarted hands back the started intent, so SportsActivity is built with exactly
        // those extras. Its radio buttons are filled asynchronously, so the count of four is
        // awaited.
        Intent intent = awaitStarted(SportsActivity.class);
        SportsActivity sports = Robolectric.buildActivity(SportsActivity.class, intent).setup().get();
        await(() -> sports.radiogroup.getChildCount() == 4);
        assertEquals(PHONE_INFO, intent.getStringExtra("phoneInfo"));
        assertEquals("118.79", sports.longitudeWgs84);
        assertEquals("32.0580", sports.latitude);
        assertEquals("张三", sports.pointName);
    }

    @Test
    public void newerVersionDownloadsPackageAndRefusesOneNotSignedAsThisApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog is found by its title once the version check answers, and its positive button
        // starts the download.
        clickButton(awaitDialog("版本更新"), DialogInterface.BUTTON_POSITIVE);
        // The failure toast appears once the package has been checked against the app's signature.
        await(() -> "安装新版本失败".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded package was checked and deleted; no installer was opened.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "down/njhzz.apk").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "down").isDirectory());
        // Neither the version check's callback thread nor the download thread is left running.
        TestHost.awaitNoThreadIn(Upgrader.class);
    }

    @Test
    public void sameVersionOrAnErrorPageShowsNoDialog() throws Exception {
        PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Setting versionCode to 22 and reinstalling makes the package manager report that
        // version, so the startup check finds nothing newer.
        installed.versionCode = 22;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Throwable[] crash = new Throwable[1];
        // Installed after startup, this handler records any uncaught exception from a thread, so
        // the test can assert that none escaped.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        new Upgrader(main).checkLatestVersionAndInstall(TestHost.BASE + "view");
        // The check runs off the main thread, so a second of real time passes before await lets
        // posted work run and the dialog and crash slots are read.
        Thread.sleep(1000);
        await(() -> true);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, crash[0]);
    }
}
