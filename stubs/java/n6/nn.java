// Stands in for Google's ads SDK, which no registry serves.
package n6;

/** A loader that loads nothing. */
public class nn {
    public nn(on inner) {
    }
}
