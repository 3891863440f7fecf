// Stand-in for a library holder (not served here): it holds one value, `b`.
package i;

public final class h_2 {
    public final Object b;

    public h_2(Object b) {
        this.b = b;
    }
}
