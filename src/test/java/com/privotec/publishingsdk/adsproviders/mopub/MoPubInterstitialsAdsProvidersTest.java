/*
 * Checks, under Robolectric, MoPubInterstitialsAdsProviders over MoPubInterstitial. A cached ad
 * must be reported loaded, then shown and closed. A provider made and cached on a worker thread
 * must still report its load. An empty ad unit must end in the core base error. MoPubInterstitial
 * posts each callback to the main looper, so every test idles the looper before checking the
 * delegate's recorded calls.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;

import com.privotec.publishingsdk.Recorder;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoPubInterstitialsAdsProvidersTest {

    /**
     * Builds a provider for adKey with the recorder as its LocationInternalDelegate and null as
     * the last argument. It then caches an ad and runs the main looper, so the posted load
     * callback has been delivered before the provider is returned.
     */
    private MoPubInterstitialsAdsProviders cache(String adKey, Recorder delegate) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoPubInterstitialsAdsProviders interstitial = new MoPubInterstitialsAdsProviders(activity, adKey, delegate.as(LocationInternalDelegate.class), null);
        interstitial.cacheAd();
        shadowOf(getMainLooper()).idle();
        return interstitial;
    }

    @Test
    public void loadsThenShowsAndCloses() {
        Recorder delegate = new Recorder();
        MoPubInterstitialsAdsProviders interstitial = cache("interstitial-unit", delegate);
        // show posts the shown callback and then the dismissed one, which the delegate is expected
        // to see as onShown and then onClosed.
        interstitial.show();
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("onLocationLoaded null", "onShown null", "onClosed null"), delegate.calls);
    }

    @Test
    public void cachesWhenMadeAndCachedOffTheUiThread() throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Recorder delegate = new Recorder();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                new MoPubInterstitialsAdsProviders(activity, "worker-unit", delegate.as(LocationInternalDelegate.class), null).cacheAd();
            }
        });
        worker.start();
        // join only ensures the worker has finished; the load callback it posted runs once the
        // main looper is idled.
        worker.join();
        shadowOf(getMainLooper()).idle();

        assertEquals(Collections.singletonList("onLocationLoaded null"), delegate.calls);
    }

    @Test
    public void failedLoadIsTheCoreBaseError() {
        Recorder delegate = new Recorder();
        // An empty ad unit makes MoPubInterstitial.load report MISSING_AD_UNIT_ID, and the
        // provider is expected to pass this on as PSDK_CORE_BASE_ERROR.
        cache("", delegate);

        assertEquals(Collections.singletonList("onLocationFailed null " + PublishingSDKErrors.PSDK_CORE_BASE_ERROR), delegate.calls);
    }
}
