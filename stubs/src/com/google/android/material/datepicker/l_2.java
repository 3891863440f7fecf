// Stand-in for Material's calendar fragment (not served here): its list `a0`.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public final class l_2 {
    public final RecyclerView a0;

    public l_2(RecyclerView a0) {
        this.a0 = a0;
    }
}
