// Stand-in for a library view model factory (not served here): `b` is the kind it creates.
package y1;

public final class e_2 {
    public final int b;

    public e_2(int b) {
        this.b = b;
    }
}
