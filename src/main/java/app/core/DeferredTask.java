/*
 * A Runnable holding a kind code, a target and a position. When run, it either hands the position
 * to the target or smooth-scrolls a MaterialCalendar's list to it.
 */
package app.core;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class DeferredTask implements Runnable {
	public final int kind;
	public final Object target;
	public final int position;

	// kind 0 hands the position to the target, any other kind smooth-scrolls the target's list to it
	@Override
	public final void run() {
		if (this.kind != 0) {
			RecyclerView rv = ((MaterialCalendar) this.target).recyclerView;
			// A suppressed layout skips the scroll silently.
			if (!rv.layoutSuppressed) {
				RecyclerView.LayoutManager layoutManager = rv.layoutManager;
				// Without a layout manager nothing scrolls; only an error is logged.
				if (layoutManager == null) {
					Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
				} else {
					layoutManager.smoothScrollToPosition(rv, this.position);
				}
			}

		} else {
			((d2.a_2) this.target).X(this.position);
		}
	}

	/**
	 * The argument order is position, kind, target, not the field order.
	 */
	public DeferredTask(int position, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}
}
