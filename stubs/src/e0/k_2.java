// Stand-in for androidx's window-insets listener (not served here).
package e0;

import android.view.View;

public interface k_2 {
    m0_2 c(View v, m0_2 insets);
}
