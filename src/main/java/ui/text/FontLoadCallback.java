/*
 * Sits between a font request and the caller's callback, storing the outcome in the TextAppearance
 * before forwarding it.
 */
package ui.text;

import android.graphics.Typeface;

import app.common.FontCallback;

/**
 * Колбэк загрузки шрифта: сохраняет полученный шрифт со стилем в TextAppearance и передаёт его дальше.
 */
public final class FontLoadCallback extends FontCallback {

    public final TextAppearance textAppearance;
    public final FontCallback delegate;

    public FontLoadCallback(TextAppearance textAppearance, FontCallback delegate) {
        this.textAppearance = textAppearance;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Setting useFallback makes later loadFont calls hand back the stored typeface instead of
        // trying again.
        textAppearance.useFallback = true;
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // The loaded font is restyled with textStyle and stored; passing false tells the delegate
        // that the font arrived asynchronously.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.useFallback = true;
        this.delegate.onFontRetrieved(textAppearance.typeface, false);
    }
}
