/*
 * Banner provider contract: build the view for a result delegate, give its size, request ads,
 * change the key.
 */
package com.privotec.publishingsdk.services;

import android.view.View;

/**
 * A banner provider.
 */
public interface AdsProviders {
    View createAdView(AdsProvidersDelegate delegate);

    int getHeight();

    int getWidth();

    void requestAd();

    void setAdKey(String adKey);
}
