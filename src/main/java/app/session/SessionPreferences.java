/*
 * Opens the private preferences file named session_preferences and keeps it for the session keys
 * that are read and cleared elsewhere.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Вспомогательный класс для работы с SharedPreferences.
 */
public final class SessionPreferences {

    public final SharedPreferences preferences;

    public SessionPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("session_preferences", Context.MODE_PRIVATE);
        this.preferences = preferences;
    }
}
