/*
 * Static helpers that read the device: a banner size class from the screen's dimensions, and
 * whether a connected network exists.
 */
package com.privotec.publishingsdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class Utils {

    public enum BannerSize {
        BannerSizeSmall,
        BannerSizeMedium,
        BannerSizeLarge
    }

    /**
     * The banner class from the screen's width in dp for the orientation: in "landscape" the
     * longer side, otherwise the shorter one.
     */
    public static BannerSize calculateBannerSize(Activity activity, String orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        // At 1080x1920 px and density 3.0 the screen is 360x640 dp: portrait takes 360, landscape
        // takes 640.
        float sizeDp = "landscape".equals(orientation) ? Math.max(widthDp, heightDp) : Math.min(widthDp, heightDp);

        // Checked from the top: 640 dp is below 720 but at least 480, so Medium; 360 dp is Small;
        // 720 or more is Large.
        if (sizeDp >= 720) {
            return BannerSize.BannerSizeLarge;
        }
        if (sizeDp >= 480) {
            return BannerSize.BannerSizeMedium;
        }
        return BannerSize.BannerSizeSmall;
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which is read as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }
}
