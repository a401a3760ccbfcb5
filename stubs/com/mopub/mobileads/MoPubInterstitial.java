// Stand-in for the MoPub SDK's interstitial: no ad server is reached. A load is ready, or fails
// without an ad unit; a shown ad is dismissed at once and used up. Callbacks are posted to the
// main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
    private static final String TAG = "MoPubInterstitial";

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        /**
         * Never called here; the SDK calls it when the user taps the ad.
         */
        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String mAdUnitId;
    private InterstitialAdListener mInterstitialAdListener;
    private boolean mReady = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MoPubInterstitial(Activity activity, String adUnitId) {
        Log.d(TAG, "MoPubInterstitial " + adUnitId);
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        Log.d(TAG, "load " + mAdUnitId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAdListener == null) {
                    return;
                }
                if (mAdUnitId == null || mAdUnitId.isEmpty()) {
                    mInterstitialAdListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                } else {
                    mReady = true;
                    mInterstitialAdListener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    /**
     * show returns nothing here, while the SDK's show returns whether the ad was shown.
     */
    public void show() {
        Log.d(TAG, "show " + mAdUnitId + " ready " + mReady);
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAdListener.onInterstitialShown(MoPubInterstitial.this);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInterstitialAdListener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "destroy " + mAdUnitId);
        mInterstitialAdListener = null;
    }
}
