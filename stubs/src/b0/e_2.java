// Stand-in for a library font result (not served here): the typeface, or the failure code.
package b0;

import android.graphics.Typeface;

public final class e_2 {
    public final Typeface typeface;
    public final int resultCode;

    public e_2(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
