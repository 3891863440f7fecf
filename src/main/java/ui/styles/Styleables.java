package ui.styles;

import com.mitavik.vantage.mobile.input.R;

/**
 * Attribute arrays for obtainStyledAttributes, each sorted by attribute id.
 */
public final class Styleables {
    // 0 buttonTint, 1 useMaterialThemeColors
    public static final int[] MaterialRadioButton = {
        android.R.attr.buttonTint,
        R.attr.useMaterialThemeColors
    };

    // 0 textSize, 1 typeface, 2 textStyle, 3 textColor, 4 textColorHint, 5 textColorLink,
    // 6 shadowColor, 7 shadowDx, 8 shadowDy, 9 shadowRadius, 10 android:fontFamily,
    // 11 android:letterSpacing, 12 fontFamily, 13 fontVariationSettings, 14 textAllCaps
    public static final int[] TextAppearance = {
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor,
        android.R.attr.textColorHint,
        android.R.attr.textColorLink,
        android.R.attr.shadowColor,
        android.R.attr.shadowDx,
        android.R.attr.shadowDy,
        android.R.attr.shadowRadius,
        android.R.attr.fontFamily,
        android.R.attr.letterSpacing,
        R.attr.fontFamily,
        R.attr.fontVariationSettings,
        R.attr.textAllCaps
    };

    // 0 letterSpacing
    public static final int[] TextAppearanceLetterSpacing = {
        android.R.attr.letterSpacing
    };
}
