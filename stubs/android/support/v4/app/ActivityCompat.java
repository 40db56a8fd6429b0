// Stand-in for the Android support library's ActivityCompat (no registry here serves it):
// hands on to the framework's own call.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always calls the framework method. The library falls back below API level 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
