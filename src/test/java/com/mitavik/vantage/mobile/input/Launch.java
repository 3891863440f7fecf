/*
 * Runs AppActivity under Robolectric as a host would and prints what a person would see. If asked,
 * a fake store with a recorded referrer is installed first. The activity is then launched once per
 * link. After that, a dialog click, a document result and a Back press run, each optional and in
 * that order, and each acts on the activity from the last launch. After every step, print dumps
 * the toast, new dialogs, session state, saved preferences, the next started intent and whether
 * the activity is finishing. dialogsPrinted is the only state kept between dumps.
 */
package com.mitavik.vantage.mobile.input;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import androidx.core.content.FileProvider;

import app.session.SessionState;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.InstallReferrerService;

/**
 * The start: does the host's part and prints what a person would see.
 * mvn -B -q test -Dtest=Launch -Dlink='<link> [<link> …]' [-Dclick=positive|negative]
 *     [-Dreferrer='<text>'] [-Ddocument=<name>] [-Dback]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Used both as the installed package and as the service component's package, so the package,
     * the resolve entry and the binding in installStore all agree.
     */
    public static final String STORE = "com.android.vending";
    public static final ComponentName REFERRER_SERVICE =
            new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    /**
     * How many shown dialogs print has already listed, so each call prints only the ones shown
     * after its previous call.
     */
    private int dialogsPrinted;

    @Test
    public void start() throws Exception {
        String referrer = System.getProperty("referrer");
        // Installed before any launch so the first activity can already reach it. The record is
        // keyed by this app's own package name, with install version "1.0" and not instant.
        if (referrer != null) {
            installStore(80837300).record(RuntimeEnvironment.getApplication().getPackageName(), referrer, "1.0", false);
        }
        String links = System.getProperty("link", "").trim();
        AppActivity activity = null;
        // No link property, or only blanks, still gives one launch through the launcher intent.
        // Otherwise each whitespace-separated link opens a fresh activity, so "a b" starts two and
        // activity ends as the second. The loop always runs at least once, so activity is never
        // null in the steps below.
        for (String link : links.isEmpty() ? new String[]{""} : links.split("\\s+")) {
            System.out.println("== open " + (link.isEmpty() ? "(no link)" : link));
            activity = open(link.isEmpty() ? null : link).get();
            print(activity);
        }
        String click = System.getProperty("click");
        if (click != null) {
            System.out.println("== click " + click);
            // Any click value other than "negative" presses the positive button. This step needs
            // an AlertDialog to have been shown already.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Button button = dialog.getButton("negative".equals(click) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
            button.performClick();
            // Runs what the click posted on the main looper, such as a dismiss, before the outcome
            // is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("clicked: [" + button.getText() + "] of " + shadowOf(dialog).getTitle()
                    + (dialog.isShowing() ? "" : " (dismissed)"));
            print(activity);
        }
        String document = System.getProperty("document");
        if (document != null) {
            System.out.println("== document " + document);
            Robolectric.setupContentProvider(FileProvider.class, "com.mitavik.vantage.mobile.input.fileprovider");
            File file = new File(new File(activity.getCacheDir(), "load"), document);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "a small document".getBytes());
            // Delivered as a picker's answer would be: request code 7, RESULT_OK, and only the
            // name of the file just written under cacheDir/load, passed in the document_name_key
            // extra.
            activity.onActivityResult(7, AppActivity.RESULT_OK, new Intent().putExtra("document_name_key", document));
            print(activity);
        }
        if (System.getProperty("back") != null) {
            System.out.println("== back");
            activity.onBackPressed();
            print(activity);
        }
    }

    // opens AppActivity with the link, as the browser would
    public static ActivityController<AppActivity> open(String link) {
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), AppActivity.class);
        // setup() takes the activity through create, start and resume. The idle then runs what
        // those steps posted, so any toasts and dialogs they raise exist on return.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // the store at the given version, its referrer service resolving for the bind intent and bound to the stand-in
    public static InstallReferrerService installStore(long version) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.setLongVersionCode(version);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = STORE;
        resolveInfo.serviceInfo.name = REFERRER_SERVICE.getClassName();
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(REFERRER_SERVICE);
        // The resolve entry is tied to this exact bind intent, action and component, so only a
        // query for that same intent finds the store's service.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        InstallReferrerService service = new InstallReferrerService();
        // Binding to REFERRER_SERVICE hands back this Binder, so calls made through the binding
        // reach its onTransact.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(REFERRER_SERVICE, service);
        return service;
    }

    private void print(AppActivity activity) {
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs.subList(dialogsPrinted, dialogs.size())) {
            StringBuilder line = new StringBuilder("dialog: ").append(shadowOf(dialog).getTitle())
                    .append(" | ").append(shadowOf((AlertDialog) dialog).getMessage()).append(" |");
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                // Only present, visible buttons are listed, e.g. "dialog: Update | Ready | [OK]"
                // for a dialog without a negative button.
                if (button != null && button.getVisibility() == Button.VISIBLE) {
                    line.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println(line);
        }
        dialogsPrinted = dialogs.size();
        System.out.println("session: token=" + SessionState.token + " baseUrl=" + SessionState.baseUrl
                + " clientId=" + SessionState.clientId + " transactionId=" + SessionState.transactionId
                + " returnUrl=" + SessionState.returnUrl + " newVersion=" + SessionState.newVersion);
        // A TreeMap copy prints the saved values sorted by key, whatever order the preferences
        // return them in.
        System.out.println("saved: " + new TreeMap<>(SessionState.sessionPreferences.preferences.getAll()));
        // peek leaves the intent queued, so later prints can show the same intent again.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        System.out.println("started: " + (next == null ? "nothing" : next.toUri(0)));
        Intent sent = next == null ? null : next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        if (sent != null) {
            System.out.println("  sends: " + sent.getAction() + " " + sent.getData() + " type=" + sent.getType()
                    + " stream=" + sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        }
        System.out.println("finishing: " + activity.isFinishing());
    }
}
