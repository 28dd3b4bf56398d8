/*
 * Shows one Chartboost interstitial at the Default location and records its display, failure,
 * dismissal and click in the banner history. start() puts the app id and signature into the
 * intent. onCreate starts the SDK with them, sets the delegate and asks for the ad, and each
 * ending callback finishes the activity after a short delay.
 */
package mobi.drasatix.sdk.chartboost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import mobi.drasatix.Ads;
import mobi.drasatix.log.AdsLog;
import mobi.drasatix.sdk.SdkActivity;

public class ChartboostActivity extends SdkActivity {

    public static final String Param_AppId = "mobi.drasatix.sdk.chartboost.ChartboostActivity.Param_AppId";
    public static final String Param_AppSignature = "mobi.drasatix.sdk.chartboost.ChartboostActivity.Param_AppSignature";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Chartboost.startWithAppId(this, getIntent().getStringExtra(Param_AppId), getIntent().getStringExtra(Param_AppSignature));
        // The delegate is set before showInterstitial so that this request's load and display
        // callbacks reach it.
        Chartboost.setDelegate(delegate);
        Chartboost.showInterstitial("Default");
    }

    protected ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public void didDisplayInterstitial(String location) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "chartboost.didDisplayInterstitial");
            AdsLog.d("Chartboost activity", "didDisplayInterstitial");

            onBannerShow();
        }

        @Override
        public void didFailToLoadInterstitial(String location, Chartboost.Error error) {
            // The error's enum name is stored as the entry's details.
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "chartboost.didFailToLoadInterstitial", error.name());
            AdsLog.d("Chartboost activity", "didFailToLoadInterstitial");

            // A failed load counts as a close.
            sendClose("chartboost failed");
            waitAndFinish();
        }

        @Override
        public void didDismissInterstitial(String location) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "chartboost.didDismissInterstitial");
            AdsLog.d("Chartboost activity", "didDismissInterstitial");

            sendClose("chartboost Interstitial closed");
            waitAndFinish();
        }

        @Override
        public void didClickInterstitial(String location) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "chartboost.didClickInterstitial");
            AdsLog.d("Chartboost activity", "didClickInterstitial");

            // A click also ends the activity, just as a dismissal does.
            sendClick();
            waitAndFinish();
        }
    };

    /**
     * Adds the Chartboost credentials, then lets SdkActivity.start add the banner ids and task
     * flags.
     */
    public static void start(Context context, String appId, String appSignature, String bannerLocalId, String bannerId, String clickUrl) {
        Intent intent = new Intent(context, ChartboostActivity.class);

        intent.putExtra(Param_AppId, appId);
        intent.putExtra(Param_AppSignature, appSignature);
        start(context, intent, bannerLocalId, bannerId, clickUrl);
    }
}
