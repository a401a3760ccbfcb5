/*
 * Exercises the SDK's modules one after another in a single Robolectric test. It builds one config
 * map, wires each service or provider with delegates that only log, and drives the lifecycle
 * manager from the ServiceManager singleton by hand rather than through the activity. After each
 * step that can post work, the main looper is drained so that queued callbacks log before the next
 * step. The lifecycle calls open with start and resume and close with pause, stop and destroy, and
 * the provider calls sit between them.
 */
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.privotec.publishingsdk.TTAdapterMoPubRewardedAds;
import com.privotec.publishingsdk.adsproviders.inmobi.InMobiInitializer;
import com.privotec.publishingsdk.adsproviders.mopub.MoPubAdsProviders;
import com.privotec.publishingsdk.adsproviders.mopub.MoPubInterstitialsAdsProviders;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.ConnectorStatus;
import com.privotec.publishingsdk.core.PublishingSDKAppInfo;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.psdksingular.SingularImpl;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;
import com.privotec.publishingsdk.services.AdsProvidersDelegate;
import com.privotec.publishingsdk.services.AnalyticsExt;
import com.privotec.publishingsdk.services.ConfigurationFetcherDelegate;
import com.privotec.publishingsdk.services.InterstitialsAdsProviders;
import com.privotec.publishingsdk.unity.UnityYouTubeDelegate;
import com.privotec.rewardedads.providers.mopub.MoPubBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for every module, once each: the app's activity and its lifecycle, the
 * SDK services that hand the providers their delegates, the Google Mobile Ads SDK calling the
 * adapter, and the YouTube web view calling the Unity delegate. What comes back is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private static final String TAG = "Example";

    @Test
    public void run() {
        // Sends every android.util.Log call, including the SDK's verbose lines, to standard output
        // and not only to Robolectric's in-memory log.
        ShadowLog.stream = System.out;
        // setup() drives the activity through create, start and resume; the SDK's lifecycle
        // manager is not tied to it and is called by hand further down.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The process-wide manager held by the singleton; ConfigurationFetcherHelper registers its
        // delegate on this same instance, so the onResume below reaches it.
        AppLifeCycleMgr appLifeCycleMgr = ServiceManager.instance().getAppLifeCycleMgr();

        // The config maps each service name to its own section map. ConfigurationFetcherHelper
        // reads only Map sections and String values, so getString("moPubAdUnitId") on the
        // "rewardedAds" helper returns "example-rewarded-unit", while a missing or non-Map section
        // reads as null.
        Map<String, Object> singularSection = new HashMap<String, Object>();
        singularSection.put("key", "example-singular-key");
        singularSection.put("secret", "example-singular-secret");
        Map<String, Object> rewardedAdsSection = new HashMap<String, Object>();
        rewardedAdsSection.put("moPubAdUnitId", "example-rewarded-unit");
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("singular", singularSection);
        config.put("rewardedAds", rewardedAdsSection);
        String bannerAdKey = "example-banner-unit";
        String interstitialAdKey = "example-interstitial-unit";

        // The app's analytics module and the Singular service.
        ServiceManager.instance().setAnalyticsExt(new AnalyticsExt() {
            @Override
            public String getCustomerUserId() {
                return "example-customer";
            }
        });
        SingularImpl singular = new SingularImpl(new PublishingSDKAppInfo(activity), config, appLifeCycleMgr);

        // The rewarded ads service with its MoPub provider.
        ConfigurationFetcherHelper rewardedAdsHelper = new ConfigurationFetcherHelper(config, "rewardedAds", new ConfigurationFetcherDelegate() {
            @Override
            public void onConfigurationFetched(boolean success) {
                // Runs from the helper's main-looper post after the first resume, with true here
                // because the "rewardedAds" entry is a Map.
                Log.d(TAG, "rewarded ads configuration fetched " + success);
            }

            @Override
            public void onConnectivityChanged() {
            }
        });
        MoPubBridge bridge = new MoPubBridge();
        Log.d(TAG, "validateCredentials " + bridge.validateCredentials(rewardedAdsHelper));
        bridge.init(new LoggingAdsProviderDelegate(), rewardedAdsHelper, activity);

        // The app starts.
        appLifeCycleMgr.onStart();
        // The manager's first resume is classed ALCRS_RESTART_APP, so a session number is read and
        // stored, and the helper posts its configuration callback.
        appLifeCycleMgr.onResume(activity);
        // idle() runs every queued main-looper task, here the helper's posted
        // onConfigurationFetched, before the session is read.
        shadowOf(getMainLooper()).idle();
        // With an empty preferences store the stored number is null, so 0 + 1 gives session 1;
        // each later launch that resumes fresh adds one.
        Log.d(TAG, "session " + appLifeCycleMgr.getSessionNumber());
        singular.reportPurchase("4.99", "USD");

        Log.d(TAG, "rewarded video ready " + bridge.isAdReady());
        bridge.showAd();
        // runOneTask() runs only the next queued main-looper task and leaves later ones pending,
        // so the back press below is asked while they still wait; idle() afterwards runs the rest.
        shadowOf(getMainLooper()).runOneTask();
        // The manager asks its delegates in registration order and stops at the first that returns
        // true; the helper's delegate keeps the default false.
        Log.d(TAG, "back press consumed while the video shows " + appLifeCycleMgr.onBackPressed());
        shadowOf(getMainLooper()).idle();
        Log.d(TAG, "back press consumed after it closed " + appLifeCycleMgr.onBackPressed());

        // The banner service.
        MoPubAdsProviders banner = new MoPubAdsProviders(activity, bannerAdKey, "portrait");
        View bannerView = banner.createAdView(new AdsProvidersDelegate() {
            @Override
            public void requestCompleted() {
                Log.d(TAG, "banner requestCompleted");
            }

            @Override
            public void requestFailed() {
                Log.d(TAG, "banner requestFailed");
            }

            @Override
            public void bannerTapped() {
                Log.d(TAG, "banner bannerTapped");
            }
        });
        Log.d(TAG, "banner size " + banner.getWidth() + "x" + banner.getHeight());
        banner.requestAd();
        // Drains the request's posted work. The click that follows needs the banner view to be a
        // ViewGroup with at least one child, or the cast or the call on getChildAt's result
        // throws.
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) bannerView).getChildAt(0).performClick();

        // The interstitial service.
        MoPubInterstitialsAdsProviders interstitial = new MoPubInterstitialsAdsProviders(activity, interstitialAdKey, new LocationInternalDelegate() {
            @Override
            public void onLocationLoaded(String location, InterstitialsAdsProviders provider) {
                Log.d(TAG, "interstitial onLocationLoaded " + provider.getName());
            }

            @Override
            public void onLocationFailed(String location, int error, InterstitialsAdsProviders provider) {
                Log.d(TAG, "interstitial onLocationFailed " + error);
            }

            @Override
            public void onShown(String location, InterstitialsAdsProviders provider) {
                Log.d(TAG, "interstitial onShown");
            }

            @Override
            public void onClosed(String location, InterstitialsAdsProviders provider) {
                Log.d(TAG, "interstitial onClosed");
            }

            @Override
            public void onClicked(String location, InterstitialsAdsProviders provider) {
                Log.d(TAG, "interstitial onClicked");
            }
        }, null);
        // Caching and showing are each followed by a looper drain, so that callbacks posted to the
        // main looper log before the next step.
        interstitial.cacheAd();
        shadowOf(getMainLooper()).idle();
        interstitial.show();
        shadowOf(getMainLooper()).idle();

        // InMobi is started by every InMobi provider; only the first call reaches the SDK.
        InMobiInitializer.instance().init(activity, "example-inmobi-account");
        InMobiInitializer.instance().init(activity, "another-inmobi-account");

        // The YouTube web view.
        UnityYouTubeDelegate youTube = new UnityYouTubeDelegate();
        // Calls the Unity delegate as the web view would: load, then a successful image download
        // for one video id with its local path while connected, then close.
        youTube.onLoad();
        youTube.onImageDownload("example-video", "/data/example-video.jpg", true, ConnectorStatus.CS_CONNECTED);
        youTube.onClose();

        // The Google Mobile Ads SDK with the MoPub adapter.
        TTAdapterMoPubRewardedAds adapter = new TTAdapterMoPubRewardedAds();
        // The ad unit travels under the server bundle's "parameter" key, the same key the adapter
        // test uses; the other initialize arguments are null.
        Bundle serverBundle = new Bundle();
        serverBundle.putString("parameter", "example-admob-mopub-unit");
        adapter.initialize(activity, null, null, new LoggingMediationListener(), serverBundle, null);
        adapter.loadAd(null, serverBundle, null);
        // Lets the load's posted callbacks run before showVideo is called.
        shadowOf(getMainLooper()).idle();
        adapter.showVideo();
        shadowOf(getMainLooper()).idle();

        // The app goes away.
        appLifeCycleMgr.onPaused();
        // onPaused above stamped the pause time; a later resume within 30 minutes of it would
        // count as a plain resume, with no new session number.
        appLifeCycleMgr.onStop();
        appLifeCycleMgr.onDestroy();
    }

    /**
     * Logs each rewarded-ads event with the provider name passed to it, so the output shows which
     * provider reported what.
     */
    private static class LoggingAdsProviderDelegate implements AdsProviderDelegate {
        @Override
        public void registerProvider(String providerName) {
            Log.d(TAG, "rewarded registerProvider " + providerName);
        }

        @Override
        public void adIsReady(String providerName) {
            Log.d(TAG, "rewarded adIsReady " + providerName);
        }

        @Override
        public void adIsNotReady(String providerName) {
            Log.d(TAG, "rewarded adIsNotReady " + providerName);
        }

        @Override
        public void adWillShow(String providerName) {
            Log.d(TAG, "rewarded adWillShow " + providerName);
        }

        @Override
        public void adDidClose(String providerName) {
            Log.d(TAG, "rewarded adDidClose " + providerName);
        }

        @Override
        public void adShouldReward(String providerName) {
            Log.d(TAG, "rewarded adShouldReward " + providerName);
        }

        @Override
        public void adShouldNotReward(String providerName) {
            Log.d(TAG, "rewarded adShouldNotReward " + providerName);
        }
    }

    /**
     * Stands in for the Google Mobile Ads SDK's listener: it logs each adapter callback, and
     * onRewarded prints the reward's amount and type.
     */
    private static class LoggingMediationListener implements MediationRewardedVideoAdListener {
        @Override
        public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onInitializationSucceeded");
        }

        @Override
        public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) {
            Log.d(TAG, "admob onAdFailedToLoad " + errorCode);
        }

        @Override
        public void onAdOpened(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onAdOpened");
        }

        @Override
        public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onVideoStarted");
        }

        @Override
        public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward) {
            Log.d(TAG, "admob onRewarded " + reward.getAmount() + " " + reward.getType());
        }

        @Override
        public void onAdClicked(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onAdClicked");
        }

        @Override
        public void onAdClosed(MediationRewardedVideoAdAdapter adapter) {
            Log.d(TAG, "admob onAdClosed");
        }
    }
}
