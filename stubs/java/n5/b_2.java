// Stands in for Google's ads SDK, which no registry serves.
package n5;

/** An ad listener; c is told of a failed load. */
public abstract class b_2 {
    public void c(k_2 loadAdError) {
    }
}
