// Stand-in for a library view model kind (not served here).
package n0;

import androidx.lifecycle.ViewModel;

public final class a_2 extends ViewModel {
}
