// Stand-in for the Google Mobile Ads SDK's mediation ad request, which the host SDK hands to an
// adapter. Nothing of it is read here.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
