// Stand-in for the install-referrer client (not served here).
package x0;

public abstract class b_2 extends d2.a_2 {
}
