/*
 * Lays down the contract of a rewarded-ads provider: check credentials and init from a
 * ConfigurationFetcherHelper with an AdsProviderDelegate and an activity, report readiness, show
 * an ad, and follow resume and pause. Subclasses keep their name, listener and enabled flag in the
 * protected fields.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;

import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

/**
 * Base of a rewarded-ads provider.
 */
public abstract class AdsProviderBridgeImpl {
    protected String mName;
    protected ProvidersDelegate mProviderDelegate;
    protected boolean mEnabled;

    public abstract String getName();

    public abstract void init(AdsProviderDelegate delegate, ConfigurationFetcherHelper fetcherHelper, Activity activity);

    public abstract boolean validateCredentials(ConfigurationFetcherHelper fetcherHelper);

    public abstract boolean isAdReady();

    /**
     * Whether the provider holds an ad, enabled or not.
     */
    public abstract boolean internalIsAdReady();

    public abstract boolean showAd();

    public abstract void onResume(AppLifeCycleResumeState state);

    public abstract void onPaused();
}
