// Stand-in for CameraX's CameraControl: there is no lens to drive, so it keeps the latest
// focus/metering request.
package androidx.camera.core;

public class CameraControl {
    private FocusMeteringAction focusMeteringAction;

    /**
     * Only stores the request and returns nothing; CameraX returns a future that completes with
     * the focus result.
     */
    public void startFocusAndMetering(FocusMeteringAction action) {
        focusMeteringAction = action;
    }
}
