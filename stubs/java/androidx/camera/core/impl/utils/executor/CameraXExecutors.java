// Stand-in for CameraX's CameraXExecutors: executors the camera library calls back on.
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private CameraXExecutors() {
    }

    /**
     * Runs each task on the main thread, posted to the main looper.
     */
    public static Executor mainThreadExecutor() {
        // A new executor on every call; CameraX returns one shared main-thread executor.
        return new Handler(Looper.getMainLooper())::post;
    }
}
