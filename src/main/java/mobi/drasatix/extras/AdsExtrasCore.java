package mobi.drasatix.extras;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the extras config that the ad server sends: the SDKs that it disables.
 */
public class AdsExtrasCore {

    private static List<String> disabledSdks = new ArrayList<String>();

    public static void setDisabledSdks(String... sdks) {
        disabledSdks = Arrays.asList(sdks);
    }

    public static boolean isSdkDisabled(String sdk) {
        for (String disabled : disabledSdks) {
            if (disabled.equalsIgnoreCase(sdk)) return true;
        }
        return false;
    }
}
