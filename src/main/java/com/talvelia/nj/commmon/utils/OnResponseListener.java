/*
 * Callback for a request that reports a result string on success or a message on error.
 */
package com.talvelia.nj.commmon.utils;

public interface OnResponseListener {
    void onSuccess(String result);
    void onError(String msg);
}
