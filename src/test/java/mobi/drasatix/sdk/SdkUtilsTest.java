/*
 * Checks SdkUtils.showSdk, which turns a BannerData's sdk name and JSON options into a started ad
 * activity, by following the started intent into the named activity and reading back the
 * per-banner entries written under the "History" log tag. Each banner's guid and click url are
 * derived from its local id, so the expected entries can be written inline. The disabled-SDK list
 * in AdsExtrasCore is cleared after each test so an SDK disabled in one test does not carry into
 * the next.
 */
package mobi.drasatix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.drasatix.api.BannerData;
import mobi.drasatix.extras.AdsExtrasCore;
import mobi.drasatix.sdk.chartboost.ChartboostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void enableAll() {
        AdsExtrasCore.setDisabledSdks();
    }

    @Test
    public void mopubBannerIsShownAndItsClickRecorded() throws Exception {
        SdkUtils.showSdk(app, banner("b1", "MOPUB", "{ad_unit_id: 'unit', type: 'standard'}"));
        MopubActivity activity = open(MopubActivity.class);
        assertTrue(history("b1").contains("sdk: show: guid-b1"));

        // Calling the activity's banner listener directly, with no banner view, runs the click
        // path, which records the guid and click url and then finishes the activity about a second
        // later.
        activity.bannerAdListener.onBannerClicked(null);
        assertTrue(history("b1").contains("sdk: click: guid-b1 http://click/b1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mopubFullscreenShowsItsInterstitial() throws Exception {
        // The lower-case sdk name is accepted the same as "MOPUB".
        SdkUtils.showSdk(app, banner("b2", "mopub", "{ad_unit_id: 'unit', type: 'fullscreen'}"));
        open(MopubActivity.class);
        assertEquals(Arrays.asList("sdk: try show sdk", "sdk: mopub.onInterstitialShown", "sdk: show: guid-b2"), history("b2"));
    }

    @Test
    public void mopubWithoutAnAdUnitFailsOrStartsNothing() throws Exception {
        // An empty ad unit id still starts the activity; the failure comes through the ad
        // callback, is recorded with a close entry, and the activity finishes itself within a
        // second.
        SdkUtils.showSdk(app, banner("b3", "MOPUB", "{ad_unit_id: ''}"));
        Activity activity = open(MopubActivity.class);
        assertTrue(history("b3").contains("sdk: mopub.onBannerFailed: NO_AD_UNIT_ID"));
        assertTrue(history("b3").contains("sdk: close: guid-b3 mopub failed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        // Without an ad_unit_id key, reading the options throws a JSONException, no activity
        // starts, and the error is the entry after the first one.
        SdkUtils.showSdk(app, banner("b4", "MOPUB", "{}"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(history("b4").get(1).startsWith("sdk: error: org.json.JSONException"));
    }

    @Test
    public void admobAndChartboostBannersAreShown() throws Exception {
        SdkUtils.showSdk(app, banner("b5", "ADMOB", "{id: 'ad', type: 'view'}"));
        open(AdmobActivity.class);
        assertTrue(history("b5").contains("sdk: show: guid-b5"));

        SdkUtils.showSdk(app, banner("b6", "ADMOB", "{id: 'ad', type: 'interstitial'}"));
        open(AdmobActivity.class);
        assertTrue(history("b6").contains("sdk: admob.onAdOpened"));
        assertTrue(history("b6").contains("sdk: show: guid-b6"));

        SdkUtils.showSdk(app, banner("b7", "CHARTBOOST", "{app_id: 'app', app_signature: 'sig'}"));
        open(ChartboostActivity.class);
        assertTrue(history("b7").contains("sdk: show: guid-b7"));
    }

    @Test
    public void unsupportedUnknownAndDisabledSdksAreRefused() throws Exception {
        // CALLIVR gets nothing after the first entry, OTHER is logged as unknown and a disabled
        // ADMOB as disabled by config; none of the three starts an activity.
        SdkUtils.showSdk(app, banner("b8", "CALLIVR", "{}"));
        SdkUtils.showSdk(app, banner("b9", "OTHER", "{}"));
        AdsExtrasCore.setDisabledSdks("admob");
        SdkUtils.showSdk(app, banner("b10", "ADMOB", "{id: 'ad', type: 'view'}"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("sdk: try show sdk"), history("b8"));
        assertEquals("Sdk: error: Sdk: OTHER. Unknown", history("b9").get(1));
        assertEquals("Sdk: error: Sdk: ADMOB. Is disabled by config", history("b10").get(1));
        // Disabling admob also drops ADMOB from the supported list.
        assertEquals(Arrays.asList("CHARTBOOST", "MOPUB"), SdkUtils.getSupportedSdks(app));
    }

    @Test
    public void supportedSdksAreThoseWhoseLibraryIsPresent() {
        assertEquals(Arrays.asList("CHARTBOOST", "ADMOB", "MOPUB"), SdkUtils.getSupportedSdks(app));
        // isSdkSupported returns false for CALLIVR, which the full list also leaves out.
        assertFalse(SdkUtils.isSdkSupported(app, null, "CALLIVR"));
    }

    private static BannerData banner(String localId, String sdk, String options) throws Exception {
        BannerData banner = new BannerData();
        banner.localId = localId;
        banner.guid = "guid-" + localId;
        banner.url = "http://click/" + localId;
        banner.sdk = sdk;
        // org.json reads these options leniently, accepting unquoted keys and single-quoted
        // strings.
        banner.sdkOptions = new JSONObject(options);
        return banner;
    }

    private <T extends Activity> T open(Class<T> type) {
        // Takes the next queued started intent, so each call consumes the one started by the
        // preceding showSdk.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The history entries of one banner, in order, as the history logs them. */
    private static List<String> history(String localId) {
        List<String> out = new ArrayList<String>();
        // The trailing space in the prefix keeps "b1" from matching entries of "b10"; for example
        // "b1 sdk: show: guid-b1" becomes "sdk: show: guid-b1".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("History"))
            if (item.msg.startsWith(localId + " ")) out.add(item.msg.substring(localId.length() + 1));
        return out;
    }
}
