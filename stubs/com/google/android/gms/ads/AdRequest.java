// Stand-in for the Google Mobile Ads SDK's ad request: only the error code that the adapter
// reports when it has no video to show.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
}
