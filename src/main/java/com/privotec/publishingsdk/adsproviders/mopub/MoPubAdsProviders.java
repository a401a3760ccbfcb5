/*
 * Supplies a MoPub banner as an ad view for the SDK. The constructor builds a MoPubView for the ad
 * unit with auto-refresh off, wires its loaded, failed and clicked callbacks to a delegate, and
 * registers a lifecycle hook that destroys the view. createAdView must run before requestAd: it
 * stores the delegate that both the callbacks and the offline path use, wraps the view in a
 * full-size layout and picks the reported banner size.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.Utils;
import com.privotec.publishingsdk.services.AdsProviders;
import com.privotec.publishingsdk.services.AdsProvidersDelegate;

public class MoPubAdsProviders implements AdsProviders{

	private static final String TAG = MoPubAdsProviders.class.getSimpleName();
	
	private String mAdKey;
	private int mWidth;
	private int mHeight;
	private MoPubView mMoPubView;
	private String mOrientation;
	private RelativeLayout mRelativeLayout;
	private AdsProvidersDelegate mDelegate;
	private Activity mActivity;
	
	public MoPubAdsProviders(Activity activity, String adKey,String orientation){

		// The app lifecycle manager calls this hook on destroy, which frees the MoPub view.
		ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
			
		
			@Override
			public void onDestroy() {
				if (mMoPubView != null) {
					mMoPubView.destroy();
				}
			}
		});
		mActivity = activity;
		mOrientation = orientation;
		
		mAdKey = adKey;
		
		mMoPubView = new MoPubView(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

		mMoPubView.setLayoutParams(layoutParams);
		mMoPubView.setAdUnitId(adKey);
		
		// With auto-refresh off, a new banner is fetched only when requestAd is called.
		mMoPubView.setAutorefreshEnabled(false);
		
		
		mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
			
			@Override
			public void onBannerLoaded(MoPubView banner) {
				Log.v(TAG, "onBannerLoaded");
				// mDelegate is null until createAdView runs, so a load finishing before then would
				// throw NullPointerException.
				mDelegate.requestCompleted();
			}
			
			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				Log.v(TAG, "onBannerFailed");
				mDelegate.requestFailed();
			}
			
			@Override
			public void onBannerExpanded(MoPubView banner) {
			}
			
			@Override
			public void onBannerCollapsed(MoPubView banner) {
			}
			
			@Override
			public void onBannerClicked(MoPubView banner) {
				Log.v(TAG, "onBannerClicked");
				mDelegate.bannerTapped();
			}
		});
		
	}
	
	@Override
	public View createAdView(AdsProvidersDelegate delegate) {
		mDelegate = delegate;
		mRelativeLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		mRelativeLayout.setLayoutParams(layoutParams);
		mRelativeLayout.addView(mMoPubView);
		
		
		// Large gives 720x90, medium gives 480x60, and any other result gives 320x50; for example,
		// BannerSizeMedium makes getWidth return 480 and getHeight return 60.
		switch (Utils.calculateBannerSize(mActivity,mOrientation)) {
		case BannerSizeLarge:
			mWidth = 720;
			mHeight = 90;
			break;
		case BannerSizeMedium:
			mWidth = 480;
			mHeight = 60;
			break;
		default:
			mWidth = 320;
			mHeight = 50;
		}

		return mRelativeLayout;
	}

	@Override
	public int getHeight() {
		// Returns 0 until createAdView has run, because the int field starts at its default.
		return mHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public void requestAd() {
		// With no network, failure is reported on a new thread and loadAd is skipped, so the
		// delegate hears of the request once.
		if (Utils.isNetworkAvailable(mActivity) == false) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The failure is delivered on this background thread, not the UI thread.
					mDelegate.requestFailed();
				}
			}).start();
			
		}
		else if (mMoPubView !=null)
			mMoPubView.loadAd();
	}
	
	@Override
	public void setAdKey(String adKey) {
		mAdKey = adKey;
		// The new unit takes effect on the next loadAd; a banner already shown is left as it is.
		mMoPubView.setAdUnitId(adKey);	
	}

}
