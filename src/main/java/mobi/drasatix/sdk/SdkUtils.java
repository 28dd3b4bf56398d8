/*
 * Decides which ad SDKs can be used and launches the matching activity for a banner.
 * isSdkSupported first checks the AdsExtrasCore config, then dispatches on the case-insensitive
 * name to a check that tests whether the SDK's marker class is on the classpath; CALLIVR always
 * fails that check. Each failure is logged and, when a localId is given, recorded in Ads history
 * for that banner. showSdk runs the support check, reads SDK-specific keys from banner.sdkOptions,
 * and starts ChartboostActivity, AdmobActivity or MopubActivity; a missing required key is caught
 * as a JSONException and recorded. getSupportedSdks applies the same check to each entry of sdks
 * with no localId.
 */
package mobi.drasatix.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mobi.drasatix.Ads;
import mobi.drasatix.api.BannerData;
import mobi.drasatix.extras.AdsExtrasCore;
import mobi.drasatix.log.AdsLog;
import mobi.drasatix.sdk.chartboost.ChartboostActivity;
import mobi.drasatix.utils.DeviceUtils;

import org.json.JSONException;

public class SdkUtils {

    /**
     * These are the names getSupportedSdks tests, in this order, which is also the order of its
     * result.
     */
    public static final String[] sdks = {"CHARTBOOST", "ADMOB", "MOPUB", "CALLIVR"};

    /**
     * Returns true only when the SDK is not disabled by config and its own check passes. An
     * unrecognised name returns false and records "Unknown" in history, but writes nothing to
     * AdsLog.
     */
    public static boolean isSdkSupported(Context context, String localId, String sdk) {
        boolean result = false;

        // The config check comes first, so a disabled SDK is rejected even when its library class
        // is present.
        if (AdsExtrasCore.isSdkDisabled(sdk)) {
            if (localId != null) Ads.getHistory().addBannerAction(localId, "Sdk", "error", String.format("Sdk: %s. Is disabled by config", sdk));
            AdsLog.d("SdkUtils", String.format("Sdk: %s. Is disabled by config", sdk));
        } else if ("CHARTBOOST".equalsIgnoreCase(sdk)) {
            result = isChartboostSupported(context, localId);
        } else if ("ADMOB".equalsIgnoreCase(sdk)) {
            result = isAdmobSupported(context, localId);
        } else if ("MOPUB".equalsIgnoreCase(sdk)) {
            result = isMopubSupported(context, localId);
        } else if ("CALLIVR".equalsIgnoreCase(sdk)) {
            result = isCallIvrSupported(context, localId);
        } else {
            if (localId != null) Ads.getHistory().addBannerAction(localId, "Sdk", "error", String.format("Sdk: %s. Unknown", sdk));
        }
        return result;
    }

    /**
     * Treats the presence of className as the sign that the SDK library is bundled. On failure it
     * always logs, and it writes history only when localId is non-null.
     */
    protected static boolean isSdkSupportedByClass(String localId, String sdk, String className) {
        final boolean result = DeviceUtils.isClassExists(className);
        if (!result) {
            if (localId != null) Ads.getHistory().addBannerAction(localId, "sdk", "error", "Sdk: " + sdk + ". Class not found");
            AdsLog.d("SdkUtils", "Sdk: " + sdk + ". Class not found");
        }
        return result;
    }

    /**
     * Follows the same reporting pattern as isSdkSupportedByClass, but passes when the app holds
     * permissionName.
     */
    protected static boolean isSdkSupportedByPermission(Context context, String localId, String sdk, String permissionName) {
        final boolean result = DeviceUtils.hasPermission(context, permissionName);
        if (!result) {
            if (localId != null) Ads.getHistory().addBannerAction(localId, "sdk", "error", "Sdk: " + sdk + ". Permission not granted");
            AdsLog.d("SdkUtils", "Sdk: " + sdk + ". Permission not granted");
        }
        return result;
    }

    /**
     * Builds a ComponentName in this context's package for serviceClassName and passes when
     * DeviceUtils finds that service.
     */
    protected static boolean isSdkSupportedByService(Context context, String localId, String sdk, String serviceClassName) {
        ComponentName componentName = new ComponentName(context, serviceClassName);
        final boolean result = DeviceUtils.hasService(context, componentName);
        if (!result) {
            if (localId != null) Ads.getHistory().addBannerAction(localId, "sdk", "error", "Sdk: " + sdk + ". Service not found");
            AdsLog.d("SdkUtils", "Sdk: " + sdk + ". Service not found");
        }
        return result;
    }

    protected static boolean isChartboostSupported(Context context, String localId) {
        return isSdkSupportedByClass(localId, "Chartboost", "com.chartboost.sdk.Chartboost");
    }

    /**
     * For Admob, the class checked is the Google Mobile Ads AdRequest.
     */
    protected static boolean isAdmobSupported(Context context, String localId) {
        return isSdkSupportedByClass(localId, "Admob", "com.google.android.gms.ads.AdRequest");
    }

    protected static boolean isMopubSupported(Context context, String localId) {
        return isSdkSupportedByClass(localId, "Mopub", "com.mopub.mobileads.MoPubView");
    }

    /**
     * Always returns false, so CALLIVR never appears in the result of getSupportedSdks.
     */
    protected static boolean isCallIvrSupported(Context context, String localId) {
        return false;
    }

    public static void showSdk(Context context, BannerData banner) {
        // The banner's localId keys every history entry written during this attempt.
        final String bannerLocalId = banner.localId;
        Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "try show sdk");
        // When this check fails, the reason has already been recorded and no activity is started.
        if (isSdkSupported(context, bannerLocalId, banner.sdk)) {
            final String bannerId = banner.guid;
            final String clickUrl = banner.url;

            if ("CHARTBOOST".equalsIgnoreCase(banner.sdk)) {
                try {
                    // getString throws a JSONException when a key is missing, so app_id and
                    // app_signature are both required; the catch records the stack trace and
                    // starts nothing.
                    final String chartboostAppId = banner.sdkOptions.getString("app_id");
                    final String chartboostAppSignature = banner.sdkOptions.getString("app_signature");
                    ChartboostActivity.start(context, chartboostAppId, chartboostAppSignature, bannerLocalId, bannerId, clickUrl);
                } catch (JSONException e) {
                    Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "error", Log.getStackTraceString(e));
                    AdsLog.printStackTrace(e);
                }

            } else if ("ADMOB".equalsIgnoreCase(banner.sdk)) {
                try {
                    final String adId = banner.sdkOptions.getString("id");
                    final String adTypeAsString = banner.sdkOptions.getString("type");
                    // "type" is required here, because getString throws when it is missing. Any
                    // value other than "view" or "interstitial", compared case-insensitively,
                    // falls back to View.
                    AdmobActivity.Mode adType = AdmobActivity.Mode.View;
                    if (adTypeAsString.equalsIgnoreCase("view")) adType = AdmobActivity.Mode.View;
                    else if (adTypeAsString.equalsIgnoreCase("interstitial")) adType = AdmobActivity.Mode.Interstitial;
                    AdmobActivity.start(context, adType, adId, bannerLocalId, bannerId, clickUrl);
                } catch (JSONException e) {
                    Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "error", Log.getStackTraceString(e));
                    AdsLog.printStackTrace(e);
                }
            } else if ("MOPUB".equalsIgnoreCase(banner.sdk)) {
                try {
                    final String adUnitId = banner.sdkOptions.getString("ad_unit_id");
                    // Unlike ad_unit_id, type is read with optString, so a missing type does not
                    // throw and falls back to Standard; "fullscreen" in any letter case selects
                    // Fullscreen.
                    final String modeAsString = banner.sdkOptions.optString("type");
                    MopubActivity.Mode mode = MopubActivity.Mode.Standard;
                    if ("standard".equalsIgnoreCase(modeAsString)) mode = MopubActivity.Mode.Standard;
                    else if ("fullscreen".equalsIgnoreCase(modeAsString)) mode = MopubActivity.Mode.Fullscreen;
                    MopubActivity.start(context, adUnitId, mode, bannerLocalId, bannerId, clickUrl);
                } catch (JSONException e) {
                    Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "error", Log.getStackTraceString(e));
                    AdsLog.printStackTrace(e);
                }
            } else if ("CALLIVR".equalsIgnoreCase(banner.sdk)) {
                Ads.getHistory().addBannerAction(bannerLocalId, "sdk", "error", "CALLIVR is not supported");
            }
        }
    }

    /**
     * Passing a null localId means no history is written, though AdsLog messages still appear. For
     * example, if only the MoPubView class is present and nothing is disabled, the result is
     * ["MOPUB"].
     */
    public static List<String> getSupportedSdks(Context context) {
        List<String> result = new ArrayList<String>();
        for (String sdk : sdks) {
            if (isSdkSupported(context, null, sdk)) {
                result.add(sdk);
            }
        }
        return result;
    }
}
