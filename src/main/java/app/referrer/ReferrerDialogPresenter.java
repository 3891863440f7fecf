/*
 * Shows an AlertDialog titled InstallReferrer whose message depends on a type code. Code 0 reads
 * the install referrer details from the client and lists referrer, install version and instant
 * flag, each under an italic label. Codes 1 and 2 show fixed service-unavailable and
 * feature-not-supported texts. Each dialog gets an Ok button with its own listener.
 */
package app.referrer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.StyleSpan;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import app.dialogs.SessionLoadListener;

public final class ReferrerDialogPresenter {
	public final Context context;
	public final InstallReferrerClient client;

	public final void showReferrerDialog(int type) {
		try {
			AlertDialog.Builder builder;
			AlertDialog.Builder show;
			// Codes other than 0, 1 and 2 match no case and show no dialog.
			switch (type) {
				case 0:
					// Only code 0 queries the client. Whatever it throws reaches the caller
					// through the catch, which rethrows it unchanged.
					ReferrerDetails details = this.client.getInstallReferrer();
					SpannableStringBuilder sb = new SpannableStringBuilder();
					// Taking the length before each label makes the span cover just the label.
					// Here "installReferrer=" spans 0 to 16.
					int start = sb.length();
					sb.append("installReferrer=");
					// Text appended at the end of an inclusive-exclusive span stays upright, so only
					// the label is italic.
					sb.setSpan(new StyleSpan(Typeface.ITALIC), start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					sb.append(details.originalBundle.getString("install_referrer").toString());

					sb.append('\n');

					// The second label starts after the newline, so the newline stays upright.
					int start2 = sb.length();
					sb.append("installVersion=");
					sb.setSpan(new StyleSpan(Typeface.ITALIC), start2, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// An absent install version shows as empty.
					sb.append(details.originalBundle.getString("install_version", ""));

					sb.append('\n');

					int start4 = sb.length();
					sb.append("googlePlayInstantParam=");
					sb.setSpan(new StyleSpan(Typeface.ITALIC), start4, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// Bundle.getBoolean yields false for a missing key, which is shown as "false".
					boolean googlePlayInstant = details.originalBundle.getBoolean("google_play_instant");

					sb.append(String.valueOf(googlePlayInstant));

					// Copies the text and its spans into an immutable SpannedString for the
					// dialog.
					SpannedString message = new SpannedString(sb);

					builder = new AlertDialog.Builder(this.context).setTitle("InstallReferrer").setMessage(message);

					show = builder.setPositiveButton("Ok", new SessionLoadListener(3));
					show.show();
					return;
				case 1:
					builder = new AlertDialog.Builder(this.context).setTitle("InstallReferrer").setMessage("Service unavailable");
					show = builder.setPositiveButton("Ok", new SessionLoadListener(5));
					show.show();
					return;
				case 2:
					builder = new AlertDialog.Builder(this.context).setTitle("InstallReferrer").setMessage("Feature not supported");
					show = builder.setPositiveButton("Ok", new SessionLoadListener(4));
					show.show();
					return;
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	public ReferrerDialogPresenter(Context context, InstallReferrerClient client) {
		this.client = client;
		this.context = context;
	}
}
