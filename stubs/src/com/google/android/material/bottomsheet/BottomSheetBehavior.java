// Stand-in for Material's bottom sheet behaviour (not served here): the bottom inset `j` and
// J(), which lifts the peek height by it.
package com.google.android.material.bottomsheet;

public final class BottomSheetBehavior {
    public int peekHeight;
    public int j;
    public int effectivePeekHeight;

    public void J() {
        effectivePeekHeight = peekHeight + j;
    }
}
