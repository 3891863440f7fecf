// Stand-in for androidx's fragment manager view model (not served here).
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

public final class FragmentManagerViewModel extends ViewModel {
    public final boolean stateAutomaticallySaved;

    public FragmentManagerViewModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
