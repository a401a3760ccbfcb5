// Stand-in for the MoPub SDK's error codes: the one the project names and those this stand-in
// reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MRAID_LOAD_ERROR,
    MISSING_AD_UNIT_ID,
    VIDEO_NOT_AVAILABLE
}
