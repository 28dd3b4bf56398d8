package mobi.drasatix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import mobi.drasatix.Ads;

/**
 * Base of the SDK activities: reads the banner's ids from the extras that each start() writes and
 * records the banner's show, close and click in the history.
 */
public class SdkActivity extends Activity {

    protected String bannerLocalId;
    protected String bannerId;
    protected String clickUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerLocalId = getIntent().getStringExtra("Param_BannerLocalId");
        bannerId = getIntent().getStringExtra("Param_BannerId");
        clickUrl = getIntent().getStringExtra("Param_ClickUrl");
    }

    protected void onBannerShow() {
        Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "show", bannerId);
    }

    protected void sendClose(String reason) {
        Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "close", bannerId + " " + reason);
    }

    protected void sendClick() {
        Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "click", bannerId + " " + clickUrl);
    }

    protected void waitAndFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
