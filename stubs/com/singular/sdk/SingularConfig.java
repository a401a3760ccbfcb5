// Stand-in for the Singular SDK's configuration: the app's key and secret.
package com.singular.sdk;

/**
 * Lacks Singular's chained with-option setters.
 */
public class SingularConfig {
    final String mApiKey;
    final String mSecret;

    public SingularConfig(String apiKey, String secret) {
        mApiKey = apiKey;
        mSecret = secret;
    }
}
