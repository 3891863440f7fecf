/*
 * Handles a dialog button press according to the action code fixed at construction: action 0 opens
 * the app's own store listing and then finishes the activity, actions 1 and 2 just finish it, and
 * any other code clears the saved session and has the activity process its intent data again. The
 * dialog and the pressed button are ignored; only the action decides.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.session.SessionState;

import com.mitavik.vantage.mobile.input.AppActivity;

/**
 * Обработчик кнопок диалогов AppActivity: открытие страницы приложения в магазине,
 * закрытие активности или сброс сессии.
 */
public final class RateOrExitListener implements DialogInterface.OnClickListener {

    /**
     * Set by the code that builds the dialog; negative values and values above 2 all reach the
     * default branch.
     */
    public final int action;
    public final AppActivity activity;

    public RateOrExitListener(AppActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                AppActivity activity = this.activity;
                try {
                    // The market: scheme needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException and the web page of the same listing is
                    // opened instead.
                    activity.startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                activity.finish();
                return;
            }
            case 1: {
                AppActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 2: {
                AppActivity activity = this.activity;
                activity.finish();
                return;
            }
            default: {
                AppActivity activity = this.activity;
                // Clearing comes first, so handleIntentData runs with the session fields already
                // emptied.
                SessionState.clearSession();
                activity.handleIntentData();
                return;
            }
        }
    }
}
