// Stand-in for androidx's ViewModelStore (not served here): the models by key.
package androidx.lifecycle;

import java.util.HashMap;

public final class ViewModelStore {
    public final HashMap<String, ViewModel> map = new HashMap<>();
}
