// Stand-in for the MoPub SDK's rewarded videos: no ad server is reached. A load of a non-empty ad
// unit succeeds, of an empty one fails; a shown video plays at once, rewards and closes, and is
// used up. Callbacks are posted to the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {
    private static final String TAG = "MoPubRewardedVideos";
    /**
     * Every reward here is 10 coins; the SDK takes the reward from the ad unit's settings.
     */
    public static final String REWARD_LABEL = "coins";
    public static final int REWARD_AMOUNT = 10;

    private static final Set<String> mLoadedAdUnits = Collections.synchronizedSet(new HashSet<String>());
    private static volatile MoPubRewardedVideoListener mListener;

    /**
     * Only logs here; in the SDK this sets up rewarded videos and must come before any load.
     */
    public static void initializeRewardedVideo(Activity activity) {
        Log.d(TAG, "initializeRewardedVideo " + activity);
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        Log.d(TAG, "setRewardedVideoListener " + listener);
        mListener = listener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return mLoadedAdUnits.contains(adUnitId);
    }

    public static void loadRewardedVideo(final String adUnitId) {
        Log.d(TAG, "loadRewardedVideo " + adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    mListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                } else {
                    mLoadedAdUnits.add(adUnitId);
                    mListener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        Log.d(TAG, "showRewardedVideo " + adUnitId);
        if (!mLoadedAdUnits.remove(adUnitId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoStarted(adUnitId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success(REWARD_LABEL, REWARD_AMOUNT));
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoClosed(adUnitId);
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
