/*
 * Checks, under Robolectric, MoPubBridge, the rewarded video provider named MoPub-RV, through
 * MoPubRewardedVideos. The tests cover the show cycle with its reward and the reload after it.
 * They check that the shared AppLifeCycleMgr's back press is consumed only while a video shows,
 * and that a playback error ends the wait for the close and loads again. They also check that a
 * missing ad unit disables the bridge, and that only one load is in flight until a failure.
 * Delegate calls are compared in order, and loads are counted from the MoPubRewardedVideos log.
 */
package com.privotec.rewardedads.providers.mopub;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.privotec.publishingsdk.Recorder;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;
import com.privotec.publishingsdk.services.ConfigurationFetcherDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoPubBridgeTest {
    private Activity mActivity;
    private Recorder mDelegate;
    private MoPubBridge mBridge;

    @Before
    public void setUp() throws InterruptedException {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs whatever the activity setup left on the main looper before the bridge is made.
        shadowOf(getMainLooper()).idle();
        mDelegate = new Recorder();
        mBridge = new MoPubBridge();
        // The polling timer asks at once from its own thread; it finds the bridge not yet started.
        for (int i = 0; i < 500 && Recorder.logged("MoPubBridge", "cant ask for video") == 0; i++) {
            Thread.sleep(10);
        }
    }

    private ConfigurationFetcherHelper config(String adUnit) {
        Map<String, Object> section = new HashMap<String, Object>();
        section.put("moPubAdUnitId", adUnit);
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("rewardedAds", section);
        // The ad unit goes under moPubAdUnitId in a rewardedAds section. The fetcher delegate is a
        // separate recorder whose calls are never checked.
        return new ConfigurationFetcherHelper(config, "rewardedAds", new Recorder().as(ConfigurationFetcherDelegate.class));
    }

    @Test
    public void showsTheReadyVideoRewardsAndLoadsAgainAfterTheClose() {
        mBridge.init(mDelegate.as(AdsProviderDelegate.class), config("bridge-unit"), mActivity);
        // MoPubRewardedVideos posts the load success to the main looper, and the bridge is ready
        // only after it runs.
        shadowOf(getMainLooper()).idle();
        assertTrue(mBridge.isAdReady());

        // Showing a loaded unit posts started, completed and closed in that order, and the idle
        // call below delivers all three.
        assertTrue(mBridge.showAd());
        shadowOf(getMainLooper()).idle();

        assertEquals("MoPub-RV", mBridge.getName());
        // The expected order is ready, will show, reward, not ready, close, and then ready again
        // from the load after the close.
        assertEquals(Arrays.asList("registerProvider MoPub-RV", "adIsReady MoPub-RV", "adWillShow MoPub-RV", "adShouldReward MoPub-RV",
                "adIsNotReady MoPub-RV", "adDidClose MoPub-RV", "adIsReady MoPub-RV"), mDelegate.calls);
        // There are two loads: the one from init and the one after the close.
        assertEquals(2, Recorder.logged("MoPubRewardedVideos", "loadRewardedVideo bridge-unit"));
    }

    @Test
    public void backPressIsConsumedOnlyWhileAVideoShows() {
        AppLifeCycleMgr appLifeCycleMgr = ServiceManager.instance().getAppLifeCycleMgr();
        mBridge.init(mDelegate.as(AdsProviderDelegate.class), config("back-unit"), mActivity);
        shadowOf(getMainLooper()).idle();
        assertFalse(appLifeCycleMgr.onBackPressed());

        mBridge.showAd();
        // runOneTask delivers only the first posted callback, the start. The video therefore
        // counts as showing while completed and closed are still queued.
        shadowOf(getMainLooper()).runOneTask();
        assertTrue(appLifeCycleMgr.onBackPressed());
        // The consumed press is expected to reach MoPub.onBackPressed, which logs it under the
        // MoPub tag.
        assertEquals(1, Recorder.logged("MoPub", "onBackPressed"));

        shadowOf(getMainLooper()).idle();
        // Once the close has run, back presses are no longer consumed.
        assertFalse(appLifeCycleMgr.onBackPressed());
    }

    @Test
    public void aPlaybackErrorEndsTheShowAndLoadsAReplacement() throws Exception {
        mBridge.init(mDelegate.as(AdsProviderDelegate.class), config("unit-x"), mActivity);
        shadowOf(getMainLooper()).idle();
        mBridge.showAd();
        // The bridge's delegate is read by reflection so the test can fire callbacks by hand. This
        // breaks if the field mMoPubDelegate is renamed.
        Field field = MoPubBridge.class.getDeclaredField("mMoPubDelegate");
        field.setAccessible(true);
        MoPubDelegate moPubDelegate = (MoPubDelegate) field.get(mBridge);

        // The looper is not idled, so the callbacks queued by showAd do not run. Only these two
        // hand-fired callbacks act: started sets the wait for the close, and the playback error
        // must clear it.
        moPubDelegate.onRewardedVideoStarted("unit-x");
        moPubDelegate.onRewardedVideoPlaybackError("unit-x", MoPubErrorCode.VIDEO_NOT_AVAILABLE);

        assertFalse(moPubDelegate.isWaitingForClose());
        // There are two loads: the first from init and the second caused by the playback error.
        assertEquals(2, Recorder.logged("MoPubRewardedVideos", "loadRewardedVideo unit-x"));
    }

    @Test
    public void withoutAdUnitItIsDisabledAndLoadsNothing() {
        assertFalse(mBridge.validateCredentials(config("")));
        // A null ad unit still registers the provider, but requestRv must load nothing and the
        // bridge must never be ready.
        mBridge.init(mDelegate.as(AdsProviderDelegate.class), config(null), mActivity);
        mBridge.requestRv();
        shadowOf(getMainLooper()).idle();

        assertFalse(mBridge.isAdReady());
        assertFalse(mBridge.showAd());
        assertEquals(Collections.singletonList("registerProvider MoPub-RV"), mDelegate.calls);
        assertEquals(0, Recorder.logged("MoPubRewardedVideos", "loadRewardedVideo"));
    }

    @Test
    public void noSecondLoadWhileOneIsInFlightAndAFailureLetsTheNextOneOut() {
        mBridge.init(mDelegate.as(AdsProviderDelegate.class), config("flight-unit"), mActivity);
        // The looper is not idled, so the first load's success stays queued. Together, init and
        // requestRv must log only one load.
        mBridge.requestRv();
        assertEquals(1, Recorder.logged("MoPubRewardedVideos", "loadRewardedVideo flight-unit"));

        // A separate MoPubDelegate over the same bridge reports a load failure. This is expected
        // to clear the in-flight load, so the next requestRv loads again.
        new MoPubDelegate(mDelegate.as(AdsProviderDelegate.class), mBridge).onRewardedVideoLoadFailure("flight-unit", MoPubErrorCode.MRAID_LOAD_ERROR);
        mBridge.requestRv();
        assertEquals(2, Recorder.logged("MoPubRewardedVideos", "loadRewardedVideo flight-unit"));
        // Delivers the callbacks still queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }
}
