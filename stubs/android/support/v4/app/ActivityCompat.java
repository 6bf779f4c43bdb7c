package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Android support library's ActivityCompat, which no registry serves: both
 * calls go straight to the framework.
 */
public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * There is no fallback below API 23, unlike the support library's ActivityCompat.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
