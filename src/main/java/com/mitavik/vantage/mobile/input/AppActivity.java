/*
 * Main activity that reads deep-link session parameters into SessionState, saves a complete
 * session to preferences, and warns about missing fields or a newer required version. On a first
 * launch it also connects to the Play Store install referrer service and reports the outcome
 * through a presenter. A result with request code 7 shares a cached document through a content
 * URI.
 */
package com.mitavik.vantage.mobile.input;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.dialogs.RateOrExitListener;
import app.dialogs.SessionLoadListener;
import app.referrer.ReferrerDialogPresenter;
import app.session.SessionState;

import app.util.AppContexts;

import base.BaseActivity;

import common.AppUtils;

import install.ReferrerClient;
import install.ReferrerServiceConnection;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import provider.ProviderPaths;

import text.StringSearch;

public final class AppActivity extends BaseActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is handled here. Every other code goes to the superclass.
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                String docName = null;
                if (data != null) {
                    docName = data.getStringExtra("document_name_key");
                }
                // A missing extra and an empty name both end up as "", which skips sharing.
                if (docName == null) {
                    docName = "";
                }

                if (docName.length() > 0) {
                    // The document is expected in the "load" subdirectory of the app cache.
                    File docFile = new File(new File(AppContexts.getAppContext().getCacheDir(), "load"), docName);
                    // The returned ProviderPaths supplies the root map and the authority used to
                    // build the content URI.
                    ProviderPaths fileProvider = FileProvider.a(this, "com.mitavik.vantage.mobile.input.fileprovider");
                    String canonicalPath;
                    try {
                        // The canonical path resolves ".." and symlinks, so the prefix test
                        // against the roots cannot be escaped through relative segments.
                        canonicalPath = docFile.getCanonicalPath();
                    } catch (IOException e) {
                        throw new IllegalArgumentException("Failed to resolve canonical path for " + docFile);
                    }

                    // pick the configured root with the longest path that contains the file
                    Map.Entry longestMatchingRoot = null;
                    for (Object item : fileProvider.roots.entrySet()) {
                        Map.Entry root = (Map.Entry) item;
                        String rootPath = ((File) root.getValue()).getPath();
                        // With roots "/c" and "/c/load" and the file "/c/load/a.pdf", both match,
                        // and "/c/load" wins because it is longer.
                        if (canonicalPath.startsWith(rootPath) && (longestMatchingRoot == null
                                || rootPath.length() > ((File) longestMatchingRoot.getValue()).getPath().length())) {
                            longestMatchingRoot = root;
                        }
                    }
                    if (longestMatchingRoot == null) {
                        // A file outside every configured root cannot get a content URI, so this
                        // throws instead of sharing.
                        throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                    }

                    String rootPath = ((File) longestMatchingRoot.getValue()).getPath();
                    // Removes the root and its separator. For root "/c" and path "/c/load/a.pdf"
                    // the result is "load/a.pdf". When the root already ends in "/", no extra
                    // character is dropped.
                    String relativePath = canonicalPath.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
                    // The root name is encoded fully, while "/" is kept in the relative path so
                    // directory levels survive.
                    String fileUrl = Uri.encode((String) longestMatchingRoot.getKey()) + "/" + Uri.encode(relativePath, "/");
                    Uri fileUri = new Uri.Builder().scheme("content").authority(fileProvider.authority).encodedPath(fileUrl).build();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Without this grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is resolved through the content resolver for the URI just
                    // built.
                    shareIntent.setDataAndType(fileUri, getContentResolver().getType(fileUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // The host's back stack may be null, which counts as zero entries.
        ArrayList fragments = fragmentController.host.fragmentManager.backStack;
        int fragmentsCount = fragments != null ? fragments.size() : 0;
        // With exactly one entry the activity finishes instead of letting the superclass pop the
        // last one.
        if (fragmentsCount == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public final void handleIntentData() {
        // Names the field reported in the incorrect-input dialog. It stays "token" when the token
        // is the missing piece.
        String text = "token";

        Uri intentData = getIntent().getData();
        if (intentData != null) {
            String url = intentData.toString();
            String newVersion;
            try {
                // Each parameter is extracted by name from the full URI text and then URL-decoded
                // as UTF-8, which also turns "+" into a space.
                SessionState.baseUrl = URLDecoder.decode(SessionState.getValue("baseUrl", url), "UTF-8");
                SessionState.clientId = URLDecoder.decode(SessionState.getValue("clientId", url), "UTF-8");
                SessionState.transactionId = URLDecoder.decode(SessionState.getValue("transactionId", url), "UTF-8");
                SessionState.token = URLDecoder.decode(SessionState.getValue("token", url), "UTF-8");
                SessionState.returnUrl = URLDecoder.decode(SessionState.getValue("returnUrl", url), "UTF-8");
                newVersion = URLDecoder.decode(SessionState.getValue("v", url), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // A failure to decode as UTF-8 is rethrown unchecked, so the method needs no
                // throws clause.
                throw sneakyThrow(e);
            }

            // drop every occurrence of the one-character delimiter
            int delimiterIndex = StringSearch.indexOfDelimiter(newVersion, 0, false);
            if (delimiterIndex >= 0) {
                int lengthHint = newVersion.length() - 1;
                if (lengthHint < 0) {
                    throw new OutOfMemoryError();
                }
                // Copies the segments between delimiters into the builder. With delimiters at
                // indexes 1 and 3 in a five-character string, only the characters at 0, 2 and 4
                // are kept.
                StringBuilder builder = new StringBuilder(lengthHint);
                int start = 0;
                do {
                    builder.append(newVersion, start, delimiterIndex);
                    start = delimiterIndex + 1;
                    if (delimiterIndex >= newVersion.length()) {
                        break;
                    }
                    delimiterIndex = StringSearch.indexOfDelimiter(newVersion, start, false);
                } while (delimiterIndex > 0);
                newVersion = builder.append(newVersion, start, newVersion.length()).toString();
            }

            // trim leading and trailing '0' characters
            char[] trimChars = {'0'};
            int trimEnd = newVersion.length() - 1;
            int trimStart = 0;
            boolean startFound = false;
            // Leading zeros are skipped first, then trailing ones. For "0120", index 0 matches,
            // index 1 stops the start, index 3 matches, and index 2 stops the end, which gives
            // "12". An all-zero string gives "".
            while (trimStart <= trimEnd) {
                char current = newVersion.charAt(!startFound ? trimStart : trimEnd);
                boolean match = false;
                for (char trimChar : trimChars) {
                    if (current == trimChar) {
                        match = true;
                        break;
                    }
                }
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        trimStart++;
                    }
                } else {
                    if (!match) {
                        break;
                    }
                    trimEnd--;
                }
            }
            String trimmedVersion = newVersion.subSequence(trimStart, trimEnd + 1).toString();

            // parse as a decimal int, null when the text is not a valid number
            Integer parsedVersion = null;
            int length = trimmedVersion.length();
            if (length != 0) {
                char firstChar = trimmedVersion.charAt(0);
                int limit = -Integer.MAX_VALUE;
                boolean negative = false;
                int index = 0;
                boolean valid = true;
                // A sign character is accepted only when digits follow. A lone "+" or "-", or any
                // other leading character below '0', leaves the result null.
                if (firstChar < '0') {
                    if (length == 1) {
                        valid = false;
                    } else if (firstChar == '-') {
                        // Negative input may reach Integer.MIN_VALUE. Positive input is bounded by
                        // -Integer.MAX_VALUE, because digits are accumulated as negative numbers.
                        limit = Integer.MIN_VALUE;
                        negative = true;
                        index = 1;
                    } else if (firstChar == '+') {
                        index = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    // (-Integer.MAX_VALUE) / 36
                    int limitForMaxRadix = -59652323;
                    int limitBeforeMul = limitForMaxRadix;
                    int result = 0;
                    while (true) {
                        if (index >= length) {
                            // The total is negative during accumulation, so the sign is flipped at
                            // the end. For "+42" the total goes 0, -4, -42, and the result is 42.
                            parsedVersion = negative ? result : -result;
                            break;
                        }
                        int digit = Character.digit(trimmedVersion.charAt(index), 10);
                        if (digit < 0) {
                            // Any non-digit makes the whole text invalid and leaves the result
                            // null.
                            break;
                        }
                        if (result < limitBeforeMul) {
                            if (limitBeforeMul != limitForMaxRadix) {
                                break;
                            }
                            // The first time the total drops below the coarse bound, the bound is
                            // tightened to limit / 10. A total still below it would overflow when
                            // multiplied by 10.
                            limitBeforeMul = limit / 10;
                            if (result < limitBeforeMul) {
                                break;
                            }
                        }
                        result *= 10;
                        // Catches overflow on the final digit. For "2147483648" the total reaches
                        // -2147483640, which is below -2147483647 + 8, so the result is null.
                        if (result < limit + digit) {
                            break;
                        }
                        result -= digit;
                        index++;
                    }
                }
            }
            // -1 marks a version that is missing or not a valid int, including an empty text after
            // trimming.
            SessionState.newVersion = parsedVersion != null ? parsedVersion.intValue() : -1;
        } else {
            // Without URI data the session is cleared, and the checks below use the cleared
            // values.
            SessionState.clearSession();
        }

        // With no token and no identifiers at all there is nothing to report, so no dialog is
        // shown.
        if (SessionState.token.isEmpty() && SessionState.clientId.isEmpty() && SessionState.transactionId.isEmpty()) {
            return;
        }

        // A complete session needs a token, a base URL and at least one of transactionId and
        // clientId. The version is not required here.
        if (!SessionState.token.isEmpty() && !SessionState.baseUrl.isEmpty()
                && (!SessionState.transactionId.isEmpty() || !SessionState.clientId.isEmpty()))
        {
            SharedPreferences preferences = SessionState.sessionPreferences.preferences;
            // Each value is committed with its own asynchronous apply.
            preferences.edit().putString("token_key", SessionState.token).apply();
            preferences.edit().putString("base_url_key", SessionState.baseUrl).apply();
            preferences.edit().putString("client_id_key", SessionState.clientId).apply();
            preferences.edit().putString("transaction_id_key", SessionState.transactionId).apply();
            preferences.edit().putString("return_url_key", SessionState.returnUrl).apply();
            int newVersion = SessionState.newVersion;
            if (newVersion == -1) {
                // A missing version is stored as 1.
                newVersion = 1;
            }

            preferences.edit().putInt("new_version_key", newVersion).apply();
            // Compares the parsed version, which may be -1, with the stored current version that
            // the lazy holder reads from preferences with default 1. For example, a link with v=3
            // and a stored value of 1 shows the update dialog.
            if (SessionState.newVersion > ((Number) SessionState.currentVersion.getValue()).intValue()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogTheme);
                builder.setTitle(
                                R.string.version_dialog_title)
                        .setMessage(this.getString(R.string.version_dialog_message) + " 0.3.2")
                        .setCancelable(false)
                        .setPositiveButton(R.string.version_dialog_update_button, new RateOrExitListener(this,0))
                        .setNegativeButton(R.string.close_app_dialog_text, new RateOrExitListener(this,1))
                        .create()
                        .show();
            }

            return;
        }

        if (!SessionState.token.isEmpty()) {
            // Reaching here with a token means the session was incomplete. A missing baseUrl is
            // reported first, then a missing version.
            if (SessionState.baseUrl.isEmpty()) {
                text = "baseUrl";
            } else if (SessionState.newVersion == -1) {
                text = "version";
            } else {
                // Here token and baseUrl are both set, so both identifiers must be empty, and this
                // throw guards a combination that the earlier branch has already taken.
                if (!SessionState.transactionId.isEmpty() && !SessionState.clientId.isEmpty()) {
                    throw new IllegalStateException(
                            "incorrect state");
                }
                text = "transactionId or clientId";
            }
        }

        // The message is the string resource, a space, and the name of the first missing field.
        String text1 = this.getString(R.string.incorrect_input_dialog_message) + " " + text;
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.alertDialogTheme);
        builder.setTitle(
                        R.string.incorrect_input_dialog_text)
                .setIcon(R.drawable.ic_alert_dialog)
                .setMessage(text1)
                .setCancelable(false)

                .setNegativeButton(R.string.close_app_dialog_text, new RateOrExitListener(this,2))
                .create()
                .show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

            try {
                // Возвращаем информацию о пакете по его имени
                PackageInfo pinfo = AppContexts.getAppContext().getPackageManager().getPackageInfo(AppContexts.getAppContext().getPackageName(), 0);
                // The build number comes from versionCode, and the user-visible name from
                // versionName.
                int versionNumber = pinfo.versionCode;      // версия приложения для внутреннего использования
                String versionName = pinfo.versionName;     // версия приложения для пользователя

                Toast.makeText(
                        AppContexts.getAppContext(),
                        "ver code:" + versionNumber + " version: " + versionName,
                        Toast.LENGTH_SHORT
                ).show();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        // setting up actions for when intent for activity is received
        AppUtils.handleIntent(this, AppUtils.readIntent(getIntent(), "Create"));

        // The "launched" flag limits referrer setup to the first launch. It is saved before setup,
        // so a failed attempt is never retried.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        referrerSetup:
        {
            if (!prefs.getBoolean("launched", false)) {
                prefs.edit().putBoolean("launched", true).apply();
                ReferrerClient referrerClient = new ReferrerClient(this);
                ReferrerDialogPresenter presenter = new ReferrerDialogPresenter(this, referrerClient);

                // A freshly created client is checked by state: 2 with a service and a connection
                // means connected, 1 means connecting, and 3 means closed. Any other state starts
                // the setup.
                if (referrerClient.state == 2 && referrerClient.service != null && referrerClient.connection != null) {
                    AppUtils.logInfo("Service connection is valid. No need to re-initialize.");
                    presenter.showReferrerDialog(0);
                } else if (referrerClient.state == 1) {
                    AppUtils.logWarning("Client is already in the process of connecting to the service.");
                    presenter.showReferrerDialog(3);
                } else if (referrerClient.state == 3) {
                    AppUtils.logWarning("Client was already closed and can't be reused. Please create another instance.");
                    presenter.showReferrerDialog(3);
                } else {
                    AppUtils.logInfo("Starting install referrer service setup.");
                    Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                    // An explicit component restricts the lookup to the Play Store's referrer
                    // service.
                    intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                    List resolveInfoForIntent = referrerClient.context.getPackageManager().queryIntentServices(intent, 0);
                    // Defaults to 2 for an unavailable or incompatible service. It becomes 4 when
                    // binding is not permitted. Code 1 is shown when binding returns false.
                    int responseCode = 2;
                    serviceLookup:
                    {
                        ServiceInfo serviceInfo;
                        if (resolveInfoForIntent != null && !resolveInfoForIntent.isEmpty()
                                && (serviceInfo = ((ResolveInfo) resolveInfoForIntent.get(0)).serviceInfo) != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            // Only a service from the Play Store package with a resolved class
                            // name is accepted.
                            if (!"com.android.vending".equals(packageName) || className == null) {
                                AppUtils.logWarning("Play Store missing or incompatible. Version 8.3.73 or later required.");
                                referrerClient.state = 0;
                            } else {
                                PackageManager pm = referrerClient.context.getPackageManager();

                                boolean isValidPackage;
                                try {
                                    // The minimum Play Store versionCode, which matches the
                                    // version named in the log message.
                                    if (pm.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300) {
                                        isValidPackage = true;
                                    } else {
                                        isValidPackage = false;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    isValidPackage = false;
                                }

                                if (isValidPackage) {
                                    // A copy of the lookup intent is bound, with a connection that
                                    // is given the presenter.
                                    Intent intent2 = new Intent(intent);
                                    referrerClient.connection = new ReferrerServiceConnection(referrerClient, presenter);

                                    boolean bound;
                                    try {
                                        bound = referrerClient.context.bindService(intent2, referrerClient.connection, Context.BIND_AUTO_CREATE);
                                    } catch (SecurityException e) {
                                        AppUtils.logWarning("No permission to connect to service.");
                                        referrerClient.state = 0;
                                        responseCode = 4;
                                        break serviceLookup;
                                    }

                                    if (bound) {
                                        AppUtils.logInfo("Service was bonded successfully.");
                                        // After a successful bind no dialog is shown here, and the
                                        // code continues after the referrer block.
                                        break referrerSetup;
                                    }

                                    AppUtils.logWarning("Connection to service is blocked.");
                                    referrerClient.state = 0;
                                    presenter.showReferrerDialog(1);
                                    break referrerSetup;
                                }

                                AppUtils.logWarning("Play Store missing or incompatible. Version 8.3.73 or later required.");
                                referrerClient.state = 0;
                            }
                        } else {
                            referrerClient.state = 0;
                            AppUtils.logInfo("Install Referrer service unavailable on device.");
                        }
                    }

                    presenter.showReferrerDialog(responseCode);
                }
            }
        }

        // The link is processed only on a fresh creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {

            String str  = SessionState.sessionPreferences.preferences.getString("token_key", "");
            // A null preference string is treated as empty.
            boolean hasSavedToken = (str != null ? str : "").length() > 0;

            // A saved token together with an incoming link asks the user whether to delete the old
            // session. Without both, the link data is handled immediately.
            if (hasSavedToken && this.getIntent().getData() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialogTheme);
                builder.setTitle(R.string.session_dialog_title)
                        .setMessage(R.string.session_dialog_message)
                        .setCancelable(false)
                        .setNegativeButton(R.string.session_dialog_cancel_button, new SessionLoadListener(0))
                        .setPositiveButton(R.string.session_dialog_delete_button, new RateOrExitListener(this,3))
                        .create()
                        .show();
            } else {
                this.handleIntentData();
            }
        }
    }


   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // A new intent is tagged "NewIntent" and passed to the shared intent handler, and
      // handleIntentData is not run again.
      AppUtils.handleIntent(this, AppUtils.readIntent(intent, "NewIntent"));
   }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type lets callers write throw sneakyThrow(e),
        // so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
