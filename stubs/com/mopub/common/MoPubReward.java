// Stand-in for the MoPub SDK's reward of a completed rewarded video.
package com.mopub.common;

public class MoPubReward {
    private final boolean mSuccessful;
    private final String mLabel;
    private final int mAmount;

    private MoPubReward(boolean successful, String label, int amount) {
        mSuccessful = successful;
        mLabel = label;
        mAmount = amount;
    }

    /**
     * Only successful rewards exist here; the SDK also has MoPubReward.failure().
     */
    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(true, label, amount);
    }

    public boolean isSuccessful() {
        return mSuccessful;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getAmount() {
        return mAmount;
    }
}
