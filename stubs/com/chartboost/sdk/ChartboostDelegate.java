// Stand-in for the Chartboost callbacks (the ad service is not rebuilt).
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didDisplayInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, Chartboost.Error error) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }
}
