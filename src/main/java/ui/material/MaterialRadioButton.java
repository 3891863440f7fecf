/*
 * A radio button whose circle can be tinted from the Material theme. The constructor reads an
 * explicit button tint and a use-theme-colors flag from XML. When the view is attached with the
 * flag on and no tint set, it builds a four-state color list from three theme colors once and
 * caches it for the view.
 */
package ui.material;

import ui.color.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.common.FontCallback;
import com.mitavik.vantage.mobile.input.R;
import ui.styles.Styleables;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * State sets are listed in the order ColorStateList checks them, where the first match wins;
     * the colors built in getMaterialThemeColorsTintList use the same positions.
     */
    public static final int[][] enabledCheckedStates = {
        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(FontCallback.wrap(
                context,
                attrs,
                R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        Context themedContext = getContext();

        TypedArray a =
                FontCallback.obtainStyledAttributes(
                        themedContext,
                        attrs,
                        Styleables.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Attribute 0 is an explicit button tint; setting it here means onAttachedToWindow later
        // finds a non-null tint and leaves it in place.
        if (a.hasValue(0)) {
            setButtonTintList(ColorUtils.getColorStateList(themedContext, a, 0));
        }
        // Attribute 1 defaults to false, so theme tinting stays off unless the XML asks for it.
        this.useMaterialThemeColors = a.getBoolean(1, false);
        a.recycle();
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an unset tint is replaced, so a tint from XML, or one set in code before
        // attachment, stays.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false removes any tint, including one that came from XML.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once per view and reused; nothing shown here ever resets it.
        if (this.materialTintList == null) {
            int colorControlActivated = ColorUtils.resolveColorAttr(this, R.attr.colorControlActivated);
            int colorOnSurface = ColorUtils.resolveColorAttr(this, R.attr.colorOnSurface);
            int colorSurface = ColorUtils.resolveColorAttr(this, R.attr.colorSurface);
            int[] colors = new int[enabledCheckedStates.length];
            // Enabled and checked uses colorControlActivated at weight 1.0, enabled and unchecked
            // uses colorOnSurface at 0.54, and both disabled states use colorOnSurface at 0.38,
            // each combined with colorSurface.
            colors[0] = ColorUtils.compositeColors(colorSurface, colorControlActivated, 1.0f);
            colors[1] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(enabledCheckedStates, colors);
        }
        return this.materialTintList;
    }
}
