// Stand-in for androidx's window insets (not served here): a.f() gives the system bars' insets,
// `d` their bottom.
package e0;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class m0_2 {
    public final Impl a;

    public m0_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public static final class Impl {
        private final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Sides f() {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            return new Sides(bars.left, bars.top, bars.right, bars.bottom);
        }
    }

    public static final class Sides {
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        Sides(int a, int b, int c, int d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }
}
