// Stand-in for a library font result (not served here): the typeface `a`, or the failure code `b`.
package b0;

import android.graphics.Typeface;

public final class e_2 {
    public final Typeface a;
    public final int b;

    public e_2(Typeface a, int b) {
        this.a = a;
        this.b = b;
    }
}
