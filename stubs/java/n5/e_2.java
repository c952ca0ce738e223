// Stands in for Google's ads SDK, which no registry serves.
package n5;

import n6.gn;

/** An ad request, built from its builder a_2. */
public class e_2 {
    public final gn a = new gn();

    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
