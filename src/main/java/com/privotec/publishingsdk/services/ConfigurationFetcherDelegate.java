package com.privotec.publishingsdk.services;

/**
 * A service that waits for its section of the SDK configuration.
 */
public interface ConfigurationFetcherDelegate {
    /**
     * ConfigurationFetcherHelper passes true only when the service's section exists as a Map.
     */
    void onConfigurationFetched(boolean success);

    void onConnectivityChanged();
}
