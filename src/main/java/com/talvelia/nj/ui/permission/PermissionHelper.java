/*
 * Checks every permission first and, only when one is missing, registers a one-off launcher for a
 * multiple-permission request whose callback unregisters it and reports the outcome.
 */
package com.talvelia.nj.ui.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Calls onPassed once every permission is granted: at once when they already are, else after the
 * user grants them. A refusal shows the rationale.
 */
public class PermissionHelper {
    /**
     * Gives each registration its own key, since the registry keeps launchers by key.
     */
    private static int requests = 0;

    public static void requestPermissions(ComponentActivity activity, String[] permissions, String rationale, PermissionListener listener) {
        // Starts true, and &= turns it false for good at the first missing permission; an empty
        // array counts as granted.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPassed();
            return;
        }
        // A holder, because the callback must reach the launcher that register returns only after
        // the lambda exists.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering on the registry with a key, rather than through registerForActivityResult,
        // is allowed at any point in the activity's life, and in return the launcher must be
        // unregistered by hand.
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register("PermissionHelper" + (requests++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // An empty result, as when the request is cancelled, counts as a refusal.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        listener.onPassed();
                    } else {
                        Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
    }
}
