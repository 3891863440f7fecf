// Stand-in for androidx's fragment host (not served here): its fragment manager with the back
// stack.
package androidx.fragment.app;

import java.util.ArrayList;

public final class FragmentHostCallback {
    public final FragmentManager fragmentManager = new FragmentManager();

    public static final class FragmentManager {
        public final ArrayList<Object> backStack = new ArrayList<>();
    }
}
