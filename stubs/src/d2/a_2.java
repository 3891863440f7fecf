// Stand-in for a library class (not served here): X takes a position; o is its not-null check.
package d2;

public class a_2 {
    public int position;

    public void X(int position) {
        this.position = position;
    }

    public static void o(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
