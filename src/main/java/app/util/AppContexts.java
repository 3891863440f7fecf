/*
 * Gives code outside the activity the application context that App holds statically.
 */
package app.util;

import android.content.Context;

import com.mitavik.vantage.mobile.input.App;

public final class AppContexts {
    // the application context that App keeps from its onCreate
    public static Context getAppContext() {
        return App.appContext;
    }
}
