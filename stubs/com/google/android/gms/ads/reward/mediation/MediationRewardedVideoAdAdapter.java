// Stand-in for the Google Mobile Ads SDK's rewarded video mediation adapter interface, which the
// host SDK calls.
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface MediationRewardedVideoAdAdapter {
    void initialize(Context context, MediationAdRequest adRequest, String userId,
            MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle mediationExtras);

    boolean isInitialized();

    void loadAd(MediationAdRequest adRequest, Bundle serverParameters, Bundle mediationExtras);

    void showVideo();

    void onDestroy();

    void onPause();

    void onResume();
}
