// Stand-in for the AMap search SDK's ServiceSettings. No search service is stood in for, so the
// privacy terms gate nothing here.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
