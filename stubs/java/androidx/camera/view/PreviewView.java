// Stand-in for CameraX's PreviewView: an empty view that offers a surface provider for a Preview,
// reports the display of the window it is shown in (also before it is attached, when the stand-in
// camera provider is already ready) and turns touch coordinates into metering points relative to
// its current size.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    @Override
    public Display getDisplay() {
        Display display = super.getDisplay();
        return display != null ? display
                : ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public MeteringPointFactory getMeteringPointFactory() {
        // Plain fractions of the view size; CameraX's factory also maps through how the preview is
        // scaled and cropped.
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
