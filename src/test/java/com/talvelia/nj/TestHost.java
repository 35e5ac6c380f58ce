/*
 * Holds one stub server for the JVM, started once on port 8787 from stubs/server/data.json. Every
 * wait goes through await, which idles the main looper while polling a condition, because OkHttp
 * answers on its own threads and the UI work it posts only runs when the looper is idled.
 * networkDown swaps the app's NetWorkUtils client by reflection, while get and post use fresh
 * clients of their own, so tests can still reach the server while the app's network is down.
 */
package com.talvelia.nj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvelia.nj.commmon.utils.NetWorkUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * What the tests share: the stand-in server on the port the app's baseUrl names, waiting for the
 * network answers that arrive on other threads, and requests made the way the app makes them.
 */
public final class TestHost {
    /**
     * Port 8787 here and the port startServer binds must agree.
     */
    public static final String BASE = "http://localhost:8787/";
    /** The page's phoneInfo: device and app fields 0-11, weather, temperature, point name. */
    public static final String PHONE_INFO = "861234@1.21.0@uuid-1@Xiaomi@M2011@WIFI@Android@14@zh@Xiaomi@APP@河长通@晴@25@张三";
    private static StubServer server;
    private static OkHttpClient appClient;

    private TestHost() {
    }

    /**
     * synchronized together with the null check means calls from several tests start the server at
     * most once.
     */
    public static synchronized void startServer() {
        if (server != null) {
            return;
        }
        // On a bind clash the exception is swallowed and server stays null, so the next call tries
        // again; every other failure is rethrown.
        try {
            server = new StubServer(Paths.get("stubs/server/data.json")).start(8787);
        } catch (RuntimeException e) {
            // Another test sandbox of this JVM started it already.
            if (!(e.getCause() instanceof BindException)) {
                throw e;
            }
        }
    }

    /** Makes every call of the app's NetWorkUtils fail as with no network; false restores it. */
    public static void networkDown(boolean down) throws ReflectiveOperationException {
        // client is a private static field, so it is read and written with null as the target
        // object.
        Field client = NetWorkUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        // The app's own client is saved on the first call only, so restoring after several downs
        // brings back the original and never a wrapped copy.
        if (appClient == null) {
            appClient = (OkHttpClient) client.get(null);
        }
        // Each failing client is built from the saved original, so repeated downs never stack
        // interceptors; the interceptor throws before any request leaves.
        client.set(null, !down ? appClient : appClient.newBuilder().addInterceptor(chain -> {
            throw new IOException("network down");
        }).build());
    }

    /** Runs the main looper until the condition holds; answers come on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // 15 000 000 000 nanoseconds makes a 15 second deadline.
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            // Runs everything already posted to the main looper, such as UI work queued by network
            // callbacks, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that turns true on the last
            // pass still passes.
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no thread is inside the class or a class nested in it, as a hung callback would be. */
    public static void awaitNoThreadIn(Class<?> owner) {
        // Names of nested and anonymous classes begin with the outer name plus $, for example
        // TestHost$1, so their frames count as inside the class.
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).noneMatch(frame ->
                frame.getClassName().equals(owner.getName()) || frame.getClassName().startsWith(owner.getName() + "$")));
    }

    /** Waits for the next start of the given screen, passing over other started activities. */
    public static Intent awaitStarted(Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so starts of other screens are
        // used up while waiting and are not seen by later calls.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    /** A tap as the user makes it: the tap, then what it posts to the main thread. */
    public static void click(View view) {
        view.performClick();
        // Idles so that what the click posted has run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dialog button; dialogs shown from a network thread may still be building. */
    public static void clickButton(Dialog dialog, int which) {
        // getButton returns null until the dialog has been built, so this waits first.
        await(() -> button(dialog, which) != null);
        click(button(dialog, which));
    }

    private static View button(Dialog dialog, int which) {
        // Handles both the framework and the AppCompat AlertDialog; any other Dialog type throws
        // ClassCastException.
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
    }

    /** Waits for a dialog with this title to show. */
    public static Dialog awaitDialog(String title) {
        Dialog[] dialog = new Dialog[1];
        await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && title.equals(titleOf(dialog[0])));
        return dialog[0];
    }

    private static String titleOf(Dialog dialog) {
        // A hidden or dismissed dialog yields no title, so awaitDialog keeps waiting past it.
        if (!dialog.isShowing()) {
            return null;
        }
        if (dialog instanceof AlertDialog) {
            // The framework dialog's title is read from its shadow; the AppCompat one is read from
            // its title view.
            return String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
        }
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    public static String get(String path, String token) throws IOException {
        // The token goes in the api_key header.
        return call(new Request.Builder().url(BASE + path).addHeader("api_key", token).build());
    }

    /** Form post; fields alternate name, value. */
    public static String post(String path, String token, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException at
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return call(new Request.Builder().url(BASE + path).addHeader("api_key", token).post(form.build()).build());
    }

    private static String call(Request request) throws IOException {
        // A new client for every call, apart from the app's; try-with-resources closes the
        // response once the body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
