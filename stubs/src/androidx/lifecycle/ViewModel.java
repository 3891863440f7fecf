// Stand-in for androidx's ViewModel (not served here): clear() clears it.
package androidx.lifecycle;

public class ViewModel {
    public boolean cleared;

    /**
     * Only sets the flag; androidx's clear() also closes attached closeables and calls
     * onCleared().
     */
    public final void clear() {
        cleared = true;
    }
}
