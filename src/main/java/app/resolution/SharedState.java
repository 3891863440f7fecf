/*
 * Process-wide static lock, counter and connection flag shared by code elsewhere.
 */
package app.resolution;

public abstract class SharedState {
   public static final Object LOCK = new Object();
   
   public static int counter;
   
   public static boolean connected;
}
