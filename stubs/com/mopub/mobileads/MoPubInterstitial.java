// Stand-in for the MoPub interstitial (the ad service is not rebuilt): a load without an ad unit id
// fails, any other load makes a blank ad ready, and show reports it shown.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial ad);

        void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial ad);

        void onInterstitialClicked(MoPubInterstitial ad);

        void onInterstitialDismissed(MoPubInterstitial ad);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = adUnitId != null && !adUnitId.isEmpty();
        if (ready) listener.onInterstitialLoaded(this);
        else listener.onInterstitialFailed(this, MoPubErrorCode.NO_AD_UNIT_ID);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) listener.onInterstitialShown(this);
    }

    public void destroy() {
        ready = false;
    }
}
