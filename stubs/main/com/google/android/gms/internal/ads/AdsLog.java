// Stand-in for the ads SDK's log helper: its log calls, and a main-thread check.
package com.google.android.gms.internal.ads;

import android.os.Looper;
import android.util.Log;

public final class AdsLog {
    public static final String TAG = "Ads";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }

    public static void warn(String msg, Throwable error) {
        Log.w(TAG, msg, error);
    }

    // throws msg unless called on the main thread
    public static void checkMainThread(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(msg);
        }
    }
}
