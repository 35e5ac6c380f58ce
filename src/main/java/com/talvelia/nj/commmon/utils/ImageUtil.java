/*
 * drawTextToLeftBottom stamps text lines onto a mutable ARGB copy and leaves the input bitmap
 * unchanged; compressImage writes a bitmap to a file and returns that file.
 */
package com.talvelia.nj.commmon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtil {

    /**
     * Writes the lines onto a copy of the bitmap, the last line paddingBottom above the bottom
     * edge and each paddingLeft from the left. Sizes are in dp.
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, List<String> lines, int size, int color,
                                              int paddingLeft, int paddingBottom, int lineHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        // Baseline of the first line, counted up from the last. Example: height 1000 px, density
        // 2, paddingBottom 10, lineHeight 20, three lines: y = 1000 − 20 − 80 = 900, so the
        // baselines fall at 900, 940 and 980.
        float y = result.getHeight() - paddingBottom * density - (lines.size() - 1) * lineHeight * density;
        for (String line : lines) {
            canvas.drawText(line, paddingLeft * density, y, paint);
            y += lineHeight * density;
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG file in external storage and returns the file.
     */
    public static File compressImage(Bitmap bitmap) throws IOException {
        // The name is the current millisecond, so two calls in the same millisecond write the same
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 80 of 100; the stream is closed even when writing throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }
}
