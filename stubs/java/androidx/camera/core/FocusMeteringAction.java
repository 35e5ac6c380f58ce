// Stand-in for CameraX's FocusMeteringAction: a request to focus and meter on one point.
package androidx.camera.core;

public final class FocusMeteringAction {
    private final MeteringPoint point;

    private FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        /**
         * Only the point is kept, none of CameraX's metering modes or auto-cancel.
         */
        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
