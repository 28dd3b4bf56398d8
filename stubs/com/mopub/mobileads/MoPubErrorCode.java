// Stand-in for the MoPub error codes (the ad service is not rebuilt).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_AD_UNIT_ID
}
