// Stand-in for androidx's window insets (not served here): impl.getSystemWindowInsets() gives the
// system bars' insets.
package androidx.core.view;

import android.view.WindowInsets;

/**
 * Wraps a platform WindowInsets, and its Impl reports the insets of the system bars as left, top,
 * right and bottom values.
 */
public final class WindowInsetsCompat {
    public final Impl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets getSystemWindowInsets() {
            android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            return new Insets(bars.left, bars.top, bars.right, bars.bottom);
        }
    }

    public static final class Insets {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        Insets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
