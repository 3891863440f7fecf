// Stand-in for a library runnable (not served here): delivers a failure code to the holder's callback.
package b0;

import app.common.FontCallback;
import app.core.SharedState;

import i.h_2;

public final class b_2 implements Runnable {
    public final h_2 holder;
    public final int reason;

    public b_2(SharedState state, h_2 holder, int reason, int kind) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        ((FontCallback) holder.value).onFontRetrievalFailed(reason);
    }
}
