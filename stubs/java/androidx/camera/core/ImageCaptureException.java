// Stand-in for CameraX's ImageCaptureException: why a still picture could not be saved.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * No error code here; CameraX's constructor also takes one.
     */
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
