// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** d: the shared instance; c: its flag reader. */
public class xk {
    public static final xk d = new xk();
    public final no c = new no();
}
