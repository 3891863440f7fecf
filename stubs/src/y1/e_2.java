// Stand-in for a library view model factory (not served here): `kind` is the kind it creates.
package y1;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
