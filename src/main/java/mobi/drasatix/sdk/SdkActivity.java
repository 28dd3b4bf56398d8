package mobi.drasatix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

    /**
     * Adds a full-screen transparent layer that catches taps outside the ad. Such a tap records
     * `action`, closes the ad and ends the activity. The ad's views go inside this layer.
     */
    protected LinearLayout addBackgroundView(final String action) {
        LinearLayout backgroundView = new LinearLayout(this);
        backgroundView.setOrientation(LinearLayout.VERTICAL);
        backgroundView.setClickable(true);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ads.getHistory().addBannerAction(bannerLocalId, "sdk", action);
                sendClose("background click");
                waitAndFinish();
            }
        });
        addContentView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return backgroundView;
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
     * Puts the banner's ids under the keys that onCreate reads (plain literals, so both must use
     * exactly the same strings) and starts the SDK activity in a task of its own: NEW_TASK lets a
     * non-Activity context start it, and CLEAR_TASK, which takes effect only with NEW_TASK, empties
     * the target task first.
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
