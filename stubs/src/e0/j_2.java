// Stand-in for androidx's initial padding (not served here): `a` is the start padding.
package e0;

public final class j_2 {
    public final int a;

    public j_2(int a) {
        this.a = a;
    }
}
