/*
 * Sets up process-wide state once, before any screen opens: the utility library's application, the
 * crash handler under the package id, and the HTTP library's base address.
 */
package com.talvelia.nj;

import android.app.Application;

import com.itheima.retrofitutils.ItheimaHttp;
import com.talvelia.nj.sport_motion.CrashHandler;

public class NjApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The library's own start-up provider is not in this manifest.
        com.blankj.utilcode.util.Utils.init(this);
        CrashHandler.getInstance().init(this, BuildConfig.APPLICATION_ID);
        ItheimaHttp.init(this, getString(R.string.baseUrl));
    }
}
