package com.privotec.publishingsdk.services;

/**
 * Receives a banner provider's results.
 */
public interface AdsProvidersDelegate {
    void requestCompleted();

    void requestFailed();

    void bannerTapped();
}
