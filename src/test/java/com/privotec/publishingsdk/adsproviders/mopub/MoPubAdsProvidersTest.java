/*
 * Checks, under Robolectric, the MoPubAdsProviders banner: a request must reach the delegate as
 * requestCompleted and a click on the banner as bannerTapped. Its reported width and height must
 * follow the screen size and the orientation given to the constructor. An offline request must
 * fail without MoPubView.loadAd ever running. Calls made into the delegate are gathered by a
 * Recorder and compared in order, and the MoPubView log shows whether a load ran.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.privotec.publishingsdk.Recorder;
import com.privotec.publishingsdk.services.AdsProvidersDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdsProvidersTest {

    @Test
    public void requestCompletesAndAClickIsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder delegate = new Recorder();
        MoPubAdsProviders banner = new MoPubAdsProviders(activity, "banner-unit", "portrait");
        // The returned view is cast to ViewGroup because the click below goes to its first child,
        // which is expected to be the MoPubView.
        ViewGroup view = (ViewGroup) banner.createAdView(delegate.as(AdsProvidersDelegate.class));

        banner.requestAd();
        // MoPubView posts its load result to the main looper, so the looper must run before the
        // delegate can hear requestCompleted.
        shadowOf(getMainLooper()).idle();
        // MoPubView turns a click on itself into onBannerClicked, which the delegate is expected
        // to receive as bannerTapped.
        view.getChildAt(0).performClick();

        assertEquals(Arrays.asList("requestCompleted", "bannerTapped"), delegate.calls);
        assertEquals(1, Recorder.logged("MoPubView", "loadAd banner-unit"));
    }

    @Test
    public void reportedSizeFollowsTheScreensBannerClassForTheOrientation() {
        // Expected width and height by case index: a 360-wide portrait screen gives 320x50, the
        // same screen in landscape 480x60, and an 800-wide portrait screen 720x90.
        int[][] expected = {{320, 50}, {480, 60}, {720, 90}};
        String[][] cases = {{"w360dp-h640dp", "portrait"}, {"w360dp-h640dp", "landscape"}, {"w800dp-h1280dp", "portrait"}};
        for (int i = 0; i < cases.length; i++) {
            // The qualifiers are set before the activity is built, so each case's activity sees
            // its own screen size.
            RuntimeEnvironment.setQualifiers(cases[i][0]);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MoPubAdsProviders banner = new MoPubAdsProviders(activity, "size-unit", cases[i][1]);
            banner.createAdView(new Recorder().as(AdsProvidersDelegate.class));

            // The message names the screen and orientation, so a failing case can be told apart
            // from the others.
            assertEquals(cases[i][0] + " " + cases[i][1], expected[i][0], banner.getWidth());
            assertEquals(expected[i][1], banner.getHeight());
        }
    }

    @Test
    public void requestFailsWhenOffline() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to code that asks the
        // ConnectivityManager.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Recorder delegate = new Recorder();
        MoPubAdsProviders banner = new MoPubAdsProviders(activity, "offline-unit", "portrait");
        banner.createAdView(delegate.as(AdsProvidersDelegate.class));

        banner.requestAd();

        // The failure is awaited through waitFor rather than a looper run alone. The looper is
        // idled afterwards so that any later callback would show up in the calls checked next.
        assertTrue(delegate.waitFor("requestFailed"));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("requestFailed"), delegate.calls);
        // No loadAd is logged, so the offline request must stop before MoPubView.loadAd is called.
        assertEquals(0, Recorder.logged("MoPubView", "loadAd offline-unit"));
    }
}
