// Stand-in for the Google Mobile Ads SDK's interface through which an adapter hears of a new
// context.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface OnContextChangedListener {
    void onContextChanged(Context context);
}
