/*
 * Resolves colours from styled attributes and themes, and blends a partly faded colour over a
 * background.
 */
package ui.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import app.color.ColorBlend;

public final class ColorUtils {
    // a colour state list or a plain colour at index, null when the attribute is absent
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }

    // the colour that the view's theme gives for attr
    public static int resolveColorAttr(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        // If the theme attribute points to a colour resource, the colour is looked up through the
        // context; otherwise data already holds the colour value.
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    // color, at ratio of its own alpha, over background
    public static int compositeColors(int background, int color, float ratio) {
        // Scales the colour's own alpha: alpha 200 at ratio 0.5 rounds to 100, and the result is
        // then blended over background by ColorBlend.
        int alpha = Math.round(Color.alpha(color) * ratio);
        return ColorBlend.blendColors(ColorBlend.withAlpha(color, alpha), background);
    }
}
