// Stand-in for androidx's fragment manager view model (not served here).
package androidx.fragment.app;

import androidx.lifecycle.v_2;

public final class n0_2 extends v_2 {
    public final boolean stateAutomaticallySaved;

    public n0_2(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
