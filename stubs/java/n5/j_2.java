// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** A full-screen ad's callback: a dismissed, b failed to show, c shown. */
public abstract class j_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }

    public void c() {
    }
}
