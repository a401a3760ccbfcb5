/*
 * Drives MoPub rewarded video ads for the rewarded-ads layer. A Timer started in the constructor
 * calls requestRv at once and then every 30 seconds, but requestRv does nothing until init has
 * stored a delegate and a non-empty ad unit id. init builds the MoPubDelegate that receives MoPub
 * callbacks, registers a lifecycle delegate, and loads the first ad. The lifecycle delegate
 * forwards events to MoPub and stops or restarts the polling timer on pause and resume.
 * mRequestSent, which MoPubDelegate also sets through setRequestSent, keeps one load in flight at
 * a time.
 */
package com.privotec.rewardedads.providers.mopub;

import android.app.Activity;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.rewardedads.AdsProviderBridgeImpl;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class MoPubBridge extends AdsProviderBridgeImpl {
    private final static String TAG = MoPubBridge.class.getSimpleName();

    private MoPubDelegate mMoPubDelegate;
    private String mAdKey;

    private Activity mActivity;
    /**
     * True while a load is in flight. requestRv sets it, and either the delegate's load callbacks
     * or the 30-second timer in setRequestSent clears it.
     */
    private Boolean mRequestSent = false;

    /**
     * mTimer polls requestRv; mSendTimer clears mRequestSent if no load callback arrives in time.
     */
    private Timer mTimer = null;
    private Timer mSendTimer = null;

    public MoPubBridge(){
        initTimer();
    }

    private void initTimer(){
        // The null check keeps a resume without a prior pause from starting a second polling
        // timer.
        if(mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requestRv();
                }
            }, 0, 30000);
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void init(AdsProviderDelegate delegate, ConfigurationFetcherHelper fetcherHelper, Activity activity) {
        // mName, mProviderDelegate and mEnabled are fields inherited from AdsProviderBridgeImpl.
        mName = "MoPub-RV";

        mMoPubDelegate = new MoPubDelegate(delegate, this);
        mProviderDelegate = mMoPubDelegate;
        mActivity = activity;

        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState state, Object data) {
                MoPub.onResume(mActivity);
                initTimer();
            }

            @Override
            public void onPaused() {
                MoPub.onPause(mActivity);
                // Cancelling and nulling the timer stops polling while paused. It also lets
                // initTimer start a fresh timer on resume, since a cancelled java.util.Timer
                // cannot be scheduled again.
                if(mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = null;
            }

            @Override
            public void onStart() {
                MoPub.onStart(mActivity);
            }

            @Override
            public void onStop() {
                MoPub.onStop(mActivity);
            }

            @Override
            public void onDestroy() {
                MoPub.onDestroy(mActivity);
            }

            @Override
            public boolean onBackPressed() {
                boolean retVal = false;

                // Returns true only while a rewarded video is showing, after passing the press to
                // MoPub.
                if(mMoPubDelegate != null && mMoPubDelegate.isWaitingForClose()) {
                    MoPub.onBackPressed(mActivity);
                    retVal = true;
                }

                return retVal;
            }
        });

        mAdKey = fetcherHelper.getString("moPubAdUnitId");

        // Without an ad unit id the provider stays disabled and requestRv keeps skipping.
        if((mAdKey != null && !mAdKey.isEmpty())) {
            MoPubRewardedVideos.initializeRewardedVideo(activity);

            MoPubRewardedVideos.setRewardedVideoListener(mMoPubDelegate);

            Log.v(TAG, "init requesting new rewarded ad.");

            requestRv();

            mEnabled = true;
        }
    }

    @Override
    public boolean validateCredentials(ConfigurationFetcherHelper fetcherHelper) {
        Boolean ret = false;
        String adUnit = fetcherHelper.getString("moPubAdUnitId");

        if(adUnit != null && !adUnit.isEmpty())
            ret = true;

        return ret;
    }

    @Override
    public boolean isAdReady() {
        boolean ret = false;

        try {
            ret = MoPubRewardedVideos.hasRewardedVideo(mAdKey);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        Log.d(TAG, "isAdReady for key=" + mAdKey + " returned " + (mEnabled && ret?"YES":"NO"));

        // Requires both the enabled flag and a loaded ad; a MoPub exception counts as not ready.
        return mEnabled && ret;
    }

    @Override
    public boolean internalIsAdReady(){
        boolean ret = false;

        // do not check mEnabled flag
        try {
            ret = MoPubRewardedVideos.hasRewardedVideo(mAdKey);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return ret;
    }

    @Override
    public boolean showAd() {
        boolean ret = false;

        // Shows only when isAdReady is true; the return value tells the caller whether a show was
        // attempted.
        if(isAdReady()) {

            Log.d(TAG, "showAd for key=" + mAdKey);

            MoPubRewardedVideos.showRewardedVideo(mAdKey);
            ret = true;
        }

        return ret;
    }

    @Override
    public void onResume(AppLifeCycleResumeState state) {
        // nothing to do on resume.
    }

    @Override
    public void onPaused() {
        // nothing to do on pause.
    }

    /**
     * synchronized because it runs on the polling timer thread as well as from init and
     * MoPubDelegate.
     */
    protected synchronized void requestRv() {
        if(mMoPubDelegate != null && mAdKey != null && !mAdKey.isEmpty()) {
            boolean hasRewardedVideo = false;

            try {
                hasRewardedVideo = MoPubRewardedVideos.hasRewardedVideo(mAdKey);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            Log.v(TAG, "requestRv hasRewardedVideo: " + hasRewardedVideo + " mRequestSent: " + mRequestSent + " isWaitingForClose: " + mMoPubDelegate.isWaitingForClose());


            // If Rewarded Video already available or already new Rewarded Video requested or Rewarded Video was shown, skip checking.
            if (!hasRewardedVideo && !mRequestSent && !mMoPubDelegate.isWaitingForClose()) {

                Log.v(TAG, "requestRv requesting new rewarded ad.");

                // Marking the request before loading stops the next poll from sending a duplicate.
                // A load callback resets the flag, or the reset timer does after 30 seconds.
                setRequestSent(true);

                MoPubRewardedVideos.loadRewardedVideo(mAdKey);
            }
        }
        else {
            Log.v(TAG, "requestRv provider was initialized yet, cant ask for video.");
        }
    }

    public synchronized void setRequestSent(Boolean value) {

        Log.v(TAG, "setRequestSent " + value);

        mRequestSent = value;

        // Example: setRequestSent(true) at t=0 replaces any pending reset timer and clears the
        // flag at t=30 s. If a load callback calls setRequestSent(false) first, that call cancels
        // the timer.
        if(mRequestSent) {
            if(mSendTimer != null) {
                mSendTimer.cancel();
            }

            mSendTimer = new Timer();
            mSendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "setRequestSent false");
                    mRequestSent = false;
                }
            }, 30000);
        }
        else {
            if(mSendTimer != null) {
                mSendTimer.cancel();
            }

            mSendTimer = null;
        }

    }
}
