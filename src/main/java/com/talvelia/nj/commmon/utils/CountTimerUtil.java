/*
 * Posts all four steps at once on a Handler of the main looper, so the text changes run on the UI
 * thread whichever thread calls start.
 */
package com.talvelia.nj.commmon.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A 3-2-1 countdown on a TextView, one number a second, each shrinking and fading; end() runs
 * when the three seconds are over.
 */
public class CountTimerUtil {

    public interface AnimationState {
        void start();

        void repeat();

        void end() throws Exception;
    }

    public static void start(TextView textView, AnimationState state) {
        Handler handler = new Handler(Looper.getMainLooper());
        state.start();
        for (int i = 0; i < 3; i++) {
            // Timeline: 3 at 0 ms, 2 at 1000 ms, 1 at 2000 ms; repeat() fires only before 2 and 1,
            // so twice in all.
            int number = 3 - i;
            handler.postDelayed(() -> {
                if (number < 3) {
                    state.repeat();
                }
                textView.setText(String.valueOf(number));
                textView.setScaleX(1.5f);
                textView.setScaleY(1.5f);
                textView.setAlpha(1f);
                // Each number starts at 1.5× size and full opacity and fades out over 1000 ms,
                // just as the next one replaces it.
                textView.animate().scaleX(0.5f).scaleY(0.5f).alpha(0f).setDuration(1000).start();
            }, i * 1000L);
        }
        handler.postDelayed(() -> {
            try {
                // An exception from end is logged rather than thrown, since nothing above the
                // Handler could catch it.
                state.end();
            } catch (Exception e) {
                LogUtils.e("CountTimerUtil", e);
            }
        }, 3000);
    }
}
