/*
 * Reports an interstitial provider's outcomes for a location: loaded, failed with an int error
 * code, shown, closed or clicked. Each call passes the provider itself, so one delegate can serve
 * several providers.
 */
package com.privotec.publishingsdk.core.utils;

import com.privotec.publishingsdk.services.InterstitialsAdsProviders;

/**
 * Receives an interstitial provider's results.
 */
public interface LocationInternalDelegate {
    void onLocationLoaded(String location, InterstitialsAdsProviders provider);

    void onLocationFailed(String location, int error, InterstitialsAdsProviders provider);

    void onShown(String location, InterstitialsAdsProviders provider);

    void onClosed(String location, InterstitialsAdsProviders provider);

    void onClicked(String location, InterstitialsAdsProviders provider);
}
