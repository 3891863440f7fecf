// Stand-in for androidx's font request worker (not served here): only its result, the typeface or
// the failure code.
package androidx.core.provider;

import android.graphics.Typeface;

public final class FontRequestWorker {
    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int resultCode;

        public TypefaceResult(Typeface typeface, int resultCode) {
            this.typeface = typeface;
            this.resultCode = resultCode;
        }
    }
}
