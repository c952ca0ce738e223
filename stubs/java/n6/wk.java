// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** f: the shared instance; b: its client factory. */
public class wk {
    public static final wk f = new wk();
    public final uk b = new uk();
}
