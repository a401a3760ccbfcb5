package com.privotec.publishingsdk.core;

import android.app.Activity;

/**
 * What the SDK knows of the host app: its activity.
 */
public class PublishingSDKAppInfo {
    private final Activity mActivity;

    public PublishingSDKAppInfo(Activity activity) {
        // Stored as given, null included. getActivity returns this same instance.
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
