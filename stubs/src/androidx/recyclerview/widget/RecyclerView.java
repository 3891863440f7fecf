// Stand-in for androidx's RecyclerView (not served here): `v` layout suppressed, `m` its layout
// manager.
package androidx.recyclerview.widget;

import p0.n0_2;

public final class RecyclerView {
    public boolean v;
    public n0_2 m;
}
