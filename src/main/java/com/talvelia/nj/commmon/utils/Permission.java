/*
 * Checks and requests the camera and storage runtime permissions for an activity.
 * isPermissionGranted only inspects the current state. checkPermission also asks the user when
 * anything is missing, and the answer arrives later at the activity under REQUEST_CODE.
 */
package com.talvelia.nj.commmon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

//动态申请权限
public class Permission {
    /**
     * Application permission list.
     */
    private static final String[] permission = {
        Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    /**
     * Internal request code of permission request Callback.
     */
    public static final int REQUEST_CODE = 5;

    /**
     * Check whether the application requires permission.
     *
     * @param activity The current activity,
     * @return When you already have permission it returns true, otherwise it returns false.
     */
    public static boolean isPermissionGranted(Activity activity) {
        // Permission is dynamically granted after 6.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The loop stops at the first permission not granted, so a single missing one makes
            // the whole check false.
            for (int i = 0; i < permission.length; i++) {
                int checkSelfPermissionRet = ContextCompat.checkSelfPermission(activity,
                        permission[i]);
                if (checkSelfPermissionRet != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        // This line is reached without any check when SDK_INT is below M, so older devices always
        // report true.
        return true;
    }
    /**
     * Check permissions.
     * Pop up the permission authorization dialog box.
     */
    public static boolean checkPermission(Activity activity) {
        if (Permission.isPermissionGranted(activity)) {
            return true;
        } else {
            // All three permissions are requested, granted ones included. The false returned here
            // stays false even if the user grants them, so the caller must check again in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, Permission.permission, Permission
                    .REQUEST_CODE);
            return false;
        }
    }
}
