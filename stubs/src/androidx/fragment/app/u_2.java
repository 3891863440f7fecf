// Stand-in for androidx's fragment host (not served here): its fragment manager `t` with the
// back stack `d`.
package androidx.fragment.app;

import java.util.ArrayList;

public final class u_2 {
    public final Manager t = new Manager();

    public static final class Manager {
        public final ArrayList<Object> d = new ArrayList<>();
    }
}
