// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** Video options, built from a_2 (a: start muted). */
public class p_2 {
    public p_2(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
    }
}
