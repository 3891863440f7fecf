/*
 * Small static helpers for AppActivity and the install-referrer code. They cover a null check,
 * info and warning logs under one shared tag, a debug log of each received intent that returns the
 * intent for chaining, and making a newly received intent the activity's current one.
 */
package common;

import android.content.Intent;
import android.util.Log;

import com.mitavik.vantage.mobile.input.AppActivity;

public final class AppUtils {
    private static final String TAG = "InstallReferrerClient";

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    // logs the intent that the activity received at the given moment and hands it on
    public static Intent readIntent(Intent intent, String tag) {
        Log.d("AppActivity", tag + ": " + intent);
        return intent;
    }

    // the received intent becomes the activity's intent, which handleIntentData reads
    public static void handleIntent(AppActivity activity, Intent intent) {
        activity.setIntent(intent);
    }
}
