/*
 * Sends debug lines to Android's log under the caller's tag, and stack traces at error level under
 * the tag AdsLog.
 */
package mobi.drasatix.log;

import android.util.Log;

public class AdsLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e("AdsLog", Log.getStackTraceString(throwable));
    }
}
