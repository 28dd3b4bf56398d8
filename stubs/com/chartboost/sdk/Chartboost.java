// Stand-in for the Chartboost SDK (the ad service is not rebuilt): showing an interstitial without
// an app id or signature fails, otherwise a blank one is shown and reported.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public enum Error {
        NO_APP_ID
    }

    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void showInterstitial(String location) {
        if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty())
            delegate.didFailToLoadInterstitial(location, Error.NO_APP_ID);
        else
            delegate.didDisplayInterstitial(location);
    }
}
