// Stand-in for CameraX's UseCase: common base of what can be bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
}
