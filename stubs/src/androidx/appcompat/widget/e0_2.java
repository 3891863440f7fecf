// Stand-in for AppCompat's radio button (not served here).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class e0_2 extends RadioButton {
    public e0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
