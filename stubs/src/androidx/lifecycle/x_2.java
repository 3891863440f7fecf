// Stand-in for androidx's ViewModelStore (not served here): the models by key.
package androidx.lifecycle;

import java.util.HashMap;

public final class x_2 {
    public final HashMap<String, v_2> a = new HashMap<>();
}
