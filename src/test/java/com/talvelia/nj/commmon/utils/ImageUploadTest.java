/*
 * Uploads a small file through ImageUpload to the stub server, once as video and once as image,
 * and fetches each returned path to compare the stored bytes. It also checks the reply when the
 * token is empty.
 */
package com.talvelia.nj.commmon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talvelia.nj.TestHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    @Before
    public void setUp() {
        TestHost.startServer();
    }

    private static String upload(boolean video, String token, File file) throws Exception {
        // Turns the asynchronous callback into a value the test thread can wait on.
        CompletableFuture<String> reply = new CompletableFuture<>();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call makes get throw ExecutionException, which fails the test with the
                // cause.
                reply.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read inside the callback, while the response is still open.
                reply.complete(response.body().string());
            }
        };
        if (video) {
            ImageUpload.uploadVideo("巡河问题视频", "hzz_cruise_problem", token, file, callback);
        } else {
            ImageUpload.uploadImage("巡河问题照片", "hzz_cruise_problem", token, file, callback);
        }
        // Waits at most 10 seconds; after that get throws TimeoutException.
        return reply.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void uploadedVideoAndImageAreStoredAndServedBack() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        // The same eight bytes are the file for both uploads, so each served copy must equal them
        // exactly.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(file.toPath(), bytes);
        for (boolean video : new boolean[]{true, false}) {
            // The reply is JSON whose path field is a full URL that serves the stored file.
            String path = new JSONObject(upload(video, "token-upload", file)).getString("path");
            try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute()) {
                assertArrayEquals(bytes, stored.body().bytes());
            }
        }
    }

    @Test
    public void uploadWithoutTokenGetsEmptyReply() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[]{1});
        // With an empty token the body must be empty; the status code is not checked.
        assertEquals("", upload(false, "", file));
    }
}
