// Stand-in for androidx's layout manager (not served here): s0 starts a smooth scroll to a position.
package p0;

import androidx.recyclerview.widget.RecyclerView;

public final class n0_2 {
    public int targetPosition = -1;

    public void s0(RecyclerView recyclerView, int position) {
        targetPosition = position;
    }
}
