// Stand-in for the fragment-hosting base activity of androidx (not served here): only its
// fragment back stack, which Back pops before the activity's own back.
package base;

import android.app.Activity;

import androidx.fragment.app.FragmentHostCallback;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    public final FragmentController fragmentController = new FragmentController();

    public static final class FragmentController {
        public final FragmentHostCallback host = new FragmentHostCallback();
    }

    @Override
    public void onBackPressed() {
        ArrayList backStack = fragmentController.host.fragmentManager.backStack;
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
