// Stand-in for the Singular SDK: each call is only logged, and nothing is sent.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public class Singular {
    private static final String TAG = "Singular";

    public static void init(Context context, SingularConfig config) {
        Log.d(TAG, "init key=" + config.mApiKey + " secret set=" + (config.mSecret != null && !config.mSecret.isEmpty()));
    }

    /**
     * This stub keeps no user ID, unlike Singular.
     */
    public static void setCustomUserId(String customUserId) {
        Log.d(TAG, "setCustomUserId " + customUserId);
    }

    public static void revenue(String currency, double amount) {
        Log.d(TAG, "revenue " + amount + " " + currency);
    }
}
