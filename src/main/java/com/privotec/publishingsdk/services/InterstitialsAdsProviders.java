/*
 * Interstitial provider contract: cache an ad, show it, stop ads, give its name.
 */
package com.privotec.publishingsdk.services;

/**
 * An interstitial provider.
 */
public interface InterstitialsAdsProviders {
    boolean cacheAd();

    String getName();

    void show();

    void stopAds();
}
