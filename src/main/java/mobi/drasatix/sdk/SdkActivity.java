package mobi.drasatix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

    /**
     * Puts the banner's ids under the keys that onCreate reads and starts the SDK activity in a
     * task of its own, so that a non-Activity context can start it.
     */
    protected static void start(Context context, Intent intent, String bannerLocalId, String bannerId, String clickUrl) {
        intent.putExtra("Param_BannerLocalId", bannerLocalId);
        intent.putExtra("Param_BannerId", bannerId);
        intent.putExtra("Param_ClickUrl", clickUrl);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }
}
