/*
 * Starts the stub server, launches MainActivity under Robolectric and prints the URL its WebView
 * last loaded. It then waits for the 版本更新 dialog and prints its message next to the labels of its
 * two buttons.
 */
package com.talvelia.nj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvelia.nj.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (see README): the stand-in server, then the launcher screen in Robolectric,
 * printing what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        TestHost.startServer();
        // Marks external storage as mounted before the activity starts, for code that checks it
        // during setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup takes the activity through create, start, resume and visible in one call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.webView);
        System.out.println(main.getString(R.string.app_name) + " - MainActivity shows the web front end: "
                + shadowOf(web).getLastLoadedUrl());
        // The dialog follows a network reply, so awaitDialog keeps idling the looper until it is
        // showing.
        Dialog update = TestHost.awaitDialog("版本更新");
        TextView message = update.findViewById(android.R.id.message);
        System.out.println("Dialog 版本更新: " + message.getText() + " [更新] [忽略此版本]");
    }
}
