/*
 * One OkHttpClient serves every call, so all requests reuse its connection and thread pools.
 */
package com.talvelia.nj.commmon.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET without waiting: the callback runs on OkHttp's thread.
     */
    public static void getAsyn(String url, Callback callback) {
        // enqueue returns at once, and the callback runs on a worker thread, so it must switch to
        // the UI thread before touching views.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Parses a server reply; null when it is not a JSON object.
     */
    public static JSONObject dealWithMessage(String msg) {
        try {
            // A JSON array or plain text throws JSONException and gives null, so callers must
            // check.
            return new JSONObject(msg);
        } catch (JSONException e) {
            Log.e("HttpUtils", "dealWithMessage: " + msg, e);
            return null;
        }
    }
}
