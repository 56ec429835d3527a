// Stand-in for the ads SDK's log helper: its log calls, and e(msg), a main-thread check.
package b.v;

import android.os.Looper;
import android.util.Log;

public final class t {
    public static final String TAG = "Ads";

    public static void A2(String msg) {
        Log.d(TAG, msg);
    }

    public static void N2(String msg) {
        Log.i(TAG, msg);
    }

    public static void Q2(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }

    public static void Y2(String msg, Throwable error) {
        Log.e(TAG, msg, error);
    }

    public static void b3(String msg, Throwable error) {
        Log.w(TAG, msg, error);
    }

    // throws msg unless called on the main thread
    public static void e(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(msg);
        }
    }
}
