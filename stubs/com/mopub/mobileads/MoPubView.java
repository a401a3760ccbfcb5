// Stand-in for the MoPub SDK's banner view: no ad server is reached. A load ends in loaded, or in
// failed without an ad unit; a click on the view is the banner's click. Callbacks are posted to
// the main looper.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private static final String TAG = "MoPubView";

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        /**
         * Expanded and collapsed are never called here; the SDK calls them when a rich media ad
         * expands or closes.
         */
        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String mAdUnitId;
    private BannerAdListener mBannerAdListener;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "click " + mAdUnitId);
                if (mBannerAdListener != null) {
                    mBannerAdListener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId " + adUnitId);
        mAdUnitId = adUnitId;
    }

    /**
     * The flag is ignored here; the SDK uses it to turn the banner's periodic refresh on or off.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        Log.d(TAG, "setAutorefreshEnabled " + enabled);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + mAdUnitId);
        final String adUnitId = mAdUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBannerAdListener == null) {
                    return;
                }
                if (adUnitId == null || adUnitId.isEmpty()) {
                    mBannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                } else {
                    mBannerAdListener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "destroy " + mAdUnitId);
        mBannerAdListener = null;
    }
}
