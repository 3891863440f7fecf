// Stand-in for androidx's ViewModel (not served here): a() clears it.
package androidx.lifecycle;

public class v_2 {
    public boolean cleared;

    public final void a() {
        cleared = true;
    }
}
