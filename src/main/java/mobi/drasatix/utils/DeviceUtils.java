/*
 * Small runtime and device checks: whether a class can be loaded, whether a permission is granted,
 * whether a service component is declared, plus a dp to pixel conversion.
 */
package mobi.drasatix.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    public static boolean isClassExists(String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasService(Context context, ComponentName componentName) {
        try {
            context.getPackageManager().getServiceInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 50 dp at density 1.5 gives 75 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
