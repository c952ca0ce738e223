// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** Native ad options. */
public class iq {
    public iq(int version, boolean a, int b, boolean c, int d, zn videoOptions, boolean e, int f) {
    }
}
