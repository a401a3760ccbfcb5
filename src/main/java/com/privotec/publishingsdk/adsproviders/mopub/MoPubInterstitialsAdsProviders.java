/*
 * Wraps a MoPub interstitial as an SDK interstitial provider. The constructor posts creation of
 * the interstitial to the UI thread and maps its shown, loaded, failed, dismissed and clicked
 * callbacks to the location delegate, passing null as the first argument and this provider as the
 * last. cacheAd and show also post their work to the UI thread, and a lifecycle hook destroys the
 * interstitial when the app is destroyed.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.services.InterstitialsAdsProviders;

import org.json.JSONObject;

public class MoPubInterstitialsAdsProviders implements InterstitialsAdsProviders{
	private static final String TAG = MoPubInterstitialsAdsProviders.class.getSimpleName();
	
	private String mAdKey;
	private Activity mActivity;
	private LocationInternalDelegate mDelegate;
	private MoPubInterstitial mInterstitial;
	
	public MoPubInterstitialsAdsProviders(final Activity activity, final String adKey, LocationInternalDelegate delegate,
			JSONObject params) {
		ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
			
		
			@Override
			public void onDestroy() {
				if (mInterstitial != null) {
					mInterstitial.destroy();
				}
			}
		});
		mDelegate = delegate;
		mActivity = activity;
		mAdKey = adKey;
		
		// The interstitial is created on the UI thread. cacheAd and show also run there, after this
		// runnable, so they never find mInterstitial null.
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				mInterstitial = new MoPubInterstitial(activity, adKey);
				mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
					
					@Override
					public void onInterstitialShown(MoPubInterstitial interstitial) {
						mDelegate.onShown(null, MoPubInterstitialsAdsProviders.this);
					}
					
					@Override
					public void onInterstitialLoaded(MoPubInterstitial interstitial) {
						mDelegate.onLocationLoaded(null, MoPubInterstitialsAdsProviders.this);
						
					}
					
					@Override
					public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
						// Every MoPub error code is reported as the same PSDK_CORE_BASE_ERROR, so
						// the caller cannot tell failure causes apart.
						mDelegate.onLocationFailed(null,PublishingSDKErrors.PSDK_CORE_BASE_ERROR,MoPubInterstitialsAdsProviders.this);
						
					}
					
					@Override
					public void onInterstitialDismissed(MoPubInterstitial interstitial) {
						mDelegate.onClosed(null, MoPubInterstitialsAdsProviders.this);
					}
					
					@Override
					public void onInterstitialClicked(MoPubInterstitial interstitial) {
						mDelegate.onClicked(null, MoPubInterstitialsAdsProviders.this);
					}
				});
			}
		});

	}

	@Override
	public boolean cacheAd() {
		// Repeated cacheAd calls do not reload an interstitial that is already ready.
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if (mInterstitial.isReady() == false) {
					mInterstitial.load();
				}
			}
		});
		// Returns true at once, before any load has run; the outcome arrives later through
		// onInterstitialLoaded or onInterstitialFailed.
		return true;
	}

	@Override
	public String getName() {
		// This constant name identifies the provider to the rest of the SDK.
		return "mopub";
	}

	@Override
	public void show() {
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Unlike cacheAd, this calls show without first checking isReady.
				mInterstitial.show();
			}
		});
	}

	@Override
	public void stopAds() {
	}
}
