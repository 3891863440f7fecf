/*
 * Composites one ARGB color over another with integer source-over arithmetic, and swaps a color's
 * alpha byte for a checked new one.
 */
package app.color;

import android.graphics.Color;

public abstract class ColorBlend {
	// composites colorInt1 over colorInt2 in integer arithmetic
	public static int blendColors(int colorInt1, int colorInt2) {
		int colorAlpha2 = Color.alpha(colorInt2);
		int colorAlpha1 = Color.alpha(colorInt1);
		int inverseAlpha1 = 255 - colorAlpha1;

		// The result is opaque if either input is. It is zero only when both inputs have zero
		// alpha, since the subtracted product reaches 255 only then: a1=128, a2=0 gives
		// 255-255*127/255=128.
		int outAlpha = 255 - (255 - colorAlpha2) * inverseAlpha1 / 255;

		// Zero output alpha skips the division. Otherwise each channel is a weighted sum divided
		// back down; integer division truncates.
		int r = outAlpha == 0 ? 0 : (Color.red(colorInt2) * colorAlpha2 * inverseAlpha1
				+ Color.red(colorInt1) * 255 * colorAlpha1) / (outAlpha * 255);

		int g = outAlpha == 0 ? 0 : (Color.green(colorInt2) * colorAlpha2 * inverseAlpha1
				+ Color.green(colorInt1) * 255 * colorAlpha1) / (outAlpha * 255);

		int b = outAlpha != 0 ? (Color.blue(colorInt2) * colorAlpha2 * inverseAlpha1
				+ Color.blue(colorInt1) * 255 * colorAlpha1) / (outAlpha * 255) : 0;

		return Color.argb(outAlpha, r, g, b);
	}

	public static int withAlpha(int color, int alpha) {
		if (alpha < 0 || alpha > 255) {
			throw new IllegalArgumentException("alpha must be between 0 and 255.");
		}
		// The mask clears the old alpha before the new one is shifted in: withAlpha(0xFF112233,
		// 0x80) gives 0x80112233.
		return (color & 0x00ffffff) | (alpha << 24);
	}
}
