/*
 * Adapts MoPub rewarded video to AdMob's mediation adapter interface. initialize stores the AdMob
 * listener and an ad unit read from the server bundle, starts MoPub rewarded video, and registers
 * a MoPub listener whose callbacks forward to that stored AdMob listener. loadAd and showVideo
 * then work only on that one ad unit. The lifecycle methods pass the stored context, cast to
 * Activity, to MoPub. initialize must run before the other methods, because they read the ad unit
 * and listener it sets, and the context must be an Activity or the casts throw ClassCastException.
 */
package com.privotec.publishingsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.OnContextChangedListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class TTAdapterMoPubRewardedAds implements MediationRewardedVideoAdAdapter,OnContextChangedListener{
	private static final String TAG = TTAdapterMoPubRewardedAds.class.getSimpleName();
	private MediationRewardedVideoAdListener mMediationRewardedVideoAdListener;
	private MediationRewardedVideoAdAdapter mMediationRewardedVideoAdAdapter;
	private Context mContext;
	private String mAdUnit;
	/**
	 * Set once, by the first initialize call, and never cleared, so any later initialize call
	 * keeps the first call's context, listener and ad unit.
	 */
	private boolean initialized;
	
	/**
	 * Carries MoPub's reward label and amount as an AdMob RewardItem, unchanged; for example,
	 * label "coins" with amount 5 reaches onRewarded as type "coins" and amount 5.
	 */
	private class MoPubRewardToAdmob implements RewardItem{
		private final String mType;
		private final int mAmount;
		
		MoPubRewardToAdmob(String type, int amount){
			mType = type;
			mAmount = amount;
		}

		@Override
		public int getAmount() {
			return mAmount;
		}

		@Override
		public String getType() {
			return mType;
		}
	}

	@Override
	public void initialize(Context context, MediationAdRequest adRequest,
			String userId, MediationRewardedVideoAdListener listener,
			Bundle serverBundle, Bundle mediationServerBundle) {
		Log.d(TAG,"initialize");
		
		//bind to mopub listener
	    MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {

	        // MoPub passes a set of ad unit IDs, so the check below tests membership rather than
	        // comparing a single ID.
	        @Override
	        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
	        	Log.d(TAG,"onRewardedVideoCompleted");
	        	// Only a completion of this adapter's ad unit is reported as a reward.
	        	if (adUnitIds.contains(mAdUnit)) {
	        		String type = reward.getLabel();
	        		int amount = reward.getAmount();
	        		mMediationRewardedVideoAdListener.onRewarded(mMediationRewardedVideoAdAdapter,new MoPubRewardToAdmob(type,amount));
	        	}
	        	
	        }

	        @Override
	        public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
	        	Log.e(TAG,"onRewardedVideoLoadFailure "+errorCode.toString());
	        	mMediationRewardedVideoAdListener.onAdFailedToLoad(mMediationRewardedVideoAdAdapter,errorCode.hashCode());
	        }

	        @Override
	        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
	        	Log.d(TAG,"onRewardedVideoLoadSuccess");
	        	mMediationRewardedVideoAdListener.onAdLoaded(mMediationRewardedVideoAdAdapter);
	        }

	        @Override
	        public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
	        	Log.e(TAG,"onRewardedVideoPlaybackError "+errorCode.toString());
	        	mMediationRewardedVideoAdListener.onAdFailedToLoad(mMediationRewardedVideoAdAdapter,errorCode.hashCode());
	        }

	        @Override
	        public void onRewardedVideoStarted(@NonNull String adUnitId) {
	        	Log.d(TAG,"onRewardedVideoStarted");
	        	// A started video is reported to AdMob twice, first as opened and then as video
	        	// started, in that order.
	        	mMediationRewardedVideoAdListener.onAdOpened(mMediationRewardedVideoAdAdapter);
	        	mMediationRewardedVideoAdListener.onVideoStarted(mMediationRewardedVideoAdAdapter);
	        }

	        @Override
	        public void onRewardedVideoClicked(@NonNull String adUnitId) {
	        	Log.d(TAG,"onRewardedVideoClicked");
	        	mMediationRewardedVideoAdListener.onAdClicked(mMediationRewardedVideoAdAdapter);
	        }

	        @Override
	        public void onRewardedVideoClosed(@NonNull String adUnitId) {
	        	Log.d(TAG,"onRewardedVideoClosed");
	        	mMediationRewardedVideoAdListener.onAdClosed(mMediationRewardedVideoAdAdapter);
	        }
	    };


		// The MoPub listener built above is discarded on repeat calls, and a listener passed to a
		// repeat call is ignored in favour of the stored one.
		if (initialized == false) {
			mContext = context;
			mMediationRewardedVideoAdListener = listener;
			mMediationRewardedVideoAdAdapter = this;
			initialized = true;
			// Bundle.getString returns null when the "parameter" key is missing, and mAdUnit then
			// stays null for every later load and show.
			mAdUnit = serverBundle.getString("parameter");
			
			MoPubRewardedVideos.initializeRewardedVideo((Activity)mContext);
			MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
		}
		
		// This runs on every call, including repeats, and always reports to the listener stored by
		// the first call.
		mMediationRewardedVideoAdListener.onInitializationSucceeded(this);
		
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void loadAd(MediationAdRequest adRequest, Bundle serverBundle,
					   Bundle mediationServerBundle) {
		Log.d(TAG,"loadAd");
		// When MoPub already holds a video for this unit, success is reported at once with no new
		// request; otherwise the result arrives later through onRewardedVideoLoadSuccess or
		// onRewardedVideoLoadFailure.
		if (MoPubRewardedVideos.hasRewardedVideo(mAdUnit))
		{
			mMediationRewardedVideoAdListener.onAdLoaded(this);
		}
		else
		{
			MoPubRewardedVideos.loadRewardedVideo(mAdUnit);
		}
	}

	@Override
	public void onContextChanged(Context context) {
		Log.d(TAG,"onContextChanged");
		// A null context is ignored, so the lifecycle calls keep using the previous one.
		if (context != null) {
			mContext = context;
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG,"onDestroy");
		// mContext here is the latest non-null value from onContextChanged, or the initialize
		// context if it never changed.
		MoPub.onDestroy((Activity) mContext);
	}

	@Override
	public void onPause() {
		Log.d(TAG,"onPause");
		MoPub.onPause((Activity) mContext);
	}

	@Override
	public void onResume() {
		Log.d(TAG,"onResume");
		MoPub.onResume((Activity) mContext);
	}

	@Override
	public void showVideo() {
		Log.d(TAG,"showVideo");
		if (MoPubRewardedVideos.hasRewardedVideo(mAdUnit)) 
		{	
			MoPubRewardedVideos.showRewardedVideo(mAdUnit);
		} 
		else 
		{
			// When no video is ready, AdMob's no-fill error is reported through onAdFailedToLoad.
			mMediationRewardedVideoAdListener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_NO_FILL);
		}	
	}

}
