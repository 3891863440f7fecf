// Stand-in for Material's bottom sheet behaviour (not served here): the bottom inset and
// updatePeekHeight(), which lifts the peek height by it.
package com.google.android.material.bottomsheet;

public final class BottomSheetBehavior {
    public int peekHeight;
    public int insetBottom;
    public int effectivePeekHeight;

    public void updatePeekHeight() {
        effectivePeekHeight = peekHeight + insetBottom;
    }
}
