// Stand-in for the fragment-hosting base activity of androidx (not served here): only its
// fragment back stack, which Back pops before the activity's own back.
package base;

import android.app.Activity;

import androidx.fragment.app.u_2;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    public final Fragments i = new Fragments();

    public static final class Fragments {
        public final u_2 c = new u_2();
    }

    @Override
    public void onBackPressed() {
        ArrayList backStack = i.c.t.d;
        if (!backStack.isEmpty()) {
            backStack.remove(backStack.size() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
