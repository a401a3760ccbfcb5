// Stand-in for the Google Mobile Ads SDK's reward, as an adapter reports it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
