/*
 * Checks the MoPub rewarded-video adapter as the Google Mobile Ads SDK would drive it, with a
 * Recorder proxy as the listener and the ad unit in the server bundle. The tests cover the full
 * load, show and reward sequence, a show with nothing loaded after a second initialize, and a
 * video shown for another ad unit that must bring no reward.
 */
package com.privotec.publishingsdk;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TTAdapterMoPubRewardedAdsTest {
    private Activity mActivity;
    private TTAdapterMoPubRewardedAds mAdapter;
    private Recorder mListener;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mAdapter = new TTAdapterMoPubRewardedAds();
        mListener = new Recorder();
    }

    /**
     * Passes the ad unit under the "parameter" key and null for every other argument.
     */
    private void initialize(Recorder listener, String adUnit) {
        Bundle serverBundle = new Bundle();
        serverBundle.putString("parameter", adUnit);
        mAdapter.initialize(mActivity, null, null, listener.as(MediationRewardedVideoAdListener.class), serverBundle, null);
    }

    @Test
    public void loadsAndShowsMoPubVideoAndRewardsWithMoPubsReward() {
        initialize(mListener, "adapter-unit");
        mAdapter.loadAd(null, null, null);
        shadowOf(getMainLooper()).idle();
        mAdapter.showVideo();
        shadowOf(getMainLooper()).idle();

        String reward = "onRewarded " + MoPubRewardedVideos.REWARD_AMOUNT + " " + MoPubRewardedVideos.REWARD_LABEL;
        // assertEquals on lists checks both the callbacks and their order, so an extra or
        // reordered call fails the test.
        assertEquals(Arrays.asList("onInitializationSucceeded", "onAdLoaded", "onAdOpened", "onVideoStarted", reward, "onAdClosed"), mListener.calls);
        assertTrue(mAdapter.isInitialized());
    }

    @Test
    public void showWithoutVideoFailsAndSecondInitializeKeepsTheFirstListener() {
        initialize(mListener, "adapter-empty-unit");
        Recorder second = new Recorder();
        // The second initialize uses another unit and listener; the expected lists show that both
        // initializations report to the first listener.
        initialize(second, "adapter-other-unit");
        mAdapter.showVideo();
        shadowOf(getMainLooper()).idle();

        // showVideo with no loadAd before it is expected to come back as onAdFailedToLoad with the
        // no-fill code.
        assertEquals(Arrays.asList("onInitializationSucceeded", "onInitializationSucceeded", "onAdFailedToLoad " + AdRequest.ERROR_CODE_NO_FILL), mListener.calls);
        assertEquals(0, second.calls.size());
    }

    @Test
    public void anotherAdUnitsVideoIsNotRewarded() {
        initialize(mListener, "adapter-own-unit");
        // Loads and shows straight through MoPubRewardedVideos, for a unit the adapter was not
        // given.
        MoPubRewardedVideos.loadRewardedVideo("app-other-unit");
        shadowOf(getMainLooper()).idle();
        MoPubRewardedVideos.showRewardedVideo("app-other-unit");
        shadowOf(getMainLooper()).idle();

        assertFalse(mListener.calls.toString().contains("onRewarded"));
    }
}
