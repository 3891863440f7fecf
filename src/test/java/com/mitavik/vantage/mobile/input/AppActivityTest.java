/*
 * Robolectric tests of AppActivity's launch flow: the version toast and layout, and parsing link
 * parameters into SessionState and the saved preferences. They also cover the dialogs for a newer
 * version, a bad link, a saved session and the first-launch install referrer, plus sharing a
 * returned document and back handling. Launch starts the activity with an optional link. Each test
 * then inspects the latest dialog and clicks its buttons, idling the main looper so that posted
 * work runs.
 */
package com.mitavik.vantage.mobile.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import app.session.SessionState;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.InstallReferrerService;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * A shared link holding every required parameter: token, clientId, a percent-encoded baseUrl
     * and version 1. Tests vary it by text replacement.
     */
    private static final String LINK = "https://example.test/open?token=t1&clientId=c1&baseUrl=https%3A%2F%2Fapi.test&v=1";
    private SharedPreferences saved;

    @Before
    public void resetSession() {
        // SessionState's statics live as long as the sandbox, across tests
        saved = SessionState.sessionPreferences.preferences;
        saved.edit().clear().commit();
        SessionState.clearSession();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void click(int which) {
        latest().getButton(which).performClick();
        // Clicks may post work, so the main looper is drained before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsVersionToastAndLayout() {
        AppActivity activity = Launch.open(null).get();
        // Version code 1 and version name 1.0 appear in the launch toast.
        assertEquals("ver code:1 version: 1.0", ShadowToast.getTextOfLatestToast());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        assertSame(RuntimeEnvironment.getApplication(), App.appContext);
    }

    @Test
    public void validLinkIsParsedAndSaved() {
        // The appended second token is ignored and the first value, t1, wins. The returnUrl is
        // decoded once, into a URL whose own query still keeps a=1 and b=2.
        Launch.open(LINK + "&token=t2&transactionId=x1&returnUrl=https%3A%2F%2Fshop.test%2Fdone%3Fa%3D1%26b%3D2");
        assertEquals("t1", SessionState.token);
        assertEquals("https://api.test", SessionState.baseUrl);
        assertEquals("x1", SessionState.transactionId);
        assertEquals("t1", saved.getString("token_key", null));
        assertEquals("https://api.test", saved.getString("base_url_key", null));
        assertEquals("c1", saved.getString("client_id_key", null));
        assertEquals("x1", saved.getString("transaction_id_key", null));
        assertEquals("https://shop.test/done?a=1&b=2", saved.getString("return_url_key", null));
        // Version 1 is stored, and since it is not newer, the dialog shown is the first-launch
        // referrer dialog.
        assertEquals(1, saved.getInt("new_version_key", 0));
        assertEquals("InstallReferrer", shadowOf(latest()).getTitle());
    }

    @Test
    public void versionTextIsParsed() {
        // Each pair is the v text and the number it parses to: 0.3.2 gives 32, 1.0.0 gives 1 and
        // 00700 gives 7. Letters, empty text and a value past int range give -1.
        String[][] cases = {{"0.3.2", "32"}, {"1.0.0", "1"}, {"00700", "7"}, {"abc", "-1"}, {"", "-1"}, {"99999999999", "-1"}};
        for (String[] c : cases) {
            Launch.open(LINK.replace("v=1", "v=" + c[0]));
            assertEquals(c[0], Integer.parseInt(c[1]), SessionState.newVersion);
            // The stored version is never below 1, so a parsed -1 is saved as 1.
            assertEquals(c[0], Math.max(1, Integer.parseInt(c[1])), saved.getInt("new_version_key", 0));
            // Cleared so that each case is handled on its own.
            saved.edit().clear().commit();
        }
    }

    @Test
    public void newerVersionOffersUpdate() {
        // Version 32 is newer than the installed version 1, so the update dialog appears.
        // Accepting it opens the market details page for the app's own package and finishes the
        // activity.
        AppActivity activity = Launch.open(LINK.replace("v=1", "v=0.3.2")).get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.version_dialog_title), shadowOf(latest()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.mitavik.vantage.mobile.input"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        // nothing handles market: the store's web page opens instead
        saved.edit().clear().commit();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mitavik.vantage.mobile.input"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, browser);
        // Activity resolution is now checked and only a browser handles the store's web page. The
        // market intent therefore fails, and the web page intent is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = Launch.open(LINK.replace("v=1", "v=2")).get();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());

        saved.edit().clear().commit();
        activity = Launch.open(LINK.replace("v=1", "v=2")).get();
        // Declining the update starts nothing but still finishes the activity.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incorrectLinkNamesWhatIsMissing() {
        // Each link lacks one part, and the fourth has neither transactionId nor clientId. The
        // third also lacks clientId yet reports the version, so the version is checked first.
        String[][] cases = {
            {"?clientId=c1&baseUrl=b&v=1", "token"},
            {"?token=t&clientId=c1&v=1", "baseUrl"},
            {"?token=t&baseUrl=b&v=x", "version"},
            {"?token=t&baseUrl=b&v=1", "transactionId or clientId"},
        };
        for (String[] c : cases) {
            AppActivity activity = Launch.open("https://example.test/open" + c[0]).get();
            assertEquals("The link is missing " + c[1], message(latest()));
            // A rejected link saves nothing.
            assertNull(saved.getString("token_key", null));
            click(AlertDialog.BUTTON_NEGATIVE);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void noLinkClearsTheSession() {
        // Stale session values are placed in both the preferences and the statics, to be wiped by
        // a launch without a link.
        saved.edit().putString("token_key", "old").putString("base_url_key", "b").commit();
        SessionState.token = "old";
        SessionState.returnUrl = "r1";
        Launch.open(null);
        // The statics become empty strings and the preference keys are removed.
        assertEquals("", SessionState.token);
        assertEquals("", SessionState.returnUrl);
        assertFalse(saved.contains("token_key"));
        assertFalse(saved.contains("base_url_key"));
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // the first launch's referrer dialog alone
    }

    @Test
    public void savedSessionCanBeLoadedOrDeleted() {
        // The first session uses transactionId in place of clientId, and its base URL is then
        // removed from the saved copy.
        Launch.open(LINK.replace("clientId=c1&", "transactionId=x1&"));
        saved.edit().remove("base_url_key").commit();
        // A second link arriving while a session is saved brings up the session dialog.
        Launch.open("https://example.test/open?token=t2&clientId=c2&baseUrl=b2&v=1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.session_dialog_title), shadowOf(latest()).getTitle());
        // The negative button loads the saved session, and the missing base URL falls back to a
        // default.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("t1", SessionState.token);
        assertEquals("x1", SessionState.transactionId);
        assertEquals("https://dev.example", SessionState.baseUrl);

        Launch.open("https://example.test/open?token=t2&clientId=c2&baseUrl=b2&v=1");
        // The positive button replaces the session with the new link's values. The link has no
        // transactionId, so that field becomes empty.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("t2", saved.getString("token_key", null));
        assertEquals("b2", SessionState.baseUrl);
        assertEquals("", SessionState.transactionId);
    }

    @Test
    public void newIntentReachesTheActivity() {
        ActivityController<AppActivity> controller = Launch.open(null);
        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        controller.newIntent(next);
        // The new intent replaces the one the activity returns from getIntent.
        assertSame(next, controller.get().getIntent());
    }

    @Test
    public void firstLaunchShowsInstallReferrer() {
        InstallReferrerService store = Launch.installStore(80837300);
        // Records the answer the store will give for this package: referrer, install version and
        // instant flag.
        store.record("com.mitavik.vantage.mobile.input", "utm_source=mail", "1.0", true);
        Launch.open(null);
        Spanned text = (Spanned) shadowOf(latest()).getMessage();
        assertEquals("installReferrer=utm_source=mail\ninstallVersion=1.0\ngooglePlayInstantParam=true", text.toString());
        // Each label, up to and including its '=', is bold; the second span covers
        // installVersion=.
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(3, spans.length);
        assertEquals("installVersion=", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(latest().isShowing());

        // a second launch does not ask again
        Launch.open(null);
        // Only the first dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the store may answer without an install version
        store.record("com.mitavik.vantage.mobile.input", "utm_source=mail", null, false);
        // Clears the default preferences so that the next launch shows the referrer dialog again.
        firstLaunchAgain();
        Launch.open(null);
        // A missing install version is shown as empty text.
        assertEquals("installReferrer=utm_source=mail\ninstallVersion=\ngooglePlayInstantParam=false", message(latest()));
    }

    @Test
    public void installReferrerFailures() {
        Launch.installStore(80837299);
        Launch.open(null);
        // With this store setup, the dialog reports the feature as unsupported.
        assertEquals("Feature not supported", message(latest()));

        firstLaunchAgain();
        Launch.installStore(80837300);
        // Binding the referrer service fails, which gives Service unavailable.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(Launch.REFERRER_SERVICE);
        Launch.open(null);
        assertEquals("Service unavailable", message(latest()));

        firstLaunchAgain();
        // A SecurityException from bindService ends the attempt with no dialog at all.
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException("denied"));
        int shown = ShadowDialog.getShownDialogs().size();
        Launch.open(null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void returnedDocumentIsShared() {
        // Registers the FileProvider under the app's authority so that a content URI can be built.
        Robolectric.setupContentProvider(FileProvider.class, "com.mitavik.vantage.mobile.input.fileprovider");
        AppActivity activity = Launch.open(null).get();
        // Request code 7 with RESULT_OK and a document name triggers sharing.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("document_name_key", "report.pdf"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The file is exposed through the load root under the provider's authority.
        Uri uri = Uri.parse("content://com.mitavik.vantage.mobile.input.fileprovider/load/report.pdf");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getData());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertEquals("application/pdf", send.getType());
        // The receiver is granted read access to the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void documentResultsThatShareNothing() {
        AppActivity activity = Launch.open(null).get();
        // An empty name, no result intent, a cancelled result or another request code each share
        // nothing.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("document_name_key", ""));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onActivityResult(7, Activity.RESULT_CANCELED, new Intent().putExtra("document_name_key", "a.pdf"));
        activity.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("document_name_key", "a.pdf"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishesWithOneBackStackEntry() {
        AppActivity activity = Launch.open(null).get();
        List<Object> backStack = activity.fragmentController.host.fragmentManager.backStack;
        backStack.add("a");
        backStack.add("b");
        // With two entries, back pops one and the activity stays open; with one entry left, or
        // none, back finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, backStack.size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = Launch.open(null).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void firstLaunchAgain() {
        // Clearing the default shared preferences makes the next launch count as a first launch
        // again, which the referrer tests rely on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }
}
