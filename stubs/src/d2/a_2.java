// Stand-in for the install-referrer client's base (not served here): F() asks for the install
// details, X takes a position, o is its not-null check.
package d2;

import i.h_2;

public abstract class a_2 {
    public int position;

    public abstract h_2 F();

    public void X(int position) {
        this.position = position;
    }

    public static void o(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
