// Stand-in for CameraX's MeteringPoint: a point to focus/meter on, as fractions (0..1) of the
// preview's width and height.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
