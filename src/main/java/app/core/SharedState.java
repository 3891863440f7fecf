/*
 * Keeps two untyped fields whose meaning depends on which constructor built the instance: a font
 * holder and handler, a view-model factory and store, a bottom-sheet holder, or parallel int and
 * float arrays. Each method casts the fields to the types it expects. An instance built by a
 * different constructor makes those casts throw ClassCastException.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import androidx.core.provider.FontRequestWorker.TypefaceResult;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

public final class SharedState implements OnApplyWindowInsetsListener {
	/**
	 * Holds the holder, the view-model factory, or the int array, depending on the constructor.
	 */
	public Object state;
	/**
	 * Holds the extra object, the ViewModelStore, or the float positions matching the int array
	 * index for index.
	 */
	public Object data;

	public SharedState(i.h_2 holder, Object data) {
		this.state = holder;
		this.data = data;
	}

	public SharedState(ViewModelStore store, y1.e_2 factory) {
		this.state = factory;
		this.data = store;
	}

	public final ViewModel getOrCreateViewModel(Class tClass) {
		String canonicalName = tClass.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		} else {
			// For a class com.x.Foo the key is the default-key prefix followed by com.x.Foo, so
			// each class has one slot.
			String viewModelProviderKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
			ViewModel viewModel = ((ViewModelStore) this.data).map.get(viewModelProviderKey);
			// A missing entry, or one of another type, falls through to creation.
			if (tClass.isInstance(viewModel)) {
				return viewModel;
			} else {
				y1.e_2 factory = (y1.e_2) state;
				// Factory kind 4 creates a FragmentManagerViewModel; every other kind creates the
				// default type.
				switch (factory.kind) {
					case 4:
						viewModel = new FragmentManagerViewModel(true);
						break;

					default:
						viewModel = new n0.a_2();
						break;
				}

				// a replaced view model is cleared
				ViewModel oldViewModel = ((ViewModelStore) this.data).map.put(viewModelProviderKey, viewModel);
				if (oldViewModel != null) {
					oldViewModel.clear();
				}
				return viewModel;
			}
		}
	}

	/**
	 * The second list must be at least as long as the first. Each element is unboxed by cast, so a
	 * null entry throws.
	 */
	public SharedState(ArrayList arrayList, ArrayList arrayList2) {
		this.state = new int[arrayList.size()];
		this.data = new float[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			((int[]) state)[i] = (int) arrayList.get(i);
			((float[]) data)[i] = (float) arrayList2.get(i);
		}
	}

	/**
	 * Places the two ints at positions 0 and 1.
	 */
	public SharedState(int state, int data) {
		this.state = new int[]{state, data};
		this.data = new float[]{0, 1};
	}

	/**
	 * The middle value sits at 0.5, halfway between the ends.
	 */
	public SharedState(int colorStart, int colorMiddle, int colorEnd) {
		this.state = new int[]{colorStart, colorMiddle, colorEnd};
		this.data = new float[]{0, 0.5f, 1};
	}

	// a result code of 0 posts the result's value, any other code is posted as is
	public void dispatchEvent(TypefaceResult result) {
		// Either way the work is posted to the handler, so it runs on that handler's thread rather
		// than the caller's.
		if (result.resultCode == 0) {
			i.h_2 fontHolder = (i.h_2) state;
			((Handler) data).post(new b0.a_2(this, fontHolder, result.typeface, 0));
		} else {
			i.h_2 fontHolder = (i.h_2) state;
			((Handler) data).post(new b0.b_2(this, fontHolder, result.resultCode, 0));
		}
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
		i.h_2 holder = (i.h_2) this.state;
		BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.value;
		// The new bottom inset is stored before the peek height is recomputed. The insets are
		// returned unchanged.
		bottomSheetBehavior.insetBottom = insets.impl.getSystemWindowInsets().bottom;
		bottomSheetBehavior.updatePeekHeight();
		return insets;
	}
}
