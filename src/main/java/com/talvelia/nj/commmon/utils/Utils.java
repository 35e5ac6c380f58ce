/*
 * Downloads on the calling thread, so on Android it must run off the main thread; any failure, or
 * data BitmapFactory can't decode, gives null.
 */
package com.talvelia.nj.commmon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class Utils {

    /**
     * Downloads the image at url; null when it can't be read.
     */
    public static Bitmap returnBitMap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.e("returnBitMap " + url, e);
            return null;
        }
    }
}
