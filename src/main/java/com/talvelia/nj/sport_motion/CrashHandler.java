/*
 * Registers itself as the default handler for uncaught exceptions. When any thread dies from one,
 * it writes the thread name and stack trace to logcat and, through Logger, to the log file, then
 * ends the process. The single instance comes from getInstance, and nothing is caught until init
 * has run.
 */
package com.talvelia.nj.sport_motion;

import android.content.Context;
import android.util.Log;

import java.lang.ref.SoftReference;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private String TAG = "leo";
    private SoftReference<Context> mContextRef;
    private static CrashHandler sCrashHandler =new CrashHandler();
    private String mApplicationId;
    private CrashHandler(){}

    public static CrashHandler getInstance(){
        return sCrashHandler;
    }

    public void init(Context cxt,String applicationId){

        Thread.setDefaultUncaughtExceptionHandler(this);

        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not held.
        mContextRef  = new SoftReference<Context>(cxt.getApplicationContext());
        mApplicationId = applicationId;

    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(TAG,"thread:"+ thread.getName());
        Log.i(TAG,"ex:"+ ex);
        StringBuilder sb = new StringBuilder();
        sb.append("\n********************************************************\n");
        sb.append("\n********************************************************\n");
        sb.append("Thread ").append(thread.getName())
                .append(" has crashed\n")
                .append(Log.getStackTraceString(ex));
        Logger.debug(sb.toString());
        Log.d(TAG, "uncaughtException: "+sb.toString());
        //处理退出
        System.exit(0);
    }
}
