/*
 * Reads a text appearance style resource into fields and applies them to a TextPaint.
 * ensureTypeface picks an immediate typeface from the family name or the typeface index. loadFont
 * then tries to fetch the font resource and reports through a FontCallback, with useFallback
 * recording that no further fetch should be made. updateDrawState combines both: the paint gets
 * the immediate typeface first and is updated again when the loaded font is delivered.
 */
package ui.text;

import ui.color.ColorUtils;
import ui.styles.Styleables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.common.FontCallback;

public final class TextAppearance {

    public final int textStyle;
    public float textSize;
    public final int fontFamilyResId;
    public final String fontFamily;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int typefaceIndex;
    /**
     * Becomes true when there is no font resource, when a fetch fails, or after a successful
     * fetch; from then on, loadFont delivers typeface synchronously.
     */
    public boolean useFallback = false;
    public final float letterSpacing;
    public Typeface typeface;
    public final boolean hasLetterSpacing;

    public TextAppearance(Context context, int resId) {
        TypedArray textAppearance = context.obtainStyledAttributes(resId, Styleables.TextAppearance);
        this.textSize = textAppearance.getDimension(0, 0);
        this.textColor =
                ColorUtils.getColorStateList(context, textAppearance, 3);
        ColorUtils.getColorStateList(
                context, textAppearance, 4);
        ColorUtils.getColorStateList(
                context, textAppearance, 5);
        this.textStyle = textAppearance.getInt(2, 0);
        // The typeface index defaults to 1, which ensureTypeface maps to sans serif.
        int typefaceIndex = textAppearance.getInt(1, 1);
        // Attribute 12 takes priority over 10 as the font family source, and the chosen index
        // feeds both the resource id and the family string.
        int fontFamilyIndex =
                textAppearance.hasValue(12)
                        ? 12
                        : 10;
        this.fontFamilyResId = textAppearance.getResourceId(fontFamilyIndex, 0);
        this.typefaceIndex = typefaceIndex;
        this.fontFamily = textAppearance.getString(fontFamilyIndex);
        textAppearance.getBoolean(14, false);
        this.shadowColor =
                ColorUtils.getColorStateList(
                        context, textAppearance, 6);
        this.shadowDx = textAppearance.getFloat(7, 0);
        this.shadowDy = textAppearance.getFloat(8, 0);
        this.shadowRadius = textAppearance.getFloat(9, 0);
        textAppearance.recycle();
        TypedArray a =
                context.obtainStyledAttributes(resId, Styleables.TextAppearanceLetterSpacing);
        // Letter spacing comes from a separate styleable; hasLetterSpacing keeps applyFontToPaint
        // from overwriting the paint's spacing when the style sets none.
        this.hasLetterSpacing = a.hasValue(0);
        this.letterSpacing =
                a.getFloat(0, 0);
        a.recycle();
    }

    public final void loadFont(Context context, FontCallback fontCallback) {
        // Called first so that typeface is non-null before any synchronous delivery below.
        ensureTypeface();
        int fontFamilyResId = this.fontFamilyResId;
        if (fontFamilyResId == 0) {
            this.useFallback = true;
        }
        if (this.useFallback) {
            fontCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            FontLoadCallback fontLoadCallback = new FontLoadCallback(this, fontCallback);
            // A restricted context is not asked for the font; instead, a failure with reason -4
            // goes through the asynchronous failure path of FontLoadCallback.
            if (context.isRestricted()) {
                fontLoadCallback.callbackFailAsync(-4);
            } else {
                FontCallback.getFont(
                        context, fontFamilyResId, new TypedValue(), 0, fontLoadCallback, false);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1, and any other exception reports -3 after
            // logging; both stop future fetches through useFallback.
            this.useFallback = true;
            fontCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.useFallback = true;
            fontCallback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Применяет текстовый стиль к TextPaint, дополнительно запрашивая загрузку указанного шрифта.
     */
    public final void updateDrawState(
            Context context, TextPaint textPaint, FontCallback callbackToApplyToPaint) {
        // The paint receives the immediate typeface now; PaintFontCallback applies the loaded one
        // later, or at once when loadFont resolves synchronously.
        ensureTypeface();
        applyFontToPaint(textPaint, this.typeface);
        PaintFontCallback applyFontToPaintCallback =
                new PaintFontCallback(this, textPaint, callbackToApplyToPaint);
        loadFont(context, applyFontToPaintCallback);
        // Colors are chosen for the paint's drawableState, falling back to each list's default
        // color when no state matches.
        ColorStateList textColor = this.textColor;
        // Opaque black is used when no text color is set.
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);
        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        ColorStateList shadowColor = this.shadowColor;
        // Without a shadow color the layer uses 0, a fully transparent color, so the offsets and
        // radius have no visible effect.
        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : 0);
    }

    public final void ensureTypeface() {
        Typeface typeface = this.typeface;
        int textStyle = this.textStyle;
        if (typeface == null) {
            String family = this.fontFamily;
            if (family != null) {
                this.typeface = Typeface.create(family, textStyle);
            }
        }
        // When there is no family string, or it yields no typeface, index 1 gives sans serif, 2
        // serif, 3 monospace and any other value the default typeface; textStyle is then applied.
        if (this.typeface == null) {
            int index = this.typefaceIndex;
            if (index == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (index == 2) {
                this.typeface = Typeface.SERIF;
            } else if (index != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            this.typeface = Typeface.create(this.typeface, textStyle);
        }
    }

    /**
     * Применяет к TextPaint указанный Typeface вместе с другими атрибутами из этого TextAppearance.
     */
    public final void applyFontToPaint(TextPaint paint, Typeface font) {
        paint.setTypeface(font);
        // Style bits that the font lacks are faked. With textStyle 3 (bold and italic) on a bold
        // font, ~1 & 3 is 2, so fake bold stays off and the text is skewed by -0.25.
        int style = (~font.getStyle()) & this.textStyle;
        paint.setFakeBoldText((style & 1) != 0);
        paint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
