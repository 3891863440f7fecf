/*
 * Robolectric tests for the app's UI helpers: colour blending, theme tinting of
 * MaterialRadioButton, TextAppearance filling a TextPaint and loading its font, and
 * PendingFontCallback applying a font result. Received records every delivery of a font load in
 * order, so a test compares the whole list. For example, [typeface, false] is a success reported
 * as not synchronous, and [1] is failure code 1. Expected colours and sizes come from the app's
 * AppTheme and TextAppearance_Mono styles.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.color.ColorBlend;
import app.common.FontCallback;

import com.mitavik.vantage.mobile.input.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.font.FontHolder;
import ui.material.MaterialRadioButton;
import ui.text.PendingFontCallback;
import ui.text.TextAppearance;
import ui.typeface.TypefaceHost;

@RunWith(RobolectricTestRunner.class)
public class UiComponentsTest {

    // records what a font load delivers
    static final class Received extends FontCallback {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            results.add(typeface);
            results.add(fontResolvedSynchronously);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            results.add(reason);
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void colorBlend() {
        // The first colour is drawn over the second. Half-alpha red over opaque blue keeps alpha
        // 0xFF, red 0xFF*0x80/0xFF = 0x80 and blue 0xFF*(0xFF-0x80)/0xFF = 0x7F, giving
        // 0xFF80007F.
        assertEquals(0xFF80007F, ColorBlend.blendColors(0x80FF0000, 0xFF0000FF));
        // Over a fully transparent background the foreground comes back unchanged; two transparent
        // colours give 0 rather than an error.
        assertEquals(0x80FF0000, ColorBlend.blendColors(0x80FF0000, 0x00000000));
        assertEquals(0, ColorBlend.blendColors(0, 0));
        // Only the top byte is replaced: 0x12 becomes 0x80 and 0x345678 stays.
        assertEquals(0x80345678, ColorBlend.withAlpha(0x12345678, 0x80));
        for (int alpha : new int[]{-1, 256}) {
            // Alpha outside 0 to 255 must throw IllegalArgumentException. The AssertionError
            // raised inside the try is not swallowed, since the catch takes only
            // IllegalArgumentException.
            try {
                ColorBlend.withAlpha(0, alpha);
                throw new AssertionError("alpha " + alpha + " accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void radioButtonTakesThemeTintOnAttach() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTheme(R.style.AppTheme);
        MaterialRadioButton button = new MaterialRadioButton(activity, Robolectric.buildAttributeSet().build());
        // The theme tint is applied only once the button is attached to the activity's content.
        assertNull(button.getButtonTintList());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(button);
        ColorStateList tint = button.getButtonTintList();
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        // Enabled and checked gives 0xFF00796B and enabled alone gives 0xFF757575. Any disabled
        // state, including the empty one, gives 0xFF9E9E9E.
        assertEquals(0xFF00796B, tint.getColorForState(new int[]{enabled, checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[]{enabled}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{checked}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{}, 0));
        button.setUseMaterialThemeColors(true);
        // Calling setUseMaterialThemeColors(true) now keeps the very same ColorStateList instance
        // instead of building another.
        assertSame(tint, button.getButtonTintList());

        MaterialRadioButton tinted = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.buttonTint, "#FF112233").build());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(tinted);
        // An explicit buttonTint attribute wins over the theme, and no material tint list is built
        // for that button.
        assertEquals(0xFF112233, tinted.getButtonTintList().getDefaultColor());
        assertNull(tinted.materialTintList);
    }

    @Test
    public void textAppearanceLoadsItsFontIntoThePaint() {
        // TextAppearance_Mono supplies the size, spacing, colour, shadow and bold italic style
        // checked below, plus a font resource.
        TextAppearance appearance = new TextAppearance(context(), R.style.TextAppearance_Mono);
        TextPaint paint = new TextPaint();
        Received received = new Received();
        appearance.updateDrawState(context(), paint, received);
        // The font resource loads and is reported as not synchronous, and the same typeface ends
        // up in both the appearance and the paint.
        assertEquals(List.of(appearance.typeface, false), received.results);
        assertTrue(appearance.useFallback);
        assertSame(appearance.typeface, paint.getTypeface());
        assertEquals(Typeface.BOLD_ITALIC, appearance.typeface.getStyle());
        assertEquals(20f, paint.getTextSize(), 0f);
        assertEquals(0.1f, paint.getLetterSpacing(), 1e-6f);
        assertEquals(0xFF336699, paint.getColor());
        assertEquals(0xFF112233, shadowOf(paint).getShadowColor());
        assertEquals(3f, shadowOf(paint).getShadowRadius(), 0f);
        assertEquals(2.5f, shadowOf(paint).getShadowDy(), 0f);

        // style bits that the font lacks are faked
        assertEquals(0f, paint.getTextSkewX(), 0f);
        // DEFAULT_BOLD lacks the italic the appearance asks for, so a skew of -0.25 fakes it. The
        // loaded bold italic font needed none, hence 0 just above.
        appearance.applyFontToPaint(paint, Typeface.DEFAULT_BOLD);
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
    }

    @Test
    public void textAppearanceFontFallbacks() {
        // no font resource: the typeface is delivered at once
        TextAppearance plain = new TextAppearance(context(), android.R.style.TextAppearance_Medium);
        Received received = new Received();
        plain.loadFont(context(), received);
        assertEquals(List.of(plain.typeface, true), received.results);

        // the font resource can't be found
        TextAppearance missing = new TextAppearance(context(), R.style.TextAppearance_Mono);
        received = new Received();
        // System resources don't hold the app's font resource, so failure code 1 arrives straight
        // away, before any looper idle, and useFallback is set.
        missing.loadFont(new ContextWrapper(context()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        }, received);
        assertEquals(List.of(1), received.results);
        assertTrue(missing.useFallback);

        // a restricted context gets -4, delivered on the main looper
        TextAppearance restricted = new TextAppearance(context(), R.style.TextAppearance_Mono);
        received = new Received();
        restricted.loadFont(new ContextWrapper(context()) {
            @Override
            public boolean isRestricted() {
                return true;
            }
        }, received);
        assertTrue(received.results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-4), received.results);
        assertTrue(restricted.useFallback);
    }

    @Test
    public void pendingFontCallbackAppliesOnce() {
        TextView view = new TextView(context());
        TypefaceHost host = new TypefaceHost(view);
        PendingFontCallback first = new PendingFontCallback(new FontHolder(host), Typeface.SERIF);
        host.pending = first;
        // Success sets the view's typeface and fontApplied. A later failure on the same callback
        // leaves that result in place.
        first.onFontRetrieved(Typeface.MONOSPACE, false);
        assertTrue(first.fontApplied);
        assertSame(Typeface.MONOSPACE, view.getTypeface());
        first.onFontRetrievalFailed(1);
        assertSame(Typeface.MONOSPACE, host.currentTypeface);

        PendingFontCallback second = new PendingFontCallback(new FontHolder(host), Typeface.SERIF);
        host.pending = second;
        // A failure applies the fallback given at construction, here SERIF, and marks the callback
        // as applied.
        second.onFontRetrievalFailed(-3);
        assertTrue(second.fontApplied);
        assertSame(Typeface.SERIF, view.getTypeface());

        // no change, no refresh
        PendingFontCallback third = new PendingFontCallback(new FontHolder(host), Typeface.SERIF);
        view.setTypeface(Typeface.DEFAULT);
        third.onFontRetrievalFailed(-3);
        assertSame(Typeface.DEFAULT, view.getTypeface());
    }
}
