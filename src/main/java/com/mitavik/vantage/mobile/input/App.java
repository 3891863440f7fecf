/*
 * Application subclass that publishes itself in a static field on creation, so code without a
 * Context can reach one.
 */
package com.mitavik.vantage.mobile.input;

import android.app.Application;
import android.content.Context;

public final class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static Context appContext;
}
