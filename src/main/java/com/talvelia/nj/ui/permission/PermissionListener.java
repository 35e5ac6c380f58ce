/*
 * Called only after every requested permission is granted; a refusal never calls it.
 */
package com.talvelia.nj.ui.permission;

public interface PermissionListener {
    void onPassed();
}
