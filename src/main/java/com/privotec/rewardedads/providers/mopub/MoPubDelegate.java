/*
 * Translates MoPub rewarded video callbacks into AdsProviderDelegate calls under the provider name
 * "MoPub-RV", which the constructor registers. mWaitingForClose is true from video start until
 * close or playback error. MoPubBridge reads it to skip loads and to take back presses while an ad
 * shows. Load callbacks clear the bridge's in-flight flag, and close or playback error ask the
 * bridge for the next ad.
 */
package com.privotec.rewardedads.providers.mopub;

import android.support.annotation.NonNull;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;
import com.privotec.publishingsdk.rewardedads.ProvidersDelegate;

import java.util.Set;

public class MoPubDelegate extends ProvidersDelegate implements MoPubRewardedVideoListener {
    private static String TAG = MoPubDelegate.class.getSimpleName();
    private boolean mWaitingForClose = false;
    private MoPubBridge mBridge;

    public MoPubDelegate(AdsProviderDelegate delegate, MoPubBridge bridge) {
        mBridge = bridge;
        mDelegate = delegate;
        mEnabled = true;
        mWaitingForClose = false;
        mDelegate.registerProvider("MoPub-RV");
    }

    public boolean isWaitingForClose() {
        return mWaitingForClose;
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        Log.v(TAG, "onRewardedVideoClicked");
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        Log.v(TAG, "onRewardedVideoClosed");
        // Cleared before requestRv, which skips loading while this flag is set.
        mWaitingForClose = false;

        // The ad is reported not ready before the close; readiness is reported again only through
        // onRewardedVideoLoadSuccess.
        mDelegate.adIsNotReady("MoPub-RV");
        mDelegate.adDidClose("MoPub-RV");

        mBridge.requestRv();
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward moPubReward) {
        Log.v(TAG, "onRewardedVideoCompleted: " + moPubReward.isSuccessful());

        // An unsuccessful reward from MoPub is reported as adShouldNotReward rather than dropped.
        if(moPubReward.isSuccessful()) {
            mDelegate.adShouldReward("MoPub-RV");
        }
        else {
            mDelegate.adShouldNotReward("MoPub-RV");
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {
        Log.v(TAG, "onRewardedVideoLoadFailure: " + moPubErrorCode.toString());
        // Clearing the in-flight flag lets the next 30-second poll try again without waiting for
        // the reset timer.
        mBridge.setRequestSent(false);
        mDelegate.adIsNotReady("MoPub-RV");
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        Log.v(TAG, "onRewardedVideoLoadSuccess");
        // Cleared so that a later load can be sent once this ad has been shown and closed.
        mBridge.setRequestSent(false);
        mDelegate.adIsReady("MoPub-RV");
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode moPubErrorCode) {
        Log.v(TAG, "onRewardedVideoPlaybackError: " + moPubErrorCode.toString());
        // A playback error is treated like a close, so the flag is cleared before requestRv.
        mWaitingForClose = false;
        mDelegate.adIsNotReady("MoPub-RV");
        mDelegate.adDidClose("MoPub-RV");
        mBridge.requestRv();
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        // Set before adWillShow so that requestRv and the back-press handling see the ad as
        // showing.
        mWaitingForClose = true;
        Log.v(TAG, "onRewardedVideoStarted");
        mDelegate.adWillShow("MoPub-RV");
    }
}
