/*
 * getString needs no context: it reads resources from the application that NjApplication registers
 * with Utils.init.
 */
package com.talvelia.nj.commmon.utils;

import android.widget.TextView;

public class UIHelper {

    public static String getString(int resId) {
        return com.blankj.utilcode.util.Utils.getApp().getString(resId);
    }

    public static void setLeftDrawable(TextView textView, int resId) {
        // Passing 0 as resId clears the left drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
