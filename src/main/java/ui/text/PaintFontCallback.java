/*
 * Applies a delivered typeface to one TextPaint through TextAppearance.applyFontToPaint, then
 * forwards the same result unchanged to the caller's callback; failures are forwarded without
 * touching the paint.
 */
package ui.text;

import android.graphics.Typeface;
import android.text.TextPaint;

import app.common.FontCallback;

/**
 * Колбэк, применяющий полученный шрифт к TextPaint и передающий его дальше.
 */
public final class PaintFontCallback extends FontCallback {

    public final TextAppearance textAppearance;
    public final TextPaint paint;
    public final FontCallback delegate;

    public PaintFontCallback(
            TextAppearance textAppearance,
            TextPaint paint,
            FontCallback delegate) {
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before forwarding, so it is already current when the delegate runs.
        this.textAppearance.applyFontToPaint(this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}
