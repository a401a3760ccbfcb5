// Stand-in for the MoPub SDK's rewarded video listener.
package com.mopub.mobileads;

import android.support.annotation.NonNull;

import com.mopub.common.MoPubReward;

import java.util.Set;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadSuccess(@NonNull String adUnitId);

    void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode);

    void onRewardedVideoStarted(@NonNull String adUnitId);

    void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode);

    void onRewardedVideoClicked(@NonNull String adUnitId);

    void onRewardedVideoClosed(@NonNull String adUnitId);

    void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward);
}
