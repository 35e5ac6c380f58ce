// Stand-in for CameraX's VideoCapture: the video use case. There is no sensor or encoder, so
// startRecording creates the requested file and stopRecording writes one text line into it
// (frame rate, bit rate, rotation and recorded duration) and reports the file on the executor.
package androidx.camera.core;

import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class VideoCapture extends UseCase {
    private static final int ERROR_FILE_IO = 1;

    private final int targetRotation;
    private final int videoFrameRate;
    private final int bitRate;

    private OutputStream recording;
    private File recordingFile;
    private long recordingStart;
    private Executor executor;
    private OnVideoSavedCallback callback;

    private VideoCapture(int targetRotation, int videoFrameRate, int bitRate) {
        this.targetRotation = targetRotation;
        this.videoFrameRate = videoFrameRate;
        this.bitRate = bitRate;
    }

    /**
     * Neither a bound camera nor an already running recording is checked here; CameraX reports an
     * error for both.
     */
    public void startRecording(OutputFileOptions options, Executor executor, OnVideoSavedCallback callback) {
        try {
            recording = new FileOutputStream(options.file);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "cannot create " + options.file, e));
            return;
        }
        recordingFile = options.file;
        recordingStart = SystemClock.elapsedRealtime();
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * Ends the current recording; does nothing when none is running.
     */
    public void stopRecording() {
        if (recording == null) {
            return;
        }
        OutputStream stream = recording;
        File file = recordingFile;
        Executor executor = this.executor;
        OnVideoSavedCallback callback = this.callback;
        recording = null;
        recordingFile = null;
        this.executor = null;
        this.callback = null;

        String header = "video frameRate=" + videoFrameRate + " bitRate=" + bitRate + " rotation=" + targetRotation
                + " durationMs=" + (SystemClock.elapsedRealtime() - recordingStart) + "\n";
        // The file is written on the thread calling stopRecording; CameraX finishes encoding in
        // the background and only then calls back.
        try (OutputStream out = stream) {
            out.write(header.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "cannot write " + file, e));
            return;
        }
        OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
        executor.execute(() -> callback.onVideoSaved(results));
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        private OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int targetRotation;
        private int videoFrameRate;
        private int bitRate;

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public Builder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(targetRotation, videoFrameRate, bitRate);
        }
    }
}
