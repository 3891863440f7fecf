// Stand-in for Material's calendar fragment (not served here): its list.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public final class MaterialCalendar {
    public final RecyclerView recyclerView;

    public MaterialCalendar(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
