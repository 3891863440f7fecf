/*
 * Restores the session fields of SessionState from the shared preferences when a dialog button is
 * pressed with action 0; any other action code leaves the state unchanged.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.session.SessionPreferences;
import app.session.SessionState;

/**
 * Слушатель для загрузки данных сессии из SharedPreferences.
 */
public final class SessionLoadListener implements DialogInterface.OnClickListener {

    public final int action;

    public SessionLoadListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                SessionPreferences preferences = SessionState.sessionPreferences;
                SharedPreferences prefs = preferences.preferences;

                // Each stored string replaces its in-memory field, and a null result becomes an
                // empty string; a missing key yields the default, which is empty for every key
                // except the base URL.
                String token = prefs.getString("token_key", "");
                SessionState.token = token == null ? "" : token;

                String clientId = prefs.getString("client_id_key", "");
                SessionState.clientId = clientId == null ? "" : clientId;

                String transactionId = prefs.getString("transaction_id_key", "");
                SessionState.transactionId = transactionId == null ? "" : transactionId;

                String baseUrl = prefs.getString("base_url_key", "https://dev.example");
                SessionState.baseUrl = baseUrl == null ? "" : baseUrl;

                String returnUrl = prefs.getString("return_url_key", "");
                SessionState.returnUrl = returnUrl == null ? "" : returnUrl;

                // A missing version key gives -1, the same value clearSession sets.
                SessionState.newVersion = prefs.getInt("new_version_key", -1);
                break;
        }
    }
}
