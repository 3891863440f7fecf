package app.referrer;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import app.dialogs.SessionLoadListener;

public final class ReferrerDialogPresenter {
	public final Context context;
	public final InstallReferrerClient client;

	/**
	 * Types other than 0, 1 and 2 show nothing and return. The catch rethrows, so every failure
	 * still reaches the caller.
	 */
	public final void showReferrerDialog(int type) {
		try {
			AlertDialog.Builder builder;
			AlertDialog.Builder show;
			switch (type) {
				case 0:
					ReferrerDetails data = this.client.getInstallReferrer();
					SpannableStringBuilder sb = new SpannableStringBuilder();
					StyleSpan style = new StyleSpan(2);
					int start = sb.length();
					CharSequence source = "installReferrer=";
					sb.append(source);
					Object what = style;
					int end = sb.length();
					// Style 2 is italic. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE, so text appended at
					// the span's end stays upright and only the label is italic.
					sb.setSpan(what, start, end, 17);

					// getString gives null for an absent key, and toString on it then throws
					// NullPointerException.
					Object charSequence1 = data.originalBundle.getString("install_referrer");

					sb.append((CharSequence) charSequence1.toString());

					sb.append('\n');

					int style1 = 2;

					Object what2 = new StyleSpan(style1);
					int start2 = sb.length();
					CharSequence source2 = "installVersion=";
					sb.append(source2);
					Object what3 = what2;
					int end2 = sb.length();
					sb.setSpan(what3, start2, end2, 17);

					// An absent install version shows as empty.
					Object charSequence = data.originalBundle.getString("install_version", "");

					sb.append((CharSequence) charSequence.toString());

					sb.append('\n');

					int style2 = 2;

					Object what4 = new StyleSpan(style2);
					int start4 = sb.length();
					CharSequence source4 = "googlePlayInstantParam=";
					sb.append(source4);
					Object what5 = what4;
					int end4 = sb.length();
					sb.setSpan(what5, start4, end4, 17);

					// getBoolean gives false for an absent key, so a missing flag shows as
					// "false".
					boolean dataRef = data.originalBundle.getBoolean("google_play_instant");

					sb.append((CharSequence) String.valueOf(dataRef));

					// The builder's text and spans are copied into an immutable SpannedString
					// before it goes into the dialog.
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
