/*
 * Keeps a text view together with its current typeface and any pending font callback. refresh
 * pushes currentTypeface onto the view, so set the field before calling it.
 */
package ui.typeface;

import android.graphics.Typeface;
import android.widget.TextView;

import ui.text.PendingFontCallback;

/**
 * Hosts a text view's typeface while a font is pending.
 */
public final class TypefaceHost {
    public final TextView view;
    public PendingFontCallback pending;
    public Typeface currentTypeface;

    public TypefaceHost(TextView view) {
        this.view = view;
    }

    public void refresh() {
        view.setTypeface(currentTypeface);
    }
}
