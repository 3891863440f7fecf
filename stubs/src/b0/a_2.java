// Stand-in for a library runnable (not served here): delivers a typeface to the holder's callback.
package b0;

import android.graphics.Typeface;

import app.common.FontCallback;
import app.core.SharedState;

import i.h_2;

public final class a_2 implements Runnable {
    public final h_2 holder;
    public final Typeface typeface;

    public a_2(SharedState state, h_2 holder, Typeface typeface, int kind) {
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ((FontCallback) holder.value).onFontRetrieved(typeface);
    }
}
