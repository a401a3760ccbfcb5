// Stand-in for the InMobi SDK's start: the call is only logged.
package com.inmobi.sdk;

import android.app.Activity;
import android.util.Log;

public class InMobiSdk {
    private static final String TAG = "InMobiSdk";

    public static void init(Activity activity, String accountId) {
        Log.d(TAG, "init accountId=" + accountId);
    }
}
