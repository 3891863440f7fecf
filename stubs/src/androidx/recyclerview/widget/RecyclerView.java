// Stand-in for androidx's RecyclerView (not served here): whether its layout is suppressed, and its
// layout manager, which starts a smooth scroll to a position.
package androidx.recyclerview.widget;

public final class RecyclerView {
    public boolean layoutSuppressed;
    public LayoutManager layoutManager;

    public static final class LayoutManager {
        public int targetPosition = -1;

        /**
         * androidx's base LayoutManager only logs here; this stub records the position.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
            targetPosition = position;
        }
    }
}
