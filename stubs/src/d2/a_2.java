// Stand-in for a library class (not served here): X takes a position.
package d2;

public class a_2 {
    public int position;

    public void X(int position) {
        this.position = position;
    }
}
