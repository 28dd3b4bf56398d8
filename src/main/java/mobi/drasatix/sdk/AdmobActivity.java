/*
 * Shows one AdMob ad and turns the SDK's callbacks into show, close and click entries in the
 * banner history. The ad is either a 50 dp banner inside the full-screen tap-catching layer or an
 * interstitial. start() packs the ad unit id and the mode's ordinal into the intent, onCreate
 * unpacks them, and each ending callback finishes the activity after a short delay.
 */
package mobi.drasatix.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mobi.drasatix.Ads;
import mobi.drasatix.log.AdsLog;
import mobi.drasatix.utils.DeviceUtils;

public class AdmobActivity extends SdkActivity {

    public static final String Param_AdId = "mobi.drasatix.sdk.AdmobActivity.Param_AdId";
    public static final String Param_Mode = "mobi.drasatix.sdk.AdmobActivity.Param_Mode";

    public static enum Mode {
        View, Interstitial
    }

    private AdView adView;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String adId = getIntent().getStringExtra(Param_AdId);
        // The mode travels as its ordinal, so start and onCreate rely on the same order of Mode's
        // constants. With no extra, the default 0 picks View.
        Mode mode = Mode.values()[getIntent().getIntExtra(Param_Mode, 0)];

        LinearLayout backgroundView = addBackgroundView("admob. backgound click");

        if (mode == Mode.View) {
            adView = new AdView(this);
            // The banner's 50 dp height is converted to pixels: at density 2.0 it is 100 px.
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(this, 50)));
            backgroundView.addView(adView);

            adView.setAdUnitId(adId);
            adView.setAdListener(adListener);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // The interstitial is not added to the layout; it appears once onAdLoaded calls
            // show().
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(adId);
            interstitial.setAdListener(adListener);
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * The listener is built when the activity object is constructed, so it already exists when
     * onCreate hands it to the ad.
     */
    protected AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "admob.onAdLoaded");
            AdsLog.d("Admob activity", "onAdLoaded");

            // A banner counts as shown once loaded; an interstitial is shown now and reports it
            // in onAdOpened.
            if (interstitial == null) onBannerShow();
            else if (interstitial.isLoaded()) interstitial.show();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "admob.onAdFailedToLoad", String.valueOf(errorCode));
            AdsLog.d("Admob activity", "onAdFailedToLoad");

            // A failed load is recorded as a close, and the activity then finishes after the
            // delay.
            sendClose("admob failed");
            waitAndFinish();
        }

        @Override
        public void onAdOpened() {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "admob.onAdOpened");
            AdsLog.d("Admob activity", "onAdOpened");

            // Only the interstitial reports its show here; a banner already did so on load.
            if (interstitial != null) onBannerShow();
        }

        @Override
        public void onAdClosed() {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "admob.onAdClosed");
            AdsLog.d("Admob activity", "onAdClosed");

            sendClose("admob closed");
            waitAndFinish();
        }

        @Override
        public void onAdLeftApplication() {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "admob.onAdLeftApplication");
            AdsLog.d("Admob activity", "onAdLeftApplication");

            // Leaving the app through the ad is counted as the click.
            sendClick();
            waitAndFinish();
        }
    };

    /**
     * Adds the ad unit id and the mode, then hands off to SdkActivity.start for the banner ids and
     * task flags.
     */
    public static void start(Context context, Mode mode, String adId, String bannerLocalId, String bannerId, String clickUrl) {
        Intent intent = new Intent(context, AdmobActivity.class);

        intent.putExtra(Param_AdId, adId);
        intent.putExtra(Param_Mode, mode.ordinal());
        start(context, intent, bannerLocalId, bannerId, clickUrl);
    }
}
