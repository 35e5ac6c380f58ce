/*
 * The location permission set for PermissionHelper; fine and coarse must both be granted.
 */
package com.talvelia.nj.ui.permission;

import android.Manifest;

public class Permissions {
    public static final String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
}
