/*
 * Shows a MoPub ad in one of two modes chosen from Intent extras: a 50dp-tall banner placed in the
 * background layout, or a full-screen interstitial that is shown as soon as it loads. The static
 * start packs the ad unit id and the mode ordinal into an Intent and passes it to the inherited
 * start along with the banner ids and the click URL. onCreate reads those extras back. Each
 * listener callback records its event in Ads history under bannerLocalId and logs it. A load
 * reports onBannerShow, failures and dismissal call sendClose then waitAndFinish, and clicks call
 * sendClick then waitAndFinish.
 */
package mobi.drasatix.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import mobi.drasatix.Ads;
import mobi.drasatix.log.AdsLog;
import mobi.drasatix.utils.DeviceUtils;

public class MopubActivity extends SdkActivity {

    /**
     * Intent extra keys written by start and read back in onCreate; both sides must use these same
     * constants.
     */
    public static final String Param_AdUnitId = "mobi.drasatix.sdk.MopubActivity.Param_AdUnitId";
    public static final String Param_Mode = "mobi.drasatix.sdk.MopubActivity.Param_Mode";

    /**
     * Crosses the Intent as its ordinal, so the constant order is part of the contract between
     * start and onCreate: Standard is 0 and Fullscreen is 1.
     */
    public static enum Mode {
        Standard, Fullscreen
    }

    /**
     * Only one of adView and interstitial is created per activity, depending on mode; the other
     * stays null.
     */
    private String adUnitId = null;
    private MoPubView adView;

    private MoPubInterstitial interstitial;
    private Mode mode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adUnitId = getIntent().getStringExtra(Param_AdUnitId);
        // A missing extra defaults to 0, which is Standard. For example, start with
        // Mode.Fullscreen stores 1, and this line yields Mode.values()[1], which is Fullscreen.
        mode = Mode.values()[getIntent().getIntExtra(Param_Mode, 0)];

        LinearLayout backgroundView = addBackgroundView("mopub. backgound click");

        if (mode == Mode.Standard) {
            adView = new MoPubView(this);
            // The width fills the parent, and the height is 50dp converted to pixels for the
            // device density.
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(this, 50)));
            backgroundView.addView(adView);

            // The listener is attached before loadAd, so the load result reaches bannerAdListener.
            adView.setAdUnitId(adUnitId);
            adView.setBannerAdListener(bannerAdListener);
            adView.loadAd();
        } else if (mode == Mode.Fullscreen) {
            // The interstitial is only loaded here; onInterstitialLoaded is what shows it.
            interstitial = new MoPubInterstitial(this, adUnitId);
            interstitial.setInterstitialAdListener(interstitialAdListener);
            interstitial.load();
        }
    }

    @Override
    protected void onDestroy() {
        // Each release is null-guarded because only one ad object was created, and nulling the
        // field stops a second destroy on the same object.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    /**
     * Initialised as a field, so it already exists when onCreate passes it to setBannerAdListener.
     */
    protected MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onBannerLoaded");
            AdsLog.d("Mopub activity","onBannerLoaded");

            // A display is reported only once the banner has actually loaded.
            onBannerShow();
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onBannerFailed", errorCode.name());
            AdsLog.d("Mopub activity","onBannerFailed");

            // Every terminal outcome sends a close report first and then ends the activity through
            // waitAndFinish.
            sendClose("mopub failed");
            waitAndFinish();
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            // Expand and collapse are only recorded; the activity stays open.
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onBannerExpanded");
            AdsLog.d("Mopub activity","onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onBannerCollapsed");
            AdsLog.d("Mopub activity","onBannerCollapsed");
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onBannerClicked");
            AdsLog.d("Mopub activity","onBannerClicked");

            // A click also ends the activity, after the click has been reported.
            sendClick();
            waitAndFinish();
        }
    };

    protected MoPubInterstitial.InterstitialAdListener interstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialShown(MoPubInterstitial ad) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onInterstitialShown");
            AdsLog.d("Mopub activity","onInterstitialShown");

            // In fullscreen mode the display is reported when the interstitial is shown, not when
            // it loads.
            onBannerShow();
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial ad) {
            // A loaded interstitial that is not ready is handled like a failure: it is recorded, a
            // close is sent, and the activity finishes.
            if (interstitial.isReady()) {
                interstitial.show();
            } else {
                Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onInterstitialNotReady");
                AdsLog.d("Mopub activity"," onInterstitialNotReady");
                sendClose("mopub  onInterstitialNotReady");
                waitAndFinish();
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub.onInterstitialFailed", errorCode.name());
            AdsLog.d("Mopub activity","onInterstitialFailed");

            sendClose("mopub failed");
            waitAndFinish();
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial ad) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub. onInterstitialDismissed");
            AdsLog.d("Mopub activity","onInterstitialDismissed");

            // When the user dismisses the interstitial, the activity closes with a close report.
            sendClose("mopub Interstitial closed");
            waitAndFinish();
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial ad) {
            Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "mopub. onInterstitialClicked");
            AdsLog.d("Mopub activity","onInterstitialClicked");

            sendClick();
            waitAndFinish();
        }
    };


    /**
     * This is the entry point callers use; the mode travels as an ordinal that onCreate turns back
     * into the enum.
     */
    public static void start(Context context, String adUnitId, Mode mode, String bannerLocalId, String bannerId, String clickUrl) {
        Intent intent = new Intent(context, MopubActivity.class);

        intent.putExtra(Param_AdUnitId, adUnitId);
        intent.putExtra(Param_Mode, mode.ordinal());
        start(context, intent, bannerLocalId, bannerId, clickUrl);
    }
}
