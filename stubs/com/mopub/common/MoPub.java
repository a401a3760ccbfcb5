// Stand-in for the MoPub SDK's lifecycle entry points: each call is only logged.
package com.mopub.common;

import android.app.Activity;
import android.util.Log;

/**
 * Each method here only logs; in the MoPub SDK these calls reach its lifecycle listeners.
 */
public class MoPub {
    private static final String TAG = "MoPub";

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity);
    }

    public static void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed " + activity);
    }
}
