// Stand-in for a library holder (not served here): it holds one value.
package i;

public final class h_2 {
    public final Object value;

    public h_2(Object value) {
        this.value = value;
    }
}
