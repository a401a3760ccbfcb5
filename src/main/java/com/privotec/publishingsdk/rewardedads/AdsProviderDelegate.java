package com.privotec.publishingsdk.rewardedads;

/**
 * Receives the rewarded-ads providers' events, each with the provider's name.
 */
public interface AdsProviderDelegate {
    /**
     * Every event carries the sender's name, so one delegate can serve several providers.
     */
    void registerProvider(String providerName);

    void adIsReady(String providerName);

    void adIsNotReady(String providerName);

    void adWillShow(String providerName);

    void adDidClose(String providerName);

    void adShouldReward(String providerName);

    void adShouldNotReward(String providerName);
}
