// Stand-in for CameraX's Camera: the camera that use cases are bound to, giving access to its
// control.
package androidx.camera.core;

public class Camera {
    private final CameraControl cameraControl = new CameraControl();

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
